/*
 * Callback that converts a received optional color, tells each listener it closed with that color,
 * then completes the given future with the same value.
 */
package com.jetbrains.rdserver.ui

import com.intellij.ui.ColorPickerListener
import com.intellij.util.concurrency.FutureResult
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.platform.colors.toColor

import java.awt.Color

internal class RemoteColorChooserServiceShowDialogClosure2(val listeners: List<ColorPickerListener>,
                                                           val result: FutureResult<Color>) : (AbstractColor?) -> Unit {
  override operator fun invoke(rgbaColor: AbstractColor?) {
    val color = rgbaColor?.run { toColor() }
    listeners.forEach {
      it.closed(color)
    }
    // The future is set only after the listener loop; null input sets null.
    result.set(color)
  }
}
