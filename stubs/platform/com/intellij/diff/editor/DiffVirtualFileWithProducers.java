// Stand-in for the IDE platform: a diff file whose diffs are made by producers.
package com.intellij.diff.editor;

import com.intellij.diff.chains.DiffRequestProducer;

import java.util.List;

public abstract class DiffVirtualFileWithProducers extends DiffViewerVirtualFile {
  protected DiffVirtualFileWithProducers(String name) {
    super(name);
  }

  /** The producers of the file's diffs (only the selected one when [selectedOnly]), or null when there are none. */
  public abstract List<? extends DiffRequestProducer> collectDiffProducers(boolean selectedOnly);
}
