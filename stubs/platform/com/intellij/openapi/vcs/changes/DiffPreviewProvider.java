// Stand-in for the IDE platform: what a diff preview tab shows, for the view that owns it.
package com.intellij.openapi.vcs.changes;

public interface DiffPreviewProvider {
  /** The view the preview belongs to. */
  Object getOwner();

  default String getEditorTabName() { return null; }
}
