/*
 * Wires the signatory row's views into a SignatoryViewHolder by looking up each required view by
 * id in the row, and drops those references on unbind. A missing view, or a view of the wrong
 * type, makes the lookup throw with the field name in the message. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class SignatoryAdaptor$SignatoryViewHolder_ViewBinding implements Unbinder {
  private SignatoryAdaptor.SignatoryViewHolder target;

  public SignatoryAdaptor$SignatoryViewHolder_ViewBinding(SignatoryAdaptor.SignatoryViewHolder target, View source) {
    this.target = target;

    target.mSignatoryInitials = Utils.findRequiredViewAsType(source, R.id.signatory_initials, "field 'mSignatoryInitials'", TextView.class);
    target.mSignatoryName = Utils.findRequiredViewAsType(source, R.id.signatory_name, "field 'mSignatoryName'", TextView.class);
    target.mSignatoryAvatar = Utils.findRequiredView(source, R.id.signatory_avatar, "field 'mSignatoryAvatar'");
    target.mSignatureStatus = Utils.findRequiredViewAsType(source, R.id.signature_status, "field 'mSignatureStatus'", TextView.class);
    target.mOverflowButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mOverflowButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SignatoryAdaptor.SignatoryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mSignatoryInitials = null;
    target.mSignatoryName = null;
    target.mSignatoryAvatar = null;
    target.mSignatureStatus = null;
    target.mOverflowButton = null;
  }
}
