// Stand-in for the IDE platform: a build or step that was skipped.
package com.intellij.build.events;

public interface SkippedResult extends EventResult {
}
