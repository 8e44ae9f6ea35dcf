/*
 * A rating whose choices are exposed as a list of RatingOption values.
 */
package com.caldedor.core.model;

import java.util.List;

public interface RadioRating extends Rating {

	public List<RatingOption> getOptions();

}
