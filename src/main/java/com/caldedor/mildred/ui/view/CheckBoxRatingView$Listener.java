package com.caldedor.mildred.ui.view;

/**
 * Empty marker type; no methods are declared to call.
 */
public interface CheckBoxRatingView$Listener {}
