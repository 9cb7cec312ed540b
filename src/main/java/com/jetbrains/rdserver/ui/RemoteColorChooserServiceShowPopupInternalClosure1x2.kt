/*
 * Callback that ignores the received color, notifies the optional popup close listener and removes
 * its session from the model's session collection.
 */
package com.jetbrains.rdserver.ui

import com.intellij.ui.picker.ColorPickerPopupCloseListener
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorChooserModel
import com.jetbrains.rd.ide.model.ColorChooserSession

internal class RemoteColorChooserServiceShowPopupInternalClosure1x2(val popupCloseListener: ColorPickerPopupCloseListener?,
                                                                   val model: ColorChooserModel,
                                                                   val session: ColorChooserSession) : (AbstractColor?) -> Unit {
  override operator fun invoke(color: AbstractColor?) {
    // With a null listener this step is skipped and only the removal below happens.
    popupCloseListener?.onPopupClosed()
    model.colorChooserSessions.remove(session)
  }
}
