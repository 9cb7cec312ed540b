package com.intellij.ide.remote;

import com.intellij.openapi.ui.Messages;

/** The message shown to the user when a guest's session ends. */
public class ExitMessage {
  private final String message;

  public ExitMessage(String message, long key) {
    this.message = message;
  }

  public void show() {
    Messages.showInfoMessage(message, "");
  }
}
