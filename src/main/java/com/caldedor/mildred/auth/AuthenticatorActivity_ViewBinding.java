/*
 * Connects AuthenticatorActivity to its layout by looking up three required views and storing them
 * in the activity's fields. unbind() clears those fields again, and it may run only once per
 * binding.
 */
package com.caldedor.mildred.auth;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class AuthenticatorActivity_ViewBinding implements Unbinder {
  private AuthenticatorActivity target;

  /**
   * Uses the window's decor view as the root, so lookups search the activity's whole content
   * hierarchy.
   */
  public AuthenticatorActivity_ViewBinding(AuthenticatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticatorActivity_ViewBinding(AuthenticatorActivity target, View source) {
    this.target = target;

    // If any id is absent or has the wrong view type, findRequiredViewAsType throws and names the
    // field in the message.
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", ImageView.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", FrameLayout.class);
    target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSignInButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the member first, so a second unbind() hits the
    // exception instead of clearing fields twice.
    AuthenticatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoView = null;
    target.mMainContent = null;
    target.mSignInButton = null;
  }
}
