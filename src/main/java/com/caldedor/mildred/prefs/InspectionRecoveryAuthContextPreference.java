/*
 * Runtime-retained Dagger qualifier that selects one particular binding among several of the same
 * type.
 */
package com.caldedor.mildred.prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@javax.inject.Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface InspectionRecoveryAuthContextPreference {}
