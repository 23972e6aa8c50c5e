/*
 * Turns the Cast load result into a single Boolean for the caller: onResult passes the result to
 * deliverLoadResult, which invokes the delegate with whether the result's status reports success.
 */
package ads;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class MediaLoadCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
    final Function1 delegate;

    MediaLoadCallback(Function1 callback) {
        this.delegate = callback;
    }

    public void onResult(RemoteMediaClient.MediaChannelResult result) {
        deliverLoadResult(result);
    }

    public final void deliverLoadResult(RemoteMediaClient.MediaChannelResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        delegate.invoke(result.getStatus().isSuccess());
    }

}
