/*
 * Syncable snippet of text that carries a list of string tags.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.List;

public interface SnapText extends SyncableRepositoryObject<SnapText> {
	public List<String> getTags();

	public String getText();
}
