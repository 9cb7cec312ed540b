/*
 * Checked exception base whose instances never capture a stack trace, and which also holds one
 * static message string that any caller can set and read, starting as null.
 */
package com.intellij.ide.licensing;

public class SharedMessageException extends Exception {

  public SharedMessageException() {
  }

  public SharedMessageException(final String message) {
    super(message);
  }

  /**
   * Final, so subclasses such as MessageException cannot bring stack capture back.
   */
  @Override
  public final synchronized Throwable fillInStackTrace() {
    return this;
  }

  public static void setSharedMessage(final String message) {
    sharedMessage = message;
  }

  public static String getSharedMessage() {
    return sharedMessage;
  }

  static {
    if (getSharedMessage() != null) {
      setSharedMessage("");
    }
  }

  private static String sharedMessage = null;
}
