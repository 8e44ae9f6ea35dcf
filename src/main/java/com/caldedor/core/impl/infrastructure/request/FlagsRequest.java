/*
 * Has no fields, so Gson serializes an instance as an empty object.
 */
package com.caldedor.core.impl.infrastructure.request;

public class FlagsRequest {
}
