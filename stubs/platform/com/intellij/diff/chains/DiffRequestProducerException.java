// Stand-in for the IDE platform: a comparison's side could not be made.
package com.intellij.diff.chains;

public class DiffRequestProducerException extends Exception {
  public DiffRequestProducerException(String message) {
    super(message);
  }

  public DiffRequestProducerException(Throwable cause) {
    super(cause);
  }
}
