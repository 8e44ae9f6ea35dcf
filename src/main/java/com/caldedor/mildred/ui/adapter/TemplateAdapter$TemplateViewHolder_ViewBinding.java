/*
 * Connects a template row holder to its layout. The constructor looks up the name TextView, the
 * description TextView and the icon FrameLayout by id and stores them in the holder, failing if
 * any is missing or of another type. unbind nulls all three fields and this binding's target.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class TemplateAdapter$TemplateViewHolder_ViewBinding implements Unbinder {
  private TemplateAdapter.TemplateViewHolder target;

  public TemplateAdapter$TemplateViewHolder_ViewBinding(TemplateAdapter.TemplateViewHolder target, View source) {
    this.target = target;

    target.mTemplateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'mTemplateName'", TextView.class);
    target.mTemplateDescription = Utils.findRequiredViewAsType(source, R.id.template_description, "field 'mTemplateDescription'", TextView.class);
    target.mTemplateIconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mTemplateIconLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TemplateAdapter.TemplateViewHolder target = this.target;
    // A repeated unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTemplateName = null;
    target.mTemplateDescription = null;
    target.mTemplateIconLayout = null;
  }
}
