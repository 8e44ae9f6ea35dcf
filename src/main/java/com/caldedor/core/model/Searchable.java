/*
 * Exposes one string form of an object for searching.
 */
package com.caldedor.core.model;

public interface Searchable {

	public String getSearchableString();

}
