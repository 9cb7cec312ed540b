// Stand-in for the IDE platform: a step of a build ended.
package com.intellij.build.events;

public interface FinishEvent extends BuildEvent {
  EventResult getResult();
}
