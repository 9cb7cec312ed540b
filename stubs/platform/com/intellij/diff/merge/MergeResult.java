// Stand-in for the IDE platform.
package com.intellij.diff.merge;

/** How a merge ended: with the left, right or resolved text, or cancelled. */
public enum MergeResult {
  CANCEL, LEFT, RIGHT, RESOLVED
}
