/*
 * Declares the four business_release_flags columns as property objects tied to
 * DbBusinessReleaseFlagImpl, and maps column names back to them. getAllColumnProperties returns
 * them with _id first, in the same order as the creation query. getProperty passes the name
 * through QueryBuilder.c and compares the result with backtick-quoted column names, throwing for
 * anything else.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbBusinessReleaseFlagImpl_Table {
    /**
     * Gives name-based lookups a converter object that behaves like
     * DbBusinessReleaseFlagImpl_Table$1, since both call getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String propname) {
            return DbBusinessReleaseFlagImpl_Table.getProperty(propname);
        }
    };

    public static final LongProperty _id = new LongProperty(DbBusinessReleaseFlagImpl.class, "_id");
    public static final Property<String> hi_id = new Property(DbBusinessReleaseFlagImpl.class, "hi_id");
    public static final Property<String> business_ID = new Property(DbBusinessReleaseFlagImpl.class, "business_ID");
    /**
     * Typed as Boolean, although the adapter's creation query declares this column INTEGER.
     */
    public static final Property<Boolean> AddExistingInspectionPromptToInspectApps = new Property(DbBusinessReleaseFlagImpl.class, "AddExistingInspectionPromptToInspectApps");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so a caller that changes it affects no later call.
        return new IProperty[]{_id,hi_id,business_ID,AddExistingInspectionPromptToInspectApps};
    }

    public static BaseProperty getProperty(String columnName) {
        // The case labels carry backticks, so the result of QueryBuilder.c must be in that form.
        // For example, a result of `business_ID` returns business_ID.
        switch (QueryBuilder.c(columnName)) {
            case "`_id`": {
                return _id;
            }
            case "`hi_id`": {
                return hi_id;
            }
            case "`business_ID`": {
                return business_ID;
            }
            case "`AddExistingInspectionPromptToInspectApps`": {
                return AddExistingInspectionPromptToInspectApps;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
