/*
 * Callback interface for item edits. It reports value changes (with selection, boundary quantity,
 * rating and adapter position) and selection changes. It also reports adding, removing or swapping
 * items within a Section.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.Item;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.Section;

public interface InspectionDetailAdapter$ItemChangeListener {
    void onItemValueChanged(Item item, String value, String selection, Double boundaryQuantity, boolean onValueLoad, Rating rating, int adapterPosition);
    void onItemSelected(Item item, String oldSelection, String newSelection);
    void onAddItemToSection(Section section, Item item, int itemIndex);
    void onRemoveItemFromSection(Section section, Item removedItem, int removedIndex);
    /**
     * Overload of the add callback that also carries the section's index, so implementations
     * provide both variants.
     */
    void onAddItemToSection(Section section, int sectionIndex, Item item, int itemIndex);
    void onSwapItemsInSection(Section section, int selectedItemIndex, int targetItemIndex);
}
