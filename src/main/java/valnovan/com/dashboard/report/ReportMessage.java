/*
 * Pairs a user-facing message with its detail text, such as an exception message.
 */
package valnovan.com.dashboard.report;

public class ReportMessage {
	public ReportMessage(String message, String expMessage) {
		this.message = message;
		this.expMessage = expMessage;
	}
	public String message;
	public String expMessage;
}
