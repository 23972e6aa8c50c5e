/*
 * Adapts a caller's CastContext delegate to the untyped Function1 that the Cast task listener
 * invokes: invoke casts its argument to CastContext, forwards it to the wrapped delegate held as
 * the reference receiver, and returns Unit.
 */
package ads;

import com.google.android.gms.cast.framework.CastContext;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class CastSessionAdapter extends FunctionReferenceImpl implements Function1 {
    CastSessionAdapter(Object obj) {
        super(1, obj, Function1.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        onSessionResult((CastContext) obj);
        return Unit.INSTANCE;
    }

    public final void onSessionResult(CastContext castContext) {
        ((Function1) this.receiver).invoke(castContext);
    }
}
