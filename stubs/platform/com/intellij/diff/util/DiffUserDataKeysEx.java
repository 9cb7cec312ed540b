// Stand-in for the IDE platform.
package com.intellij.diff.util;

import com.intellij.diff.merge.MergeResult;
import com.intellij.openapi.util.Couple;
import com.intellij.openapi.util.Key;


/**
 * Only two of the platform's diff keys.
 */
public interface DiffUserDataKeysEx {
  Key<Couple<String>> MERGE_CANCEL_MESSAGE = Key.create("Diff.MergeCancelMessage");
  Key<com.intellij.util.Function<MergeResult, String>> MERGE_ACTION_CAPTIONS = Key.create("Diff.MergeActionCaptions");
}
