/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which MicroEmulator does not carry:
 * API only, the member RescueCanvas.sendSms calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message
{
	void setPayloadText(String data);
}
