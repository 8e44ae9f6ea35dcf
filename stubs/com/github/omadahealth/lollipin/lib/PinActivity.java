/*
 * Stand-in for Lollipin 2.x's PinActivity (com.github.omadahealth:lollipin), which no registry
 * serves. HPYPinActivity, its one subclass, draws and runs the PIN screen itself and uses only the
 * Activity lifecycle of its base, so this is a plain Activity.
 */
package com.github.omadahealth.lollipin.lib;

import android.app.Activity;

public class PinActivity extends Activity {
}
