package com.caldedor.mildred;

import com.caldedor.mildred.singleinspection.SingleInspectionUtil;

/**
 * The injection targets of a content component.
 */
public interface AppContentComponentBase {

    void inject(HIApplication target);

    void inject(HIApplication.MigrateSingleInspectionPreferences target);

    void inject(SingleInspectionUtil.SingleInspectionLoaderAction target);
}
