/*
 * Repository object holding boolean flags by name for one business id, with setters for both and
 * an exists() query.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.RepositoryObject;

import java.util.Map;

public interface ReleaseFlag extends RepositoryObject<ReleaseFlag> {
	public String getBusinessId();

	public Map<String, Boolean> getReleaseFlags();

	public void setBusinessId(String businessId);

	public void setReleaseFlags(Map<String, Boolean> releaseFlags);

	public boolean exists();
}
