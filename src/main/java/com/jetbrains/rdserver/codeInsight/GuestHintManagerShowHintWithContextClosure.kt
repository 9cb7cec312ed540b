/*
 * Listener that, once the UI hint is hidden, detaches itself and forwards the event to the model
 * hint's onHidden signal.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.ui.HintListener
import com.intellij.ui.LightweightHint
import com.jetbrains.rd.ide.model.BeHint

import java.util.EventObject

class GuestHintManagerShowHintWithContextClosure internal constructor(
  private val hint: LightweightHint,
  private val beHint: BeHint,
) : HintListener {
  override fun hintHidden(event: EventObject) {
    // After removal, later hide events on this hint no longer reach this listener.
    hint.removeHintListener(this)
    beHint.onHidden.fire(Unit)
  }
}
