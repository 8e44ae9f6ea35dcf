/*
 * Lists Template rows through a cached cursor adapter, which is given the content manager, context
 * and Template class. Rows are inflated here and each holder gets the shared click listener.
 * onBindView fills a holder from the Template it already carries. Compact templates show disabled
 * text, and every row's icon background is tinted with one fixed color.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldedor.core.model.Template;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;

public class TemplateAdapter extends CachedCursorRecyclerAdapter<Template, TemplateAdapter.TemplateViewHolder> {

    private ItemClickListener<Template> mClickListener;

    public TemplateAdapter(ContentManagerImpl contentManager, Context context, ItemClickListener<Template> listener) {
        super(contentManager, context, Template.class, 0);
        mClickListener = listener;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // template row layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493077, parent, false);
        return new TemplateViewHolder(itemView, mClickListener);
    }

    @Override
    public void onBindView(TemplateViewHolder holder) {
        Template template = holder.getModelObject();
        // Compact templates are drawn disabled, but only the name and description views change
        // state.
        holder.setEnabled(!template.isCompact());
        // tinted icon background
        Drawable background = DrawableCompat.wrap(
                ContextCompat.getDrawable(mContext, 2131231218));
        // The drawable is wrapped before setTint so the tint can be applied through
        // DrawableCompat. A new wrapped drawable is created and set on every bind.
        DrawableCompat.setTint(background, getColor(2131099860));
        holder.mTemplateIconLayout.setBackground(background);
        holder.mTemplateName.setText(template.getName());
        holder.mTemplateDescription.setText(template.getDescription());
    }

    // < -------------------------------------------------------------------------------------------
    //      Internals

    private int getColor(@ColorRes int id) {

        // Resolves a color resource id to its color value through the adapter context's resources.
        return mContext.getResources().getColor(id);
    }

    static class TemplateViewHolder extends ModelViewHolder<Template> implements View.OnClickListener {

        @BindView(R.id.template_name)
        TextView mTemplateName;

        @BindView(R.id.template_description)
        TextView mTemplateDescription;

        @BindView(R.id.icon_layout)
        FrameLayout mTemplateIconLayout;

        public TemplateViewHolder(View itemView, ItemClickListener<Template> listener) {
            // The listener goes to the base holder, and this class only adds the three bound views
            // and setEnabled.
            super(itemView, listener);
        }

        public void setEnabled(boolean enabled) {
            mTemplateName.setEnabled(enabled);
            mTemplateDescription.setEnabled(enabled);
        }
    }
}
