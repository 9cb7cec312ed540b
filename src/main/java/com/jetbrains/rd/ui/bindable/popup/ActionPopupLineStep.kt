/*
 * Turns one backend-described popup step into an IntelliJ list popup step that shows only its
 * action lines. When a line is highlighted but not finally chosen and it has a substep, a nested
 * step of the same class is made asynchronously with the same lifetime and no popup model. A final
 * choice prepares the line's action if it delegates to the backend, then fires the line's signal.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.ui.popup.ListPopupStepEx
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.ui.popup.async.AsyncPopupStep
import com.intellij.util.ui.StatusText
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ide.model.ActionStepPopupContent
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeActionPopupLine
import com.jetbrains.rd.ui.actions.PossiblyDelegatingToBackendAction
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import org.jetbrains.concurrency.AsyncPromise
import java.awt.event.InputEvent

class ActionPopupLineStep(lifetime: Lifetime, stepContent: ActionStepPopupContent, model: BeAbstractPopup?) : PopupLineStep<BeActionPopupLine>(lifetime, stepContent, model), ListPopupStepEx<BeActionPopupLine> {
  override fun getValues(): List<BeActionPopupLine> =
    stepContent.items.filterIsInstance<BeActionPopupLine>()

  /**
   * Leaves the status text exactly as the list popup hands it in.
   */
  override fun setEmptyText(emptyText: StatusText) {
    // Do nothing
  }

  override fun getTooltipTextFor(value: BeActionPopupLine?): String? = null

  override fun hasSubstep(selectedValue: BeActionPopupLine): Boolean = selectedValue.hasSubstep

  /**
   * Passes a null event so both overloads go through one path.
   */
  override fun onChosen(selectedValue: BeActionPopupLine, finalChoice: Boolean): PopupStep<*>? = onChosen(selectedValue, finalChoice, null)

  override fun onChosen(selectedValue: BeActionPopupLine, finalChoice: Boolean, event: InputEvent?): PopupStep<*>? {
    // Only a final choice sets wasChosen to true, and this method never resets it; a leaf line
    // that is merely selected does not mark the step as chosen.
    if (finalChoice) wasChosen = true
    if (!finalChoice) {
      return if(hasSubstep(selectedValue)) {
        // The substep is supplied asynchronously once the backend sends the next step content
        val promise = AsyncPromise<PopupStep<BeActionPopupLine>>()
        // The subscription is made before isExpanded is set, so a nextStep value pushed in
        // reaction to that flag still reaches the promise. The cast means the backend must answer
        // with ActionStepPopupContent, or a ClassCastException is thrown.
        selectedValue.nextStep.advise(lifetime) { promise.setResult(ActionPopupLineStep(lifetime, it as ActionStepPopupContent, null)) }
        selectedValue.isExpanded.value = true
        AsyncPopupStep(promise)
      } else {
        FINAL_CHOICE
      }
    } else {
      val action = ActionProvider.getAction(selectedValue.action)
      (action as? PossiblyDelegatingToBackendAction)?.beforeDelegatingToBackend()
      selectedValue.signal.fire()
    }
    return FINAL_CHOICE
  }
}
