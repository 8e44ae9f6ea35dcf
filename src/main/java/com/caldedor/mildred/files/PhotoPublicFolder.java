/*
 * Member-less marker annotation, retained at runtime so reflection can read it.
 */
package com.caldedor.mildred.files;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PhotoPublicFolder {
}
