/*
 * Stand-in for FabSpeedDial 1.0.6 (io.github.yavski:fab-speed-dial), which no registry serves.
 * Written from the app's callers: a floating action button that opens the menu named by its
 * app:fabMenu attribute (declared in res/values/attrs_fabspeeddial.xml). Opening asks the listener
 * to prepare the menu; each visible item then shows as a row above the button (the row's view id
 * is the item's id) and a tap on a row closes the menu and hands the item to the listener. A tap on
 * the button while the menu is open closes it.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.view.SupportMenuInflater;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {

        /** Returns whether the menu is to be shown. */
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final int menuRes;
    private final LinearLayout itemsLayout;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = getResources().getIdentifier("fabMenu", "attr", context.getPackageName());
        int res = 0;
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            res = a.getResourceId(0, 0);
            a.recycle();
        }
        menuRes = res;
        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FloatingActionButton fab = new FloatingActionButton(context);
        // The button always shows the platform add icon; the library takes its icon from
        // app:fabDrawable.
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> {
            if (isMenuOpen()) {
                closeMenu();
            } else {
                openMenu();
            }
        });
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        if (menuRes != 0) {
            new SupportMenuInflater(getContext()).inflate(menuRes, menu);
        }
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            return;
        }
        itemsLayout.removeAllViews();
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // Each item shows as a text row with its icon, where the library shows a small button
            // with its title beside it.
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                closeMenu();
                if (menuListener != null) {
                    menuListener.onMenuItemSelected(item);
                }
            });
            itemsLayout.addView(row);
        }
        itemsLayout.setVisibility(VISIBLE);
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
        itemsLayout.removeAllViews();
    }
}
