// Stand-in for the IDE platform: the fields every build event has, as given.
package com.intellij.build.events.impl;

import com.intellij.build.events.BuildEvent;

/**
 * Unlike the platform's class, this stub keeps no hint or description.
 */
public abstract class AbstractBuildEvent implements BuildEvent {
  private final Object myId;
  private final Object myParentId;
  private final long myEventTime;
  private final String myMessage;

  protected AbstractBuildEvent(Object eventId, Object parentId, long eventTime, String message) {
    myId = eventId;
    myParentId = parentId;
    myEventTime = eventTime;
    myMessage = message;
  }

  @Override public Object getId() { return myId; }

  @Override public Object getParentId() { return myParentId; }

  @Override public long getEventTime() { return myEventTime; }

  @Override public String getMessage() { return myMessage; }
}
