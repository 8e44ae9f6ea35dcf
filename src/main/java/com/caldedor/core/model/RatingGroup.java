/*
 * Groups ratings under a label, with a minimum photo count and a value requirement; three maps
 * hold string lists for ratings needing notes, a photo or a score.
 */
package com.caldedor.core.model;

import java.util.List;
import java.util.Map;

public interface RatingGroup {
	
	public String getLabel();
	
	public int getMinimumPhotos();
	
	public List<Rating> getRatings();
	
	public boolean getRequiresValue();
	
	public Map<String, List<String>> getValuesForRatingsRequiringNotes();
	
	public Map<String, List<String>> getValuesForRatingsRequiringPhoto();
	
	public Map<String, List<String>> getValuesForRatingsRequiringScore();
	
}
