/*
 * Builds a Swing list model of the trimmed, non-empty text of every text draw operation the
 * renderer applies during a forced host repaint, in drawing order. The listener stays registered
 * until the repaint callback terminates its lifetime.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener

import javax.swing.AbstractListModel

class LuxInspectorDialogCreateTextListClosure1x1x1x1(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  private val allText = ArrayList<String>()

  override fun getSize(): Int = allText.size

  override fun getElementAt(index: Int): String = allText[index]

  init {
    val listener = object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        val textCommand = operation.command as? LxDrawTextCommand
        if (textCommand == null) return
        val text = textCommand.text.trim()
        if (text.isEmpty()) return
        allText.add(text)
        // Each string is appended last, so the reported interval is just the new index, e.g. size
        // 3 gives 2..2.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }
    val definition = LifetimeDefinition()
    holder.panel.addRendererListener(definition, listener)
    holder.panel.forceHostToRepaint { definition.terminate() }
  }
}
