/*
 * Holds a labelled field with an editable text value, serialized by Gson, plus a reference to an
 * Inspection that has no @Expose annotation.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.Inspection;

public class HeaderFooterFieldImpl implements HeaderFooterField {
    // --------- Fields --------

    @Expose
    @SerializedName(value = "type")
    private String mType;

    @Expose
    @SerializedName(value = "label")
    private String mLabel;

    /**
     * Starts as "", so a new field returns an empty value rather than null until setValue is
     * called.
     */
    @Expose
    @SerializedName(value = "value")
    private String mValue = "";

    private Inspection mInspection;

    // --------- Constructors --------

    public HeaderFooterFieldImpl() {}

    /**
     * Sets only the label, which has no setter in this class; the type stays null and the value
     * stays "".
     */
    public HeaderFooterFieldImpl(String label) {
        mLabel = label;
    }

    // --------- Public methods --------

    @Override
    public String getLabel()
    {
        return mLabel;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public void setValue(final String value) {
        mValue = value;
    }

    @Override
    public Inspection getInspection()
    {
        return mInspection;
    }

    @Override
    public void setInspection(final Inspection inspection) {
        mInspection = inspection;
    }
}
