/*
 * Operations the signature presenter calls on its view: applying a loaded signatory and bitmap,
 * and showing error states.
 */
package com.caldedor.mildred.ui.controller;

import android.graphics.Bitmap;

import com.caldedor.core.model.Signatory;

public interface DrawSignaturesView
{
    void applySignatory(final Signatory signatory, final Bitmap signatureBitmap);
    
    void setSignatureBitmap(final Bitmap signatureBitmap);
    
    void showSavingError();
    
    void showLoadingError();
}
