/*
 * Stand-in for FabSpeedDial 1.0.6's SimpleMenuListenerAdapter, which no registry serves: a
 * listener that shows the whole menu and handles no item, for callers to override.
 */
package io.github.yavski.fabspeeddial;

import android.support.design.internal.NavigationMenu;
import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
