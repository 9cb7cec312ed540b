// Stand-in for the IDE platform: a build ended with a result.
package com.intellij.build.events.impl;

import com.intellij.build.events.EventResult;
import com.intellij.build.events.FinishBuildEvent;

public class FinishBuildEventImpl extends AbstractBuildEvent implements FinishBuildEvent {
  private final EventResult myResult;

  public FinishBuildEventImpl(Object eventId, Object parentId, long eventTime, String message, EventResult result) {
    super(eventId, parentId, eventTime, message);
    myResult = result;
  }

  @Override public EventResult getResult() { return myResult; }
}
