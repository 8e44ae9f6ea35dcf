/*
 * Holds a session's auth token, device id, email and user id.
 */
package com.caldedor.core.model;

public interface Session {
	
	public String getAuthToken();

	public String getDeviceId();

	public String getEmail();
	
	public String getUserId();

}
