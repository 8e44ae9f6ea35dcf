/*
 * Image view that tints its icon with a colour filter. Selected or pressed shows the
 * tab_icon_selected colour, and anything else shows the tab_icon_deselected colour.
 */
package com.caldedor.mildred.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.caldedor.mildred.R;

public class NavButtonImageView extends AppCompatImageView
{
    public NavButtonImageView(Context context)
    {
        super(context);
    }

    public NavButtonImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NavButtonImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed)
    {
        // While selected, press changes leave the tint alone, so releasing a press does not turn a
        // selected icon back to the deselected colour.
        if (!isSelected())
        {
            if (pressed)
            {
                setColorFilter(this.getContext().getResources().getColor(R.color.tab_icon_selected));
            }
            else
            {
                setColorFilter(this.getContext().getResources().getColor(R.color.tab_icon_deselected));
            }
        }
        super.setPressed(pressed);
    }

    @Override
    public void setSelected(boolean selected)
    {
        // Selection always sets the tint, replacing any tint left by a press.
        if (selected)
        {
            setColorFilter(this.getContext().getResources().getColor(R.color.tab_icon_selected));
        }
        else
        {
            setColorFilter(this.getContext().getResources().getColor(R.color.tab_icon_deselected));
        }
        super.setSelected(selected);
    }
}
