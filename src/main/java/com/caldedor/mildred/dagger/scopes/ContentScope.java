/*
 * Marker annotation with no members and default class-file retention, so reflection cannot read
 * it.
 */
package com.caldedor.mildred.dagger.scopes;

public @interface ContentScope {
}
