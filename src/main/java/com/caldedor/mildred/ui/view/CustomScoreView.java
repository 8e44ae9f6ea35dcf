/*
 * An empty interface that declares no methods.
 */
package com.caldedor.mildred.ui.view;

public interface CustomScoreView
{

}
