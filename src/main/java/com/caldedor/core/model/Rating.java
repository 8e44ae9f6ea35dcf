/*
 * The minimal rating contract, a string key paired with a display label.
 */
package com.caldedor.core.model;

public interface Rating {
	
	public String getKey();
	
	public String getLabel();
	
}
