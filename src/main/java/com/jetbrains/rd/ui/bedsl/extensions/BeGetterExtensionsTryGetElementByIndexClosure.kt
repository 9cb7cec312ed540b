/*
 * Maps a tree grid line to the sequence its subtree() yields, as a function value.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

internal object BeGetterExtensionsTryGetElementByIndexClosure : (BeTreeGridLine) -> Sequence<BeTreeGridLine> {
  override fun invoke(it: BeTreeGridLine): Sequence<BeTreeGridLine> = it.subtree()
}
