// Stand-in for the IDE platform: an error report of a message, its details and attachments, as the text logged.
package com.intellij.diagnostic;

public final class LogMessageEx {
  private LogMessageEx() {
  }

  /** The report as text: the message, the details, then each attachment's path and text. */
  public static String createEvent(String userMessage, String details, Attachment... attachments) {
    StringBuilder builder = new StringBuilder(userMessage).append('\n').append(details);
    for (Attachment attachment : attachments) {
      builder.append("\n--- ").append(attachment.getPath()).append('\n').append(attachment.getDisplayText());
    }
    return builder.toString();
  }
}
