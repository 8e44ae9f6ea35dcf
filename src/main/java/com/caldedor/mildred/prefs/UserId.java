/*
 * Runtime-retained Dagger qualifier marking which binding of a shared type is injected.
 */
package com.caldedor.mildred.prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@javax.inject.Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface UserId {}
