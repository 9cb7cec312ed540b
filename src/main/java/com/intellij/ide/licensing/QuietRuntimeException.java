/*
 * Unchecked exception without a message that keeps an ErrorLogger reference in owner and skips
 * stack capture by returning itself from fillInStackTrace.
 */
package com.intellij.ide.licensing;

class QuietRuntimeException extends RuntimeException {

  final ErrorLogger owner;

  QuietRuntimeException(final ErrorLogger logger) {
    super();
    this.owner = logger;
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }
}
