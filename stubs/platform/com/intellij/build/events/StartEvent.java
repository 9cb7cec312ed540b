// Stand-in for the IDE platform: a step of a build started.
package com.intellij.build.events;

public interface StartEvent extends BuildEvent {
}
