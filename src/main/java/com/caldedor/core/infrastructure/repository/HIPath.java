/*
 * Declares an empty public class with no fields or methods.
 */
package com.caldedor.core.infrastructure.repository;

public class HIPath {
}
