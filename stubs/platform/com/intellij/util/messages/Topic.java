// Stand-in for the IDE platform: a named kind of message on the message bus, with its listener interface.
package com.intellij.util.messages;

public class Topic<L> {
  public enum BroadcastDirection { TO_CHILDREN, NONE, TO_PARENT, TO_DIRECT_CHILDREN }

  /** Marks a topic published on the application's message bus. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
  @java.lang.annotation.Target(java.lang.annotation.ElementType.FIELD)
  public @interface AppLevel { }

  /** Marks a topic published on a project's message bus. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
  @java.lang.annotation.Target(java.lang.annotation.ElementType.FIELD)
  public @interface ProjectLevel { }

  private final String displayName;
  private final Class<L> listenerClass;
  private BroadcastDirection direction = BroadcastDirection.TO_CHILDREN;

  public Topic(String displayName, Class<L> listenerClass) {
    this.displayName = displayName;
    this.listenerClass = listenerClass;
  }

  public Topic(Class<L> listenerClass) {
    this(listenerClass.getSimpleName(), listenerClass);
  }

  public Topic(String displayName, Class<L> listenerClass, BroadcastDirection direction) {
    this(displayName, listenerClass);
    this.direction = direction;
  }

  public Topic(Class<L> listenerClass, BroadcastDirection direction) {
    this(listenerClass);
    this.direction = direction;
  }

  public Topic(Class<L> listenerClass, BroadcastDirection direction, boolean immediateDelivery) {
    this(listenerClass);
    this.direction = direction;
  }

  /** Whether messages published on a bus also reach the buses below it (a project's below the application's). */
  public BroadcastDirection getBroadcastDirection() { return direction; }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass) {
    return new Topic<>(displayName, listenerClass);
  }

  public String getDisplayName() { return displayName; }

  public Class<L> getListenerClass() { return listenerClass; }

  @Override
  public String toString() { return displayName; }
}
