/*
 * A report signatory with an id, name, signature image id and instants for generation, signing and
 * user signing; ReportService deletes it only while signedAt is null.
 */
package com.caldedor.core.model;

import org.threeten.bp.Instant;

public interface Signatory {

	public Instant getGeneratedAt();

	public String getId();

	public String getImageId();

	public String getName();

	public Instant getSignedAt();

	public Instant getUserSignedAt();

	public boolean isBlank();

	public void setGeneratedAt(Instant generatedAt);

	public void setId(String id);

	public void setImageId(String imageId);

	public void setName(String name);

	public void setSignedAt(Instant signedAt);

	public void setUserSignedAt(Instant userSignedAt);

}
