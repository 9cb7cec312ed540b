/*
 * Callback that converts a received optional color and forwards it to one color listener, passing
 * null as the second argument.
 */
package com.jetbrains.rdserver.ui

import com.intellij.ui.picker.ColorListener
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.platform.colors.toColor

internal class RemoteColorChooserServiceShowPopupInternalClosure1x1(val colorListener: ColorListener) : (AbstractColor?) -> Unit {
  override operator fun invoke(color: AbstractColor?) {
    colorListener.colorChanged(color?.toColor(), null)
  }
}
