/*
 * Source-retained string constants for asset types, usable as an annotation on String values.
 */
package com.caldedor.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AssetType {
    String HOUSE = "House";
    String PROPERTY = "Property";
    String UNIT = "Unit";
}
