/*
 * Lists the plain list lines of a backend step. When a line has a substep and is not finally
 * chosen, a nested step of the same class is built asynchronously. A final choice fires the line's
 * signal.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.ui.popup.async.AsyncPopupStep
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.ide.model.StepPopupContent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import org.jetbrains.concurrency.AsyncPromise

class DefaultLineStep(lifetime: Lifetime, stepContent: StepPopupContent, model: BeAbstractPopup?) : PopupLineStep<BeListPopupLine>(lifetime, stepContent, model) {
  override fun getValues(): List<BeListPopupLine> =
    stepContent.items.filterIsInstance<BeListPopupLine>()

  override fun hasSubstep(selectedValue: BeListPopupLine): Boolean = selectedValue.hasSubstep

  override fun onChosen(selectedValue: BeListPopupLine, finalChoice: Boolean): PopupStep<*>? {
    // Assigned on every call. For example, a non-final choice of a line with hasSubstep true sets
    // it to false, while a final choice, or any choice of a leaf line, sets it to true.
    wasChosen = finalChoice || !hasSubstep(selectedValue)
    if (!finalChoice) {
      return if(hasSubstep(selectedValue)) {
        // The substep is supplied asynchronously once the backend sends the next step content
        val promise = AsyncPromise<PopupStep<BeListPopupLine>>()
        selectedValue.nextStep.advise(lifetime) { promise.setResult(DefaultLineStep(lifetime, it, null)) }
        // The subscription is made before this flag is set, so a step sent in reaction to the flag
        // is not missed.
        selectedValue.isExpanded.value = true
        AsyncPopupStep(promise)
      } else {
        FINAL_CHOICE
      }
    } else {
      selectedValue.signal.fire()
    }
    return FINAL_CHOICE
  }
}
