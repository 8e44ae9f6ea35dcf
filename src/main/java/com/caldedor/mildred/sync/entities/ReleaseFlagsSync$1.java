/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caldedor.mildred.sync.entities;

class ReleaseFlagsSync$1 {}
