package com.jetbrains.ls.responses;

/** A licence server response: its code and its message (the only String field, read by name). */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(ResponseCode responseCode) {
    this.responseCode = responseCode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
