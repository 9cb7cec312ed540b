package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.ui.popup.WizardPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.ide.model.StepPopupContent
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Content of a wizard popup (a popup whose lines may open a nested step) for the client: choosing a line runs the
 * step's choice on the host; a line with a substep opens that step as the line's next step.
 */
internal class BeWizardPopupContentProvider : BePopupContentProvider() {
  /**
   * The client acted on [line] of [currentPopup] holding [data]: [finalChoice] when it chose the line, otherwise
   * [expand] says whether it opened the line's substep (closing it needs nothing from the host).
   */
  fun doAction(line: BeListPopupLine, lifetime: Lifetime, currentPopup: WizardPopup, expand: Boolean, finalChoice: Boolean, data: Any?) {
    @Suppress("UNCHECKED_CAST")
    val step = currentPopup.step as PopupStep<Any?>
    if (!finalChoice && (!expand || !step.hasSubstep(data))) return
    val next = step.onChosen(data, finalChoice)
    if (next == null || next === PopupStep.FINAL_CHOICE) {
      step.finalRunnable?.run()
      finalRunnable?.run()
      return
    }
    @Suppress("UNCHECKED_CAST")
    BeWizardPopupContentProviderExecuteOrOpenChildPopupClosure2(lifetime, this, currentPopup, data, line).invoke(next as PopupStep<Any>)
  }

  /** Shows [step], chosen on [line] of [currentPopup], as the line's next step. */
  fun openChildPopup(currentPopup: WizardPopup, step: PopupStep<Any>, data: Any?, lifetime: Lifetime, line: BeListPopupLine) {
    line.nextStep.set(StepPopupContent(step.title.orEmpty()))
  }
}
