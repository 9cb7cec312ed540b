/*
 * Callback that converts a received optional color and reports it to every listener as a change.
 */
package com.jetbrains.rdserver.ui

import com.intellij.ui.ColorPickerListener
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.platform.colors.toColor

internal class RemoteColorChooserServiceShowDialogClosure(val listeners: List<ColorPickerListener>) : (AbstractColor?) -> Unit {
  override operator fun invoke(rgbaColor: AbstractColor?) {
    // Null input stays null, so listeners receive null.
    val color = rgbaColor?.run { toColor() }
    listeners.forEach {
      it.colorChanged(color)
    }
  }
}
