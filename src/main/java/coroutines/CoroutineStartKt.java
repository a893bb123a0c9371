/*
 * Helpers that wrap a completion or a block through b7.b_2, then pass the wrapped object with
 * n_2.a(u_2.a) to g_2 to start it. Any Throwable raised during that setup is handed to a
 * completion's resumeWith and then rethrown without a checked declaration. The receiver variant
 * also forwards an onCancellation callback, which its $default companion sets to null when mask
 * bit 4 is set.
 */
package coroutines;

import a7.d_2;

import app.function.l_2;
import app.function.p_2;

import kotlinx.coroutines.internal.g_2;

import x6.n_2;
import x6.o_2;
import x6.u_2;

public final class CoroutineStartKt {
    public static final void startCoroutineCancellable(d_2<? super u_2> completion, d_2<?> fatalCompletion) {
        try {
            // A failure here goes to fatalCompletion, not to completion.
            d_2 intercepted = b7.b_2.c(completion);
            n_2.a_2 companion = n_2.a;
            g_2.c(intercepted, n_2.a(u_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(fatalCompletion, e);
        }
    }

    public static final <T> void startCoroutineCancellableBlock(l_2<? super d_2<? super T>, ? extends Object> block, d_2<? super T> completion) {
        try {
            d_2 intercepted = b7.b_2.c(b7.b_2.a(block, completion));
            n_2.a_2 companion = n_2.a;
            g_2.c(intercepted, n_2.a(u_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Resumes the continuation with the failure, then rethrows it without declaring it
    private static final void resumeWithException(d_2<?> completion, Throwable e) {
        try {
            n_2.a_2 companion = n_2.a;
            completion.resumeWith(n_2.a(o_2.a(e)));
            // Throwing inside the try lands in the catch, so the caller still gets the original
            // failure after the completion has received it; if resumeWith throws, that throwable
            // propagates instead.
            throw e;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final <R, T> void startCoroutineCancellableWithReceiver(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion, l_2<? super Throwable, u_2> onCancellation) {
        try {
            d_2 intercepted = b7.b_2.c(b7.b_2.b(block, receiver, completion));
            n_2.a_2 companion = n_2.a;
            g_2.b(intercepted, n_2.a(u_2.a), onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineCancellableWithReceiver$default(p_2 block, Object receiver, d_2 completion, l_2 onCancellation, int mask, Object handler) {
        // Bit 4 of mask means onCancellation was left out: mask 4 passes null, and mask 0 keeps
        // the given callback.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellableWithReceiver(block, receiver, completion, onCancellation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to an erased type parameter is unchecked, so any Throwable, checked or not, is
        // thrown as it is; the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
