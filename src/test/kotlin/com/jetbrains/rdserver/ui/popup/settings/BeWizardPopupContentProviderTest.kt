/*
 * Builds a two-level WizardPopup from test steps that log each onChosen call, then runs the two
 * closures BeWizardPopupContentProvider uses for a popup line. The add-element closure toggles the
 * line's expansion and puts the substep on it, while the line closure makes the final choice and
 * runs the provider's finalRunnable. The log and a counter show which choices were made and how
 * often the popup was finished.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.ui.popup.WizardPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** A client's choices in a wizard popup of the host: a line with a substep opens it, a final choice runs on the host. */
class BeWizardPopupContentProviderTest {
  private val chosen = ArrayList<Pair<String, Boolean>>()

  private inner class Step(private val title: String, private val nested: Step? = null) : PopupStep<String> {
    override fun getTitle() = title
    override fun hasSubstep(selectedValue: String) = nested != null
    // Logs every call, then returns FINAL_CHOICE on a final choice and otherwise the nested step,
    // so a non-final choice on the outer step opens Run with.
    override fun onChosen(selectedValue: String, finalChoice: Boolean): PopupStep<*>? {
      chosen.add(selectedValue to finalChoice)
      return if (finalChoice) PopupStep.FINAL_CHOICE else nested
    }
  }

  @Test
  fun `expanding opens the substep, choosing runs the choice and the final action`() {
    val popup = object : WizardPopup(null, Step("Run", Step("Run with"))) {}
    var closed = 0
    val provider = BeWizardPopupContentProvider().apply { finalRunnable = Runnable { closed++ } }
    val lifetime = LifetimeDefinition()
    val line = BeListPopupLine(true, emptyList())

    BeWizardPopupContentProviderAddElementClosure2(line, provider, lifetime, popup, "tests").invoke(Unit)
    assertTrue(line.isExpanded.value)
    assertEquals("Run with", line.nextStep.valueOrNull?.title)
    assertEquals(0, closed)

    BeWizardPopupContentProviderAddElementClosure2(line, provider, lifetime, popup, "tests").invoke(Unit)  // collapsing
    assertFalse(line.isExpanded.value)

    BeWizardPopupContentProviderGetPopupLineClosure1x1(provider, line, lifetime, popup, "tests").invoke()
    // Expanding logged one non-final choice and the line closure one final choice; collapsing
    // logged nothing, and finalRunnable ran once.
    assertEquals(listOf("tests" to false, "tests" to true), chosen)
    assertEquals(1, closed)
  }
}
