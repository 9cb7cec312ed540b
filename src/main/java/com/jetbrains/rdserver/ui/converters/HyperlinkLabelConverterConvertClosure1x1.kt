/*
 * Packages a hyperlink label and a client-bounds property as a Unit-to-Unit function; invoking it
 * converts the current bounds from the model and passes them, with a follow-up for the same label,
 * to the backend host.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.HyperlinkLabel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rdserver.ui.BackendClientComponentHost

internal class HyperlinkLabelConverterConvertClosure1x1(
  private val component: HyperlinkLabel,
  private val clientBounds: IProperty<RectangleModel?>,
) : Function1<Unit, Unit> {
  /**
   * The Unit argument is ignored; bounds are read when invoked, not when constructed, and a null
   * property value is passed on as null.
   */
  override fun invoke(p1: Unit) {
    // Runs the follow-up action with the client's screen bounds, if any are known.
    BackendClientComponentHost.getInstance().withScreenBounds(
      component,
      clientBounds.value?.fromModel(),
      HyperlinkLabelConverterConvertClosure1x1x1(component)
    )
  }
}
