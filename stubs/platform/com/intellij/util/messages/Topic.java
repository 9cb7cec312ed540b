// Stand-in for the IDE platform: a named kind of message on the message bus, with its listener interface.
package com.intellij.util.messages;

public class Topic<L> {
  public enum BroadcastDirection { TO_CHILDREN, NONE, TO_PARENT, TO_DIRECT_CHILDREN }

  private final String displayName;
  private final Class<L> listenerClass;

  public Topic(String displayName, Class<L> listenerClass) {
    this.displayName = displayName;
    this.listenerClass = listenerClass;
  }

  public Topic(Class<L> listenerClass) {
    this(listenerClass.getSimpleName(), listenerClass);
  }

  public Topic(String displayName, Class<L> listenerClass, BroadcastDirection direction) {
    this(displayName, listenerClass);
  }

  public Topic(Class<L> listenerClass, BroadcastDirection direction) {
    this(listenerClass);
  }

  public Topic(Class<L> listenerClass, BroadcastDirection direction, boolean immediateDelivery) {
    this(listenerClass);
  }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass) {
    return new Topic<>(displayName, listenerClass);
  }

  public String getDisplayName() { return displayName; }

  public Class<L> getListenerClass() { return listenerClass; }

  @Override
  public String toString() { return displayName; }
}
