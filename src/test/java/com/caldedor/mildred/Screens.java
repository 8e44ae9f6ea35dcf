package com.caldedor.mildred;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs activities as the system would for tests: it follows the activities a screen starts and
 * hands a finished screen's result back to the one that asked for it.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // The clock is checked only after a false condition, so a condition already true returns
        // at once.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            // Main-thread work runs here, and background threads move on during the 20 ms sleep.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted by the step that met the condition.
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Follows the screens started from the given one until a screen stays open, and returns it.
     */
    public static Activity follow(Activity first, long timeoutMs) throws ClassNotFoundException {
        Activity current = first;
        Activity caller = null;
        Intent callerIntent = null;
        // At most 20 hops, so screens that keep starting each other still end the walk.
        for (int hop = 0; hop < 20; hop++) {
            final Activity shown = current;
            final ShadowActivity shadow = Shadows.shadowOf(shown);
            try {
                // A timeout is the normal end: a screen that neither starts another nor finishes
                // is the one that stays. So the last screen always costs the full timeoutMs.
                waitUntil(() -> shadow.peekNextStartedActivity() != null || shown.isFinishing(), timeoutMs);
            } catch (AssertionError stillOpen) {
                return shown;
            }
            // This is peeked before getNextStartedActivity takes the intent from the queue.
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // A negative request code is a plain start, and a finishing screen cannot take a
                // result. Only the latest caller is kept.
                if (forResult != null && forResult.requestCode >= 0 && !shown.isFinishing()) {
                    caller = shown;
                    callerIntent = next;
                }
                // The next screen gets the intent itself, extras included. A component not on the
                // classpath throws ClassNotFoundException.
                Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = start(target, next);
            } else if (next == null && caller != null) {
                Shadows.shadowOf(caller).receiveResult(callerIntent, shadow.getResultCode(), shadow.getResultIntent());
                current = caller;
                caller = null;
            } else {
                return shown;
            }
        }
        return current;
    }

    /** The first view of the type in the tree below the given one, the view itself included. */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
