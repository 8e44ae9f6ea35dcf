package com.caldedor.mildred;

import com.caldedor.mildred.dagger.scopes.ContentScope;
import com.caldedor.mildred.provider.ContentModule;

import dagger.Subcomponent;

/**
 * The injector of content-scoped objects, built for the current account or for one
 * single-inspection token.
 */
@ContentScope
@Subcomponent(modules = ContentModule.class)
public interface AppContentComponent extends AppContentComponentBase {

    /**
     * Built again for each account or single-inspection token; content-scoped objects are shared
     * only within one built component.
     */
    @Subcomponent.Builder
    interface Builder {
        Builder contentModule(ContentModule contentModule);

        AppContentComponent build();
    }
}
