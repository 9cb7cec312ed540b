// Stand-in for the IDE platform: the errors the IDE caught, as shown by its error indicator.
package com.intellij.diagnostic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessagePool {
  private static final MessagePool ourInstance = new MessagePool();
  private final List<AbstractMessage> myErrors = new CopyOnWriteArrayList<>();
  private final List<MessagePoolListener> myListeners = new CopyOnWriteArrayList<>();

  public static MessagePool getInstance() {
    return ourInstance;
  }

  public void addIdeFatalMessage(AbstractMessage message) {
    myErrors.add(message);
    for (MessagePoolListener listener : myListeners) listener.newEntryAdded();
  }

  /** The kept errors, leaving out the read ones unless asked for. */
  public List<AbstractMessage> getFatalErrors(boolean includeReadMessages, boolean includeSubmittedMessages) {
    List<AbstractMessage> result = new ArrayList<>();
    for (AbstractMessage message : myErrors) {
      if (includeReadMessages || !message.isRead()) result.add(message);
    }
    return result;
  }

  public void addListener(MessagePoolListener listener) {
    myListeners.add(listener);
  }

  public void removeListener(MessagePoolListener listener) {
    myListeners.remove(listener);
  }
}
