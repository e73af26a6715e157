/*
 * Optional hooks that can replace the initial and computation Schedulers. With no handler set, the
 * default Callable is called or the scheduler is returned unchanged. Each public method reads its
 * volatile field once into a local, so a concurrent change cannot clear it between the null check
 * and the call. Throwables are rethrown through Exceptions.propagate, which wraps checked
 * exceptions in a RuntimeException.
 */
package rx.plugins;

import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.function.ThrowingFunction;
import io.reactivex.Scheduler;

public final class RxPlugins {

    private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> schedulerInitHandler;

    private static volatile ThrowingFunction<Scheduler, Scheduler> schedulerHook;

    /**
     * Applies the function and propagates any exception it throws.
     * @param f the function to apply
     * @param t the coming value
     * @param <T> input value type
     * @param <R> return type
     * @return the result of the function application
     */
    static <T, R> R applyWrapped(ThrowingFunction<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * The handler receives the Callable itself, not its result, and must return a non-null
     * Scheduler.
     */
    static Scheduler applyInitHandler(ThrowingFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> s) {
        Scheduler result = applyWrapped(f, s);
        return Objects.requireNonNull(result, "Scheduler Callable returned null");
    }

    /**
     * A null result becomes a NullPointerException, which propagate rethrows unchanged.
     */
    static Scheduler callCheckedScheduler(Callable<Scheduler> call) {
        try {
            Scheduler result = call.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initSingleScheduler(Callable<Scheduler> defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "scheduler == null");

        ThrowingFunction<Callable<Scheduler>, Scheduler> f = schedulerInitHandler;
        if (f == null) {
            return callCheckedScheduler(defaultScheduler);
        }
        return applyInitHandler(f, defaultScheduler);
    }

    public static Scheduler onComputationScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");

        ThrowingFunction<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            return scheduler;
        }
        return applyWrapped(f, scheduler);
    }
}
