/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which MicroEmulator does not carry:
 * API only, the members RescueCanvas.sendSms calls. Nothing here implements it, and MicroEmulator
 * has no sms:// connection, so Connector.open fails and every purchase answers unpaid.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message msg) throws IOException;
}
