/*
 * equals and hashCode depend on id alone. A holder therefore stays the same key in hash-based
 * collections while its index changes.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.Section;

/**
 * Contains a {@link Section}, its index and a unique id identifying the section.
 */
public class InspectionDetailAdapter$SectionHolder {
    final int id;
    /**
     * The only mutable field, so a section's position can be updated in place.
     */
    int index;
    final Section section;

    InspectionDetailAdapter$SectionHolder(int id, int index, Section section) {
        this.id = id;
        this.index = index;
        this.section = section;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InspectionDetailAdapter$SectionHolder that = (InspectionDetailAdapter$SectionHolder) o;

        // For example, two holders with id 3 but index 0 and index 5 compare equal.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }
}
