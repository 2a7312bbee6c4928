/*
 * Stand-in for the notification module: fills the named template (templates/NAME.txt of the class
 * path) with the placeholder values, adds the extra text, and writes the message, addressed to its
 * recipients, into the outbox folder of the settings, one file a message.
 */
package com.crossideas.email.backend.dao.web;

import com.crossideas.email.backend.common.enums.NotificationType;
import com.crossideas.email.common.bean.EmailDataBean;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.db.DAO;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.BackendException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class WebEmailDAO extends DAO {

	public WebEmailDAO(ILogger logger) {
		super(logger);
	}

	public void submitNotification(Map<String, String> keys, String additionalText, EmailDataBean data, String templateName, String application, Locale locale, String userid, NotificationType type) throws BackendException {
		try (InputStream in = WebEmailDAO.class.getResourceAsStream("/templates/" + templateName + ".txt")) {
			if (in == null) {
				throw new BackendException("Unknown template " + templateName);
			}
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			for (Map.Entry<String, String> key : keys.entrySet()) {
				text = text.replace(key.getKey(), key.getValue() == null ? "" : key.getValue());
			}
			if (additionalText != null) {
				text += additionalText + "\n";
			}
			Path outbox = Files.createDirectories(Paths.get(Global.getSetting("notification.outbox")));
			String message = "Type: " + type + "\nTo: " + String.join(", ", data.getToAddresses()) + "\nUser: " + userid + "\n\n" + text;
			Files.writeString(outbox.resolve(type + "-" + userid + "-" + UUID.randomUUID() + ".txt"), message);
		} catch (IOException e) {
			throw new BackendException(e.toString());
		}
	}
}
