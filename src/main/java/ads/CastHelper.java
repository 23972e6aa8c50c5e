/*
 * Bridges the app's media playback to a Google Cast receiver through one shared instance.
 * initCastContext obtains the Cast context asynchronously and hands it to a caller's delegate
 * through CastSessionAdapter. hasCastSession gates the other calls by requiring a current session
 * with a remote media client. loadMedia turns a MediaMetadataCompat item into Cast media info,
 * loads it and reports success through MediaLoadCallback. stopPlayback stops the receiver and
 * reports completion through SessionEndCallback. With no session, loadMedia and stopPlayback do
 * nothing and never call their delegate.
 */
package ads;

import analytics.AdAnalytics;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.MyApplication;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CastHelper {
    public static final CastHelper instance = new CastHelper();

    private CastHelper() {
    }

    /**
     * Hands the task's result object to the adapter, which casts it to CastContext before passing
     * it on to the caller's delegate.
     */
    private static final void deliver(Function1 callback, Object obj) {
        callback.invoke(obj);
    }

    public final void initCastContext(Context ctx, Function1<? super CastContext, kotlin.Unit> delegate) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        try {
            // Without Play Services no task is started and the delegate is never called.
            if (AppUtils.INSTANCE.isPlayServicesAvailable(ctx)) {
                // The context arrives later and only on success; a failed task has no listener
                // attached, so the delegate is not called then either.
                Task task = CastContext.getSharedInstance(ctx, Executors.newSingleThreadExecutor());
                Function1 adapter = new CastSessionAdapter(delegate);
                task.addOnSuccessListener(objectData -> {
                    deliver(adapter, objectData);
                });
            }
        } catch (Exception ex) {
            // Any exception thrown while requesting the context is reported to Crashlytics and
            // swallowed, so callers see no error.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public final boolean hasCastSession(SessionManager sessionManager) {
        RemoteMediaClient remoteMediaClient;
        CastSession castSession;
        // A null manager and a missing current session both leave the client null, which gives
        // false.
        if (sessionManager == null || (castSession = sessionManager.getCurrentCastSession()) == null) {
            remoteMediaClient = null;
        } else {
            remoteMediaClient = castSession.getRemoteMediaClient();
        }
        if (remoteMediaClient != null) {
            return true;
        }

        return false;
    }

    public final void loadMedia(SessionManager sessionManager, MediaMetadataCompat media, Function1 delegate) {
        Intrinsics.checkNotNullParameter(media, "media");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        // With no session nothing happens: the delegate is not invoked at all, not even with
        // false.
        if (hasCastSession(sessionManager)) {
            // A blocked stream URI skips the load and reports false to the delegate at once.
            if (!UrlFilter.INSTANCE.isBlocked(media.getString("android.media.metadata.MEDIA_URI"))) {
                Context ctx = MyApplication.Companion.getContext();
                new AdAnalytics().create(ctx).logEvent(ctx, "cast");
                // These non-null checks restate what hasCastSession just confirmed; if the session
                // is gone by now they throw instead of loading.
                Intrinsics.checkNotNull(sessionManager);

                CastSession castSession = sessionManager.getCurrentCastSession();
                Intrinsics.checkNotNull(castSession);
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                com.google.android.gms.cast.MediaMetadata mediaMetadata = new com.google.android.gms.cast.MediaMetadata(0);
                // The title comes from the local item; the subtitle is always the app name and
                // never anything from the item.
                mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", media.getString("android.media.metadata.TITLE"));
                mediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", ctx.getString(R.string.app_name));

                String displayIconUri = media.getString("android.media.metadata.DISPLAY_ICON_URI");
                // Items without an icon fall back to the image URI kept in the google_play_image
                // string resource.
                if (displayIconUri == null) {
                    displayIconUri = ctx.getString(R.string.google_play_image);
                    Intrinsics.checkNotNullExpressionValue(displayIconUri, "getString(...)");
                }
                Uri parse = Uri.parse(displayIconUri);
                mediaMetadata.addImage(new WebImage(parse));

                // The receiver fetches the stream itself from the item's MEDIA_URI, which is
                // declared as audio/mpeg whatever its real format.
                MediaInfo mediaInfo = new MediaInfo.Builder(media.getString("android.media.metadata.MEDIA_URI"))
                        .setStreamType(2)
                        .setContentType("audio/mpeg")
                        .setMetadata(mediaMetadata)
                        .build();
                Intrinsics.checkNotNullExpressionValue(mediaInfo, "build(...)");

                // Playback starts automatically from position zero.
                MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                        .setAutoplay(true)
                        .setPlayPosition(0L)
                        .build();
                Intrinsics.checkNotNullExpressionValue(mediaLoadOptions, "build(...)");

                Intrinsics.checkNotNull(remoteMediaClient);
                PendingResult load = remoteMediaClient.load(mediaInfo, mediaLoadOptions);
                // Completion is asynchronous: MediaLoadCallback later passes the load status's
                // success flag to the delegate.
                load.setResultCallback(new MediaLoadCallback(delegate));
                return;
            }
            delegate.invoke(Boolean.FALSE);
        }
    }

    public final void stopPlayback(SessionManager sessionManager, Function0 delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        if (hasCastSession(sessionManager)) {
            Intrinsics.checkNotNull(sessionManager);
            CastSession castSession = sessionManager.getCurrentCastSession();
            Intrinsics.checkNotNull(castSession);
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            Intrinsics.checkNotNull(remoteMediaClient);
            // SessionEndCallback calls the delegate once stop completes, whatever its status.
            PendingResult pendingResult = remoteMediaClient.stop();
            pendingResult.setResultCallback(new SessionEndCallback(delegate));
        }
    }

}
