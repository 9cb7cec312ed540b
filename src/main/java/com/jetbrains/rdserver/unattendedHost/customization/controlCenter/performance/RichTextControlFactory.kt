/*
 * Creates a non-editable-flag rich text control for a row's value, sets its control id, and
 * subscribes it to the value property for the lifetime.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

internal class RichTextControlFactory(
  private val id: String,
  private val value: Property<String>,
  private val lifetime: Lifetime,
) : () -> BeControl {
  public override fun invoke(): BeControl {
    return richText(false).apply {
      controlId.set("""${id}""")
      // Each value change is handed to RichTextUpdater, and the subscription ends with the
      // lifetime.
      value.advise(lifetime, RichTextUpdater(lifetime, this))
    }
  }
}
