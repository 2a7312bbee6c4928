/* Stand-in for the notification module's channels. */
package com.crossideas.email.backend.common.enums;

public enum NotificationType {
	EMAIL, SMS
}
