/*
 * Signals the end of a Cast stop request: onResult forwards to notifyDelegate, which requires a
 * non-null result. It then calls the no-argument delegate without looking at the result's status,
 * so failure and success look the same to the caller.
 */
package ads;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class SessionEndCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
    final Function0 delegate;

    SessionEndCallback(Function0 adListener) {
        this.delegate = adListener;
    }

    public void onResult(RemoteMediaClient.MediaChannelResult it) {
        notifyDelegate(it);
    }

    public final void notifyDelegate(RemoteMediaClient.MediaChannelResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.delegate.invoke();
    }

}
