/*
 * Source-retained integer constants for photo sizes, with VALUES listing all four in ascending
 * order.
 */
package com.caldedor.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoSize {
    int SMALL = 1;
    int MEDIUM = 2;
    int LARGE = 3;
    int STANDARD_ASPECT = 4;

    int[] VALUES = {SMALL, MEDIUM, LARGE, STANDARD_ASPECT};
}
