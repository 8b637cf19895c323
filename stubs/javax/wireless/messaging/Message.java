/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which MicroEmulator does not carry:
 * API only, so that the SMS purchase in RescueCanvas.sendSms compiles and runs. MicroEmulator has
 * no sms:// connection, so Connector.open fails and every purchase answers unpaid.
 */
package javax.wireless.messaging;

public interface Message
{
}
