/*
 * An empty class with no fields, methods or behavior.
 */
package com.caldedor.mildred;

public class FolderComponent {}
