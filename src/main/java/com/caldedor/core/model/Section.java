/*
 * An inspection's named, ordered list of items with an index and expanded flag; items can be added
 * at the end or at a position, removed, or swapped.
 */
package com.caldedor.core.model;

import java.util.List;

public interface Section {
	
	public void addItem(Item item);

	public void addItem(int index, Item item);

	public int getIndex();
	
	public Inspection getInspection();
	
	public int getItemCount();
	
	public List<Item> getItems();
	
	public String getName();
	
	public boolean isExpanded();
	
	public void removeItem(Item item);

	public void setExpanded(boolean expanded);

	public void setInspection(Inspection inspection);
	
	public void setItems(List<Item> items);

	public void setName(String name);
	
	public void swapItems(int from, int to);
	
}
