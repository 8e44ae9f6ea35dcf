package com.caldedor.mildred.ui.misc;

/**
 * Lets the owner decide whether the content can still scroll up, which blocks pull to refresh.
 */
public interface FixedSwipeRefreshLayout$CanChildScrollUpCallback {
    boolean canSwipeRefreshChildScrollUp();
}
