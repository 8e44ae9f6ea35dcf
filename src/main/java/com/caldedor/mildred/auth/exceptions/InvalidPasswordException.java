package com.caldedor.mildred.auth.exceptions;

/**
 * An exception to represent when a password does not satisfy the defined password constraints.
 */
public class InvalidPasswordException extends Throwable {
}
