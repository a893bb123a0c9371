/*
 * Looks up Thread's static getUncaughtExceptionPreHandler by reflection once and caches the
 * outcome. G then forwards a reported throwable to the handler that method returns. Forwarding
 * happens only within G's SDK range; outside it, G returns at once.
 */
package crash;

import a7.g_2;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import r7.d0_2;

public final class PreHandlerExceptionHandler extends a7.a_2 implements d0_2 {

    // Holds `this` until the lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(d0_2.W0);
    }

    private final Method findPreHandler() {
        Object current = this._preHandler;
        // this is the not-yet-looked-up marker, because null is a valid cached outcome meaning no
        // usable method. The field is volatile so a stored result is seen across threads, and two
        // racing callers at worst both run the same lookup. Any lookup failure stores null, so it
        // is never retried.
        if (current != this) {
            return (Method) current;
        }
        Method preHandler = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Requiring public and static lets invoke(null) call the method without a receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                preHandler = declaredMethod;
            }
        } catch (Throwable th) {
        }
        this._preHandler = preHandler;
        return preHandler;
    }

    // On API 26 and 27 the exception is also handed to the platform's pre-handler.
    @Override
    public void G(g_2 coroutineContext, Throwable th) throws IllegalAccessException, InvocationTargetException {
        int i = 1;
        if (26 > Build.VERSION.SDK_INT || 28 <= Build.VERSION.SDK_INT) {
            i = 0;
        }
        if (i == 0) {
            return;
        }
        Method p1 = findPreHandler();
        // A null return or an object that is not an UncaughtExceptionHandler is ignored through
        // the instanceof check.
        Object p10 = p1 != null ? p1.invoke(null) : null;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = p10 instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) p10 : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        }
    }
}
