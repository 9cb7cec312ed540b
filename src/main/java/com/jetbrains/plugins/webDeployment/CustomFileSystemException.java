package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nls;

/** A file system error whose message is already a readable sentence, not a message code. */
public class CustomFileSystemException extends FileSystemException {
  private final String myMessage;

  public CustomFileSystemException(@Nls String message) {
    this(message, null);
  }

  public CustomFileSystemException(@Nls String message, Throwable cause) {
    super(message, cause);
    myMessage = message;
  }

  public CustomFileSystemException(Throwable cause) {
    this(cause.getMessage(), cause);
  }

  @Override
  public String getMessage() {
    return myMessage;
  }
}
