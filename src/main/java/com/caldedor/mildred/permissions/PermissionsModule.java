/*
 * Builds a new PermissionsService around the given ReactService on every providePermissionsService
 * call.
 */
package com.caldedor.mildred.permissions;

import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;

public class PermissionsModule {
    PermissionsService providePermissionsService(ReactService reactService) {
        return new PermissionsService(reactService);
    }
}
