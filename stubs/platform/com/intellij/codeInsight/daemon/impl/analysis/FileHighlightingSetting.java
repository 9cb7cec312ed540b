// Stand-in for the IDE platform: how much of a file is highlighted.
package com.intellij.codeInsight.daemon.impl.analysis;

public enum FileHighlightingSetting {
  /** Not used. */
  NONE,
  /** No highlighting at all. */
  SKIP_HIGHLIGHTING,
  /** Syntax only, no inspections. */
  SKIP_INSPECTION,
  /** Everything. */
  FORCE_HIGHLIGHTING,
}
