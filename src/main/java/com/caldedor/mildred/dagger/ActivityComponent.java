/*
 * Declares an empty public class with no fields or methods.
 */
package com.caldedor.mildred.dagger;

public class ActivityComponent {
}
