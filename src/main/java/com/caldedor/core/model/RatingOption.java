package com.caldedor.core.model;

public interface RatingOption {
	
	/** Image associated with this rating option. */
	public String getImage();
	
	/** Label for this rating option. */
	public String getLabel();
	
	/**
	 * Minimum required photos to be attached to this item in inspection when
	 * the item is in this condition.
	 */
	public int getMinimumPhotos();
	
	/** Value of rating option. */
	public String getValue();
	
	/**
	 * The only setter here, so the minimum photo count can be changed after loading.
	 */
	public void setMinimumPhotos(int minimumPhotos);

	/**
	 * Boxed so an option may have no score.
	 */
	public Double getScore();

	public String getColor();

}
