// Stand-in for the IDE platform: how a build or a step ended.
package com.intellij.build.events;

public interface EventResult {
}
