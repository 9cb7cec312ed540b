package com.jetbrains.ls.responses;

/** A response about a floating licence ticket, which names the server that answered. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
  private String serverUid;

  public String getServerUid() {
    return serverUid;
  }

  public void setServerUid(String serverUid) {
    this.serverUid = serverUid;
  }
}
