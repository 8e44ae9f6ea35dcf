/*
 * Declares an empty class with no fields or methods.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository;

public class FileUploadRepositoryImpl {
}
