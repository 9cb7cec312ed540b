package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.HyperlinkLabel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.ide.model.uiautomation.screenPositionModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** A link label becomes a client link; the client's click follows the link on the host where the client shows it. */
internal class HyperlinkLabelConverter : RdConverter<HyperlinkLabel> {
  override fun convert(component: HyperlinkLabel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val action = BeUserAction()
    val link = BeLink(BeLabel(false), component.text, BeLabel(false), action, false, false)
    action.click.advise(lifetime, HyperlinkLabelConverterConvertClosure1x1(component, link.screenPositionModel.clientBounds))
    return link
  }
}
