/*
 * Labelled header or footer value that links back to its Inspection, which InspectionService marks
 * unsaved when the value changes.
 */
package com.caldedor.core.model;

public interface HeaderFooterField {

    String getLabel();

    String getValue();

    void setValue(String value);

    Inspection getInspection();

    void setInspection(Inspection inspection);
}
