/*
 * Rating carrying a score, value, color, image and a settable minimum photo count.
 */
package com.caldedor.core.model;

public interface CheckBoxRating extends Rating {

    Double getScore();

    String getValue();

    int getMinimumPhotos();

    void setMinimumPhotos(int minimum);

    String getColor();

    String getImage();
}
