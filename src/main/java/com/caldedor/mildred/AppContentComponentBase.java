package com.caldedor.mildred;

import com.caldedor.mildred.auth.HIAccountAuthenticator;
import com.caldedor.mildred.provider.HpyContentProvider;
import com.caldedor.mildred.rn.HPYNativeModule;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.sync.HISyncAdapter;

/**
 * The injection targets of a content component.
 */
public interface AppContentComponentBase {

    void inject(HIApplication target);

    void inject(HIApplication.MigrateSingleInspectionPreferences target);

    void inject(HPYNativeModule target);

    void inject(HIAccountAuthenticator target);

    void inject(HpyContentProvider target);

    void inject(HISyncAdapter target);

    void inject(SingleInspectionUtil.InspectionHolder target);

    void inject(SingleInspectionUtil.SingleInspectionDiscardAction target);

    void inject(SingleInspectionUtil.SingleInspectionLoaderAction target);
}
