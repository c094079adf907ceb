// Stand-in of the host GUI: texts of an error dialog.
package com.ur.swing.dialog;

public class ErrorMessage {
	private final String title;
	private final String explanation;
	private final String suggestion;

	public ErrorMessage(String title, String explanation) {
		this(title, explanation, null);
	}

	public ErrorMessage(String title, String explanation, String suggestion) {
		this.title = title;
		this.explanation = explanation;
		this.suggestion = suggestion;
	}

	public String getTitle() {
		return title;
	}

	/** The explanation, followed by the suggestion when there is one. */
	public String getMessage() {
		return suggestion == null ? explanation : explanation + "\n" + suggestion;
	}
}
