/*
 * Called once per BeTreeGridLine, it advises that line's isSelected property for the given
 * lifetime, so selection changes reach a listener built from the same list and provider.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JList

internal class BeListPopupContentProviderGetBeModelClosure(
  private val lifetime: Lifetime,
  private val list: JList<*>,
  private val provider: BeListPopupContentProvider
): (BeTreeGridLine) -> Unit {

  override fun invoke(line: BeTreeGridLine) {
    line.isSelected.advise(lifetime, BeModelSelectionListener(list, provider))
  }
}
