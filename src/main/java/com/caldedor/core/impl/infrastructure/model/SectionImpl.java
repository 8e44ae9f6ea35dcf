/*
 * Models one section of an inspection: a named, ordered list of items plus a link back to the
 * inspection that holds it. The constructor and every mutator that adds or sets items point each
 * item's section back at this object, and removeItem clears it again, so membership and the item's
 * own section reference stay in step. getIndex works out the section's position from the owning
 * inspection's section list rather than storing it. Fields with @SerializedName map to the JSON
 * keys "name" and "items"; the expanded flag and the inspection link have no JSON name.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SectionImpl implements Section {
    /**
     * Defaults to true, so a newly built or read section starts expanded.
     */
    private boolean mExpanded = true;

    @SerializedName(value = "name")
    @Expose
    private String mName;

    @SerializedName(value = "items")
    @Expose
    private List<Item> mItems;
    /**
     * Back-reference set through setInspection; getIndex returns -1 until it is set.
     */
    private Inspection mInspection;

    /**
     * Leaves mName and mItems null; the item getters report zero items and an empty list, and the
     * add methods create the list on first use.
     */
    public SectionImpl() {
    }

    /**
     * Each source item is copied into a new ItemImpl owned by this section, keeping its name, info
     * and rating group id; the source items themselves are not stored, and sourceItems must be
     * non-null.
     */
    public SectionImpl(final String name, final List<Item> sourceItems) {
        mName = name;
        mItems = new ArrayList<>();
        for (final Item sourceItem : sourceItems) {
            mItems.add(new ItemImpl(this, sourceItem.getName(), sourceItem.getInfo(),
                    sourceItem.getRatingGroupId()));
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(final String name) {
        mName = name;
    }

    @Override
    public int getIndex() {
        // Finds this object in the inspection's list with indexOf; SectionImpl does not override
        // equals, so the match is by identity. With sections [a, this, c] the result is 1; with no
        // inspection, no list or no match it is -1.
        return getInspection() != null && getInspection().getSections() != null ?
                getInspection().getSections().indexOf(this) : -1;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(final boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public List<Item> getItems() {
        // A read-only view, so changes have to go through the add and remove methods that also
        // update each item's section.
        return mItems == null ? Collections.<Item>emptyList() :
                Collections.unmodifiableList(mItems);
    }

    @Override
    public void setItems(final List<Item> items) {
        // Copies the given list, so later changes to the caller's list do not reach this section,
        // then re-points every item at it.
        mItems = new ArrayList<>(items);
        for (Item item : mItems) {
            item.setSection(this);
        }
    }

    @Override
    public void addItem(final Item item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.add(item);
        item.setSection(this);
    }

    @Override
    public void removeItem(final Item item) {
        // Unlike addItem, removal does not create a missing list; the item's section is cleared
        // even if the item was not in the list.
        if (mItems == null) {
            throw new IllegalArgumentException("Items is null, cannot remove item");
        }
        mItems.remove(item);
        item.setSection(null);
    }

    @Override
    public void swapItems(final int from, final int to) {
        if (mItems == null) {
            throw new IllegalArgumentException("Items is null, cannot swap items");
        }
        // Indexes outside 0 to size-1 make Collections.swap throw IndexOutOfBoundsException; items
        // keep their section because membership is unchanged.
        Collections.swap(mItems, from, to);
    }

    @Override
    public void addItem(final int index, final Item item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        // The index may be 0 to size inclusive, so an empty or just-created list only accepts 0.
        mItems.add(index, item);
        item.setSection(this);
    }

    @Override
    public Inspection getInspection() {
        return mInspection;
    }

    @Override
    public void setInspection(final Inspection inspection) {
        mInspection = inspection;
    }

    @Override
    public int hashCode() {
        // Hash depends on the name alone, so two sections with the same name share a hash code.
        return mName.hashCode();
    }
}
