package com.jetbrains.beandump.api;

/** A request to the licence server that failed on this side (the client's own problem). */
public class ClientProblem extends RuntimeException {
  public ClientProblem(String message) {
    super(message);
  }

  public ClientProblem(String message, Throwable cause) {
    super(message, cause);
  }
}
