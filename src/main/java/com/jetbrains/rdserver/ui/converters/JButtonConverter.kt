/*
 * Turns a JButton into a client button. The label starts with the button's text and follows it
 * through the text-changed property. A default button gets the default-button style. A click from
 * the client runs a closure that gets the track options, the host button and a
 * ClientBoundsProvider, so the closure can read where the client showed the button at the moment
 * of the click. The client's changes to the enabled state go to another closure.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeButtonStyle
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.ide.model.uiautomation.screenPositionModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.AbstractButton
import javax.swing.JButton

/**
 * A button becomes a client button with its text; the client's click presses the host's button where the client
 * shows it, as a client interaction.
 */
class JButtonConverter : RdConverter<JButton> {
  /** Where the client showed [model] when it was last clicked. */
  class ClientBoundsProvider(private val model: BeControl) {
    /**
     * Read on each access rather than stored, so it gives the latest bounds the client reported,
     * or null when none have been reported.
     */
    val bounds: RectangleModel? get() = model.screenPositionModel.clientBounds.value
  }

  override fun convert(component: JButton, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Null button text becomes an empty label text.
    val label = BeLabel(false).also { it.text.set(component.text.orEmpty()) }
    val action = BeUserAction()
    val button = BeButton(action, label, if (component.isDefaultButton) BeButtonStyle.DEFAULT_BUTTON else BeButtonStyle.DEFAULT)
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, AbstractButton.TEXT_CHANGED_PROPERTY, trackOptions, lifetime,
                                                               JButtonConverterConvertClosure3(label, component))
    // The provider is made once and then read only when a click arrives, so it gives the bounds of
    // that moment.
    val onClick = JButtonConverterConvertOnClickClosure(trackOptions, component, ClientBoundsProvider(button))
    action.click.advise(lifetime) { onClick() }
    // The enabled state starts as the host button's own.
    button.enabled.set(component.isEnabled)
    button.enabled.advise(lifetime, JButtonConverterConvertClosure2(trackOptions, component))
    return button
  }
}
