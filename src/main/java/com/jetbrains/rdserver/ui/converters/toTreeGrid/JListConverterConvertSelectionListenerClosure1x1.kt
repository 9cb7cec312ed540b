/*
 * A callable that copies the Swing list's selection onto the grid rows, setting each row's
 * selected flag from the list index at the same position.
 */
package com.jetbrains.rdserver.ui.converters.toTreeGrid

import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import javax.swing.JList

internal class JListConverterConvertSelectionListenerClosure1x1(
  private val component: JList<Any?>,
  private val table: BeTreeGrid,
) : () -> Unit {
  override fun invoke() {
    for (i in 0 until component.model.size) {
      val children = table.fakeRoot.children
      // Expects at least as many rows as model entries, as reloadList builds them.
      assert(children.size > i) { selectionMessage }

      children[i].isSelected.set(component.isSelectedIndex(i))
    }
  }

  private companion object {
    private const val selectionMessage: String = ""
  }
}
