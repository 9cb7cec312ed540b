// Stand-in for the IDE platform: told of each event of a build or sync.
package com.intellij.build;

import com.intellij.build.events.BuildEvent;

public interface BuildProgressListener {
  void onEvent(Object buildId, BuildEvent event);
}
