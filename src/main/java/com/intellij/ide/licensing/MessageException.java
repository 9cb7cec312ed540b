/*
 * Public checked exception carrying a message; its SharedMessageException base means it never
 * captures a stack trace.
 */
package com.intellij.ide.licensing;

public class MessageException extends SharedMessageException {

  public MessageException(final String message) {
    super(message);
  }
}
