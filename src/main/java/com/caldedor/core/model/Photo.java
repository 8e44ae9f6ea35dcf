/*
 * Exposes only a photo's string id.
 */
package com.caldedor.core.model;

public interface Photo {
    String getId();
}
