// Stand-in for the IDE platform: how far a step of a build got.
package com.intellij.build.events;

public interface ProgressBuildEvent extends BuildEvent {
  long getTotal();

  long getProgress();

  String getUnit();
}
