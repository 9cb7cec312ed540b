// Stand-in for the IDE platform: a listener told of virtual file changes in batches, before and after they apply.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.vfs.newvfs.events.VFileEvent;

import java.util.List;

public interface BulkFileListener {
  default void before(List<? extends VFileEvent> events) {
  }

  default void after(List<? extends VFileEvent> events) {
  }
}
