package com.heapanalytics.android.internal;

import java.util.Arrays;
import java.util.concurrent.ThreadFactory;

/** A thread factory whose threads report exceptions thrown by their runnable through HeapAssert. */
public class HeapThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(final Runnable runnable) {
        // Skip the first stack frame, which belongs to the stack trace call itself.
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Saves the creating thread's stack now, so failures can later be traced to where the
        // thread was made.
        final StackTraceElement[] pickedStack = Arrays.copyOfRange(stack, 1, stack.length);


        // Exceptions are reported and then dropped, so the thread ends normally; Errors are
        // reported and thrown again.
        final Runnable r1 = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (final Exception exception) {
                    HeapAssert.failWithStack(exception, pickedStack);
                } catch (final Error error) {
                    HeapAssert.failWithStack(error, pickedStack);
                    throw error;
                }
            }
        };
        // The thread gets neither a name nor a daemon flag, so it takes the platform defaults.
        return new Thread(r1);
    }
}
