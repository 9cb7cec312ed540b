// Stand-in for the IDE platform: a build or step that succeeded.
package com.intellij.build.events;

public interface SuccessResult extends EventResult {
}
