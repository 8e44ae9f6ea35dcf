/*
 * Holds a single layout string with its getter and setter.
 */
package com.caldedor.core.model;

public interface AutomaticReportLayout {

    String getLayout();

    void setLayout(String layout);
}
