/*
 * Collects messages, and getText joins only their main texts with newlines: messages a and b give
 * a, a newline, then b, and an empty list gives an empty string.
 */
package valnovan.com.dashboard.report;

import java.util.ArrayList;

public class ReportMessageList extends ArrayList<ReportMessage> {

	public ReportMessageList() {
		super();
	}

	public String getText()
	{
		String messages = "";
		for(ReportMessage message : this)
		{
			messages += (messages.length() == 0 ? "" : "\n") + message.message;
		}
		return messages;
	}
}
