package com.caldedor.mildred.ui.adapter;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.mildred.R;
import com.heapanalytics.android.internal.HeapInternal;

/**
 * Shows a popup when the info icon at the right of an item name is tapped; taps elsewhere on the
 * name dismiss it.
 */
class InspectionDetailAdapter$ItemNameTouchListener implements View.OnTouchListener {
    RelativeLayout layout;
    Display display;
    View view;
    PopupWindow popupWindow;
    TextView itemName;
    Drawable infoIcon;
    String popupText;
    /**
     * Despite the names, these values are in dp and are converted with dpToPx before use.
     */
    static final int POPOVER_MARGIN_RIGHT_PIXELS = 16;
    static final int POPOVER_MARGIN_TOP_PIXELS = 8;
    static final int POPOVER_MAX_WIDTH_PIXELS = 280;
    static final int POPOVER_MIN_WIDTH_PIXELS = 72;

    public InspectionDetailAdapter$ItemNameTouchListener(RelativeLayout layout, Display display, View view, TextView itemName, String popupText) {
        this.layout = layout;
        this.display = display;
        this.view = view;
        Drawable[] compoundDrawables = itemName.getCompoundDrawables();
        // Index 2 is the right compound drawable; the name must have one or later width reads
        // fail.
        this.infoIcon = compoundDrawables[2];
        this.itemName = itemName;
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.popupWindow.setElevation(5.0f);
        }
        this.popupText = popupText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnVal = true;
        // Any touch left of the icon's width from the right edge counts as outside the icon and
        // closes the popup.
        if (event.getRawX() < this.itemName.getRight() - this.infoIcon.getBounds().width()) {
            popupWindow.dismiss();
            return returnVal;
        }
        // Only ACTION_UP opens the popup; a tap while it is showing closes it instead.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return returnVal;
            }
            // Returning false on the opening tap lets the view handle the up event normally.
            returnVal = false;
        } else {
            // ignore the rest of the touch events
            return returnVal;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int marginRight = InspectionDetailAdapter.dpToPx(POPOVER_MARGIN_RIGHT_PIXELS, metrics);
        int maxWidth = InspectionDetailAdapter.dpToPx(POPOVER_MAX_WIDTH_PIXELS, metrics);
        int minWidth = InspectionDetailAdapter.dpToPx(POPOVER_MIN_WIDTH_PIXELS, metrics);
        int marginTop = InspectionDetailAdapter.dpToPx(POPOVER_MARGIN_TOP_PIXELS, metrics);

        // get the x and y of the item name view on screen
        int[] coords = new int[2];
        itemName.getLocationOnScreen(coords);

        // default location of the popup window; may not be the final location
        int x = coords[0] + itemName.getWidth();
        int y = coords[1] - marginTop;

        Point size = new Point();
        display.getSize(size);

        TextView popupText = (TextView) view.findViewById(R.id.popup_text);
        HeapInternal.suppress_android_widget_TextView_setText(popupText, this.popupText);
        if (android.os.Build.VERSION.SDK_INT > 23) {
            // This stops the text from being hyphenated in the popup window.
            popupText.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
            popupText.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
        popupText.setTextColor(Color.WHITE);

        // We assume the popup window can be displayed at its maximum width
        // and if that's not the case we adjust the maximum width later.
        popupText.setMaxWidth(maxWidth);
        // Check how much space we have to the right of the item name.
        int widthAvailable = size.x - x - itemName.getPaddingRight() - itemName.getCompoundDrawablePadding() - marginRight;
        // If at least the minimum width is available, limit the popup to that space.
        if (widthAvailable >= minWidth) {
            popupText.setMaxWidth(widthAvailable);
        } else {
            // Once the text is laid out, widen multi-line text to the minimum width
            // if the popup would run past the right edge of the screen.
            popupText.post(() -> {
                if (popupText.getLineCount() > 1) {
                    int left = coords[0];
                    int popupWidth = view.getMeasuredWidth();

                    // this will check if the text is clipped on the right of the screen
                    if (left + popupWidth > size.x) {
                        popupText.setMinWidth(minWidth);
                    }
                }
            });
        }

        // Intercept touches so the popup can be closed by tapping it.
        popupWindow.setTouchInterceptor((v1, event1) -> {
            if (event1.getAction() == MotionEvent.ACTION_OUTSIDE) {
                Rect itemLayoutRect = new Rect();
                itemName.getGlobalVisibleRect(itemLayoutRect);
                Point touchPos = new Point(Math.round(event1.getRawX()), Math.round(event1.getRawY()));
                // Consume outside touches that land on the item name.
                return itemLayoutRect.contains(touchPos.x, touchPos.y);
            } else {
                // any other touch dismisses the popup
                popupWindow.dismiss();
                return true;
            }
        });


        // Measuring with unspecified specs gives the popup's natural width before it is shown.
        view.measure(0, 0);
        int popupWidth = view.getMeasuredWidth();

        // If the popup doesn't fit beside the item name, or the item name spans several lines,
        // show the popup slightly below the right corner of itemName.
        if (((coords[0] + itemName.getMeasuredWidth() + popupWidth > (size.x - marginRight)) || itemName.getLineCount() > 1)) {
            // Offsetting by half the name height plus the icon height places the popup just below
            // the icon.
            int startX = (itemName.getHeight() + this.infoIcon.getBounds().height()) / 2;
            y = coords[1] + startX + marginTop;
            // With right gravity, x is the distance from the right edge, so marginRight keeps it
            // off the edge.
            x = marginRight;
            popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT, x, y);
        } else {
            popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, x, y);
        }

        return returnVal;
    }
}
