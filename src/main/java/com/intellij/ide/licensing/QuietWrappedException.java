/*
 * WrappedException that holds its cause plus a ModelFileStore reference in owner; because
 * fillInStackTrace returns the instance unchanged, creating one records no stack trace.
 */
package com.intellij.ide.licensing;

class QuietWrappedException extends WrappedException {

  final ModelFileStore owner;

  QuietWrappedException(final ModelFileStore fileStore, final Throwable cause) {
    super(cause);
    this.owner = fileStore;
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }
}
