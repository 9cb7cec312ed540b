// Stand-in for the IDE platform: a build ended.
package com.intellij.build.events;

public interface FinishBuildEvent extends FinishEvent {
}
