package com.intellij.ide.licensing;

/** The licence server could not be asked or gave no usable answer. */
public class ServiceException extends RuntimeException {
  private final String details;

  public ServiceException(String message) {
    this(message, null);
  }

  public ServiceException(String message, String details) {
    super(message);
    this.details = details;
  }

  public String getDetails() {
    return details;
  }
}
