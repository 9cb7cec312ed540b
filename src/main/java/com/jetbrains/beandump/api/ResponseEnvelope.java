package com.jetbrains.beandump.api;

/** A licence server response, with whether the request carried extra parameters. */
public final class ResponseEnvelope<T> {
  private final T response;
  private final boolean withParameters;

  public ResponseEnvelope(T response, boolean withParameters) {
    this.response = response;
    this.withParameters = withParameters;
  }

  public T getResponse() {
    return response;
  }

  public boolean isWithParameters() {
    return withParameters;
  }
}
