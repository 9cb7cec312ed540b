/*
 * Mirrors a backend combo widget model onto a Swing ToolbarComboWidget while the lifetime lasts.
 * The number of press listeners follows listenersCount, each listener fires doListener with its
 * own index, and expanding the widget fires doAction.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.wm.impl.ToolbarComboWidget
import com.jetbrains.ide.model.uiautomation.BeToolbarComboWidget
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toModel
import java.awt.Rectangle
import java.awt.event.InputEvent

private class BackendToolbarComboWidget(lifetime: Lifetime, private val viewModel: BeToolbarComboWidget): ToolbarComboWidget() {
  init {
    viewModel.text.advise(lifetime) { text = it }

    viewModel.leftIcons.advise(lifetime) { leftIcons = viewModel.leftIcons.map { it.fromModel() } }
    viewModel.rightIcons.advise(lifetime) { rightIcons = viewModel.rightIcons.map { it.fromModel() } }

    viewModel.isExpandable.advise(lifetime) { isExpandable = it }

    viewModel.listenersCount.advise(lifetime) {
      var diff = it - pressListeners.size
      // The predicate counts diff up toward zero, so it holds for the first -diff listeners
      // visited. With 5 listeners and a count of 2, diff is -3 and three are removed.
      if (diff < 0) {
        // drop the surplus listeners so the count matches the model
        pressListeners.removeAll { diff++ < 0 }
      }
      else if (diff > 0) {
        // Captured before adding, so new listeners get consecutive indices. With 2 existing
        // listeners and a count of 5, they fire 2, 3 and 4.
        val currLen = (pressListeners.size)
        for (i in 0 until diff) {
          this.addPressListener { e -> viewModel.doListener.fire(currLen + i) }
        }
      }
    }
  }

  /**
   * The input event is ignored, and expansion is reported through doAction rather than a separate
   * expand signal.
   */
  override fun doExpand(e: InputEvent?) {
    viewModel.doAction.fire(componentScreenBounds)
  }

  private val componentScreenBounds get() = Rectangle(locationOnScreen, size).toModel()
}
