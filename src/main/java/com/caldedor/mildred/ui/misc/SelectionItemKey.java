/*
 * Identifies one selectable item by section name, item name and rating key. It compares by value,
 * so it can serve as a key in hashed collections, and as Serializable it can be put in a Bundle.
 */
package com.caldedor.mildred.ui.misc;

import java.io.Serializable;

public class SelectionItemKey implements Serializable {

    String sectionName;
    String itemName;
    String ratingKey;

    public SelectionItemKey(String sectionName, String itemName, String ratingKey) {
        this.sectionName = sectionName;
        this.itemName = itemName;
        this.ratingKey = ratingKey;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Changing any field changes hashCode, so a key must not be modified while it is held in a
     * HashMap or HashSet.
     */
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRatingKey() {
        return ratingKey;
    }

    public void setRatingKey(String ratingKey) {
        this.ratingKey = ratingKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain SelectionItemKey.
        if (o == null || getClass() != o.getClass()) return false;

        SelectionItemKey that = (SelectionItemKey) o;

        // Each field is compared null-safely: two nulls are equal, while null and non-null are
        // not.
        if (getSectionName() != null ? !getSectionName().equals(that.getSectionName()) : that.getSectionName() != null)
            return false;
        if (getItemName() != null ? !getItemName().equals(that.getItemName()) : that.getItemName() != null)
            return false;
        return getRatingKey() != null ? getRatingKey().equals(that.getRatingKey()) : that.getRatingKey() == null;

    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 0. Otherwise it is
        // 31*(31*h(section)+h(item))+h(rating), with a null field counting as 0, so keys that are
        // equal also hash alike.
        int result = getSectionName() != null ? getSectionName().hashCode() : 0;
        result = 31 * result + (getItemName() != null ? getItemName().hashCode() : 0);
        result = 31 * result + (getRatingKey() != null ? getRatingKey().hashCode() : 0);
        return result;
    }
}
