/*
 * Supplies the threading pieces the font loader uses: a single-thread background pool with a
 * chosen priority, an Executor that posts to a Handler, and two ways to run a Callable off the
 * caller's thread. executeAsync runs the callable on a given executor and posts its result back
 * through the main-thread handler. getWithTimeout submits to an ExecutorService and blocks the
 * caller up to a limit, turning a timeout into InterruptedException.
 */
package fonts.provider;

import android.os.Handler;
import android.os.Process;

import N.Consumer;
import N.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utility methods for working with threads.
 */
abstract class ThreadUtils {
    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(final Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(final Runnable command) {
            // Handler.post returns false when its looper is quitting; this surfaces as
            // RejectedExecutionException, so callers see the standard executor refusal rather than
            // a dropped task.
            if (!handler.post(Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;

        PriorityThreadFactory(final String threadName, final int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            return new PriorityThread(runnable, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(final Runnable target, final String name, final int priority) {
                super(target, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Priority is set inside run because Process.setThreadPriority with one argument
                // affects the calling thread, which here is the pool thread itself.
                Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class ReplyRunnable implements Runnable {
        private Callable callable;
        private Consumer callback;
        private Handler handler;

        ReplyRunnable(final Handler handler, final Callable callable, final Consumer callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object result = null;

            // Only Exception is caught, so an Error still propagates; on an exception the callback
            // receives null, which the font loader's pending-callback consumer turns into failure
            // code -3.
            try {
                result = callable.call();
            } catch (final Exception e) {
                // a failed call delivers null to the callback
            }

            final Consumer consumer = callback;
            final Object value = result;

            // The callback always runs on the handler's thread, never on the executor thread that
            // computed the result.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    consumer.accept(value);
                }
            });
        }
    }

    static ThreadPoolExecutor createThreadPool(final String threadName, final int priority, final int keepAliveTime) {
        final var threadFactory = new PriorityThreadFactory(threadName, priority);
        // Core size 0, maximum 1 and an unbounded deque mean at most one thread exists and extra
        // tasks wait in order; the font pool, created with priority 10 and 10000 ms, drops its
        // thread after ten idle seconds.
        final var executor = new ThreadPoolExecutor(0, 1, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        // keepAliveTime must be positive here, or allowCoreThreadTimeOut throws
        // IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Create an Executor from a Handler
     *
     * @param handler A handler.
     * @return new Executor object.
     */
    static Executor createHandlerExecutor(final Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * Run given Callable on the given Executor. The result is posted to the handler from {@link MainThreadHandler}.
     *
     * @param executor A executor for the callable.
     * @param callable A callable which runs asynchronously.
     * @param callback A callback to receive result of the callable
     */
    static void executeAsync(final Executor executor, final Callable callable, final Consumer callback) {
        final var handler = MainThreadHandler.get();
        executor.execute(new ReplyRunnable(handler, callable, callback));
    }

    static Object getWithTimeout(final ExecutorService executor, final Callable callable, final int timeout) throws InterruptedException {
        final Future future = executor.submit(callable);

        try {
            // The wait is bounded by timeout milliseconds, so 500 blocks at most half a second;
            // the submitted task is not cancelled and keeps running on the executor afterward.
            return future.get((long) timeout, TimeUnit.MILLISECONDS);
        } catch (final ExecutionException e) {
            throw new RuntimeException(e);
        } catch (final InterruptedException e) {
            throw e;
        } catch (final TimeoutException e) {
            // A timeout is reported as InterruptedException so callers handle a real interrupt and
            // an expired wait in one catch, while a task failure is rethrown unchecked.
            throw new InterruptedException("timeout");
        }
    }
}
