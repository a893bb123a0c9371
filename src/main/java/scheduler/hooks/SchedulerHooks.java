/*
 * Global hook points that let a replacement function intercept how Scheduler instances are created
 * and looked up. initScheduler builds a scheduler from a Callable, going through the init handler
 * when one is set. hookScheduler passes an existing scheduler through the other handler, or
 * returns it unchanged when none is set. Checked exceptions from handlers or callables are
 * rethrown unchecked via ExceptionHelper.wrapOrThrow.
 */
package scheduler.hooks;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.internal.util.ExceptionHelper;

public final class SchedulerHooks {
    private static volatile Function<Callable<Scheduler>, Scheduler> schedulerInitHandler;
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    static <T, R> R applyWrapped(Function<T, R> f, T v) {
        try {
            return f.apply(v);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> s) {
        Scheduler scheduler = applyWrapped(f, s);
        // Only the init path rejects a null handler result; hookScheduler returns whatever its
        // handler gives back.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            Scheduler scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }

        // The volatile handler is read once into a local, so the null check and the call see the
        // same value even if it changes concurrently.
        Function<Callable<Scheduler>, Scheduler> f = schedulerInitHandler;

        if (f == null) {
            return callScheduler(s);
        }
        return applyInitHandler(f, s);
    }

    public static Scheduler hookScheduler(Scheduler s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = schedulerHandler;
        if (f == null) {
            return s;
        }
        return applyWrapped(f, s);
    }
}
