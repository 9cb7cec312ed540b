/*
 * Builds a label bound to a percentage string property for the given lifetime, then sets its
 * control id to the given id.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

internal class PercentageLabelFactory(
  private val percentage: Property<String>,
  private val lifetime: Lifetime,
  private val id: String,
) : () -> BeControl {
  public override fun invoke(): BeControl {
    return percentage.label(lifetime).apply {
      // The same id is also given to the value text control in the same row.
      controlId.set("""${id}""")
    }
  }
}
