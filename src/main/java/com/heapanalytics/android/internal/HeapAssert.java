/*
 * Assertion helpers whose checks run only when Java assertions are enabled. The failure message,
 * including a freshly captured stack trace, is built only when a check fails, because an assert's
 * message expression is evaluated only then.
 */
package com.heapanalytics.android.internal;

import android.util.Log;

/**
 * An assertion class that inspects the result of the asserted expression only when assertion
 * checking is enabled.
 */
public class HeapAssert {
    public static void fail(final Throwable throwable) {
        assert false : "HeapAssert.fail() with throwable: " + Log.getStackTraceString(throwable);
    }
    public static void failWithStack(final Throwable throwable, final StackTraceElement[] stack) {
        final Throwable stackThrowable = new Throwable();
        // Carries the supplied stack, such as where a thread was created, so it prints alongside
        // the throwable's own trace.
        stackThrowable.setStackTrace(stack);
        assert false : "HeapAssert.fail() with throwable: " + Log.getStackTraceString(throwable) + "in thread " + Thread.currentThread() + " created at: " + stackTraceToString(stackThrowable);
    }

    public static <T> T notNull(final T t) {
        assert t != null : "HeapAssert.notNull() failure: " + callerStackTrace();
        return t;
    }
    public static void isTrue(final boolean b) {
        assert b : "HeapAssert.is() failure: " + callerStackTrace();
    }

    private static String callerStackTrace() {
        final Throwable throwable = new Throwable();
        return stackTraceToString(throwable);
    }
    private static String stackTraceToString(final Throwable throwable) {
        final String trace = Log.getStackTraceString(throwable);
        // Drops the first line of the trace, the throwable's own header, and keeps the text from
        // that newline onward.
        return trace.substring(trace.indexOf('\n'));
    }
}
