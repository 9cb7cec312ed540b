// Stand-in for the IDE platform: a build started; the event's id is the build's.
package com.intellij.build.events.impl;

import com.intellij.build.BuildDescriptor;
import com.intellij.build.events.StartBuildEvent;

public class StartBuildEventImpl extends AbstractBuildEvent implements StartBuildEvent {
  private final BuildDescriptor myDescriptor;

  public StartBuildEventImpl(BuildDescriptor descriptor, String message) {
    super(descriptor.getId(), null, descriptor.getStartTime(), message);
    myDescriptor = descriptor;
  }

  @Override public BuildDescriptor getBuildDescriptor() { return myDescriptor; }
}
