/*
 * Carries no fields, so an instance serializes to an empty JSON object.
 */
package com.caldedor.core.impl.infrastructure.request;

public class UnRegisterPushNotificationRequest {
}
