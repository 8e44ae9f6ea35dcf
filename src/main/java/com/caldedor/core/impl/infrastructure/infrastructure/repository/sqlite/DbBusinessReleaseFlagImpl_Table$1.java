/*
 * Resolves a column name to its property by delegating to
 * DbBusinessReleaseFlagImpl_Table.getProperty, so unknown names throw IllegalArgumentException
 * there.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

class DbBusinessReleaseFlagImpl_Table$1 implements BaseContentProvider.PropertyConverter {
	public IProperty fromName(String propname) {
		return DbBusinessReleaseFlagImpl_Table.getProperty(propname);
	}
}
