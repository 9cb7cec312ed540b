/*
 * An unchecked exception for a refusal from the licence server: the message goes to
 * RuntimeException, and detail, note, hint and whether the request carried parameters stay in
 * final fields for the handler to read.
 */
package com.intellij.ide.licensing;

/** The licence server answered and refused the request. */
public class ResponseRejectedException extends RuntimeException {
  private final String detail;
  private final String note;
  private final String hint;
  private final boolean withParameters;

  public ResponseRejectedException(String message, String detail, String note, String hint, boolean withParameters) {
    super(message);
    this.detail = detail;
    this.note = note;
    this.hint = hint;
    this.withParameters = withParameters;
  }

  public String getDetail() {
    return detail;
  }

  public String getNote() {
    return note;
  }

  public String getHint() {
    return hint;
  }

  public boolean isWithParameters() {
    return withParameters;
  }
}
