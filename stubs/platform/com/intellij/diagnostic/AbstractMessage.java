// Stand-in for the IDE platform: an error the IDE caught and keeps in its message pool.
package com.intellij.diagnostic;

public class AbstractMessage {
  private final String myMessage;
  private final Throwable myThrowable;
  private volatile boolean myRead;

  public AbstractMessage(String message, Throwable throwable) {
    myMessage = message;
    myThrowable = throwable;
  }

  public String getMessage() {
    return myMessage;
  }

  public Throwable getThrowable() {
    return myThrowable;
  }

  public boolean isRead() {
    return myRead;
  }

  public void setRead(boolean read) {
    myRead = read;
  }
}
