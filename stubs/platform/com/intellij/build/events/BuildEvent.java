// Stand-in for the IDE platform: an event of a build: its id, the id of the event it is nested in, time and message.
package com.intellij.build.events;

public interface BuildEvent {
  Object getId();

  Object getParentId();

  long getEventTime();

  String getMessage();
}
