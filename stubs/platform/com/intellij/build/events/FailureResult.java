// Stand-in for the IDE platform: a build or step that failed.
package com.intellij.build.events;

public interface FailureResult extends EventResult {
}
