/*
 * Repository record for a user: id, email and folder ids, plus two migration flags with setters,
 * read through needsMigrationPushTable and needsMigrationRemoveFileUploadTable.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.RepositoryObject;

import java.util.List;

public interface User extends RepositoryObject<User> {
	
	public String getEmail();
	
	public List<String> getFolderIds();
	
	public String getId();

	public boolean needsMigrationPushTable();
	
	public boolean needsMigrationRemoveFileUploadTable();
	
	public void setNeedsMigrationPushTable(boolean needsMigrationPushTable);
	
	public void setNeedsMigrationRemoveFileUploadTable(boolean needsMigrationRemoveFileUploadTable);

}
