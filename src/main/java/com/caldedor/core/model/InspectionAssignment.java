/*
 * Source-retained string constants ME and ANYONE, usable as an annotation on String values.
 */
package com.caldedor.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InspectionAssignment {
    String ME = "me";
    String ANYONE = "anyone";
}
