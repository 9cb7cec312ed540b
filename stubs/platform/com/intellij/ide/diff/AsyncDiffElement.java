// Stand-in for the IDE platform: a folder-comparison entry whose copy and delete finish later.
package com.intellij.ide.diff;

import org.jetbrains.concurrency.Promise;

public interface AsyncDiffElement {
  /** Copies this entry into the container on the other side, replacing target when there is one. */
  Promise<DiffElement> copyToAsync(DiffElement container, DiffElement target, String relativePath);

  Promise<Void> deleteAsync();
}
