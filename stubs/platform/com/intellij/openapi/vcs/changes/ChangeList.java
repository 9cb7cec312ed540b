// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.changes;

import java.util.Collection;

public interface ChangeList {
  Collection<Change> getChanges();
  String getName();
}
