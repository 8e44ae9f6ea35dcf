/*
 * Source-retained status strings; InspectionService moves an inspection from scheduled to
 * incomplete to complete, and back to incomplete when it is unlocked.
 */
package com.caldedor.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InspectionStatus {
    String INCOMPLETE = "incomplete";
    String COMPLETE = "complete";
    String SCHEDULED = "scheduled";
}
