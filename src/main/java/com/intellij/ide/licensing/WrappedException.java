/*
 * Checked exception that wraps a cause; Exception takes its message from that cause.
 */
package com.intellij.ide.licensing;

public class WrappedException extends Exception {

  public WrappedException(final Throwable cause) {
    super(cause);
  }
}
