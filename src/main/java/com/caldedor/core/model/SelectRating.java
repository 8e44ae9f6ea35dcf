/*
 * A rating with a list of options and lookup of one option by key.
 */
package com.caldedor.core.model;

import java.util.List;

public interface SelectRating extends Rating {

	public RatingOption getOption(String key);
	
	public List<RatingOption> getOptions();

}
