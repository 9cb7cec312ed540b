package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.HyperlinkLabel

/** Follows the host's link, as the client's click asked. */
internal class HyperlinkLabelConverterConvertClosure1x1x1(private val component: HyperlinkLabel) : () -> Unit {
  override fun invoke() {
    component.doClick()
  }
}
