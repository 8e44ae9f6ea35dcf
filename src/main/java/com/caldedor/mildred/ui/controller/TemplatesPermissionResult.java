/*
 * Carries the authorization context id and the per-template permission sets produced by one
 * permission evaluation.
 */
package com.caldedor.mildred.ui.controller;

import java.util.Map;
import java.util.Set;

class TemplatesPermissionResult
{
    String authContextId;
    Map<String, Set<String>> templatePermissions;
}
