/*
 * Turns Swing components into models for a client. toBeModel first makes sure the built-in
 * converters are registered, then asks RdConverter for one matching the component and falls back
 * to an empty label when none matches. Every model that comes back, the fallback included, then
 * has its enabled state, visibility and tooltip copied from the component and kept in step for the
 * lifetime. applyModelChange wraps an edit coming from the client in the hooks of TrackOptions.
 * Containers are converted recursively, and their children are converted again under a fresh
 * lifetime whenever a child is added or removed.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.intellij.openapi.diagnostic.logger
import com.intellij.ui.HyperlinkLabel
import com.intellij.ui.InplaceButton
import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeButtonStyle
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdserver.ui.converters.custom.ImplementationViewComponentConverter
import java.awt.Component
import java.awt.Container
import java.awt.FlowLayout
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.ContainerEvent
import java.awt.event.ContainerListener
import java.beans.PropertyChangeListener
import javax.swing.AbstractButton
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextField

/**
 * The model of this component for the client of [trackOptions], kept in step with the component while [lifetime] lasts;
 * [conversionContext] says where the client shows it.
 */
@JvmOverloads
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime,
                        conversionContext: BeConversionContext = trackOptions.conversionContext): BeControl {
  // Registration comes before the lookup so that the plain Swing converters are among those find
  // can return.
  BuiltInConverters.ensureRegistered()
  val converter = RdConverter.find(this)
  // The passed context replaces the one in trackOptions; with the default argument both are the
  // same.
  val model = converter?.convert(this, trackOptions.withConversionContext(conversionContext), lifetime) ?: run {
    logger<RdConverter<*>>().debug("no converter for ${javaClass.name}, shown as an empty label")
    BeLabel(false).also { it.text.set("") }
  }
  // Bound after conversion, so the fallback label follows the component's enabled state,
  // visibility and tooltip too.
  bindCommonProperties(this, model, lifetime)
  return model
}

/** Enabled state, visibility and tooltip go from the component to the model. */
private fun bindCommonProperties(component: Component, model: BeControl, lifetime: Lifetime) {
  // Each event refreshes all three properties at once; the tooltip is copied only for a
  // JComponent, because plain AWT components have no tooltip text.
  fun update() {
    model.enabled.set(component.isEnabled)
    model.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    (component as? JComponent)?.let { model.tooltip.set(it.toolTipText) }
  }
  // The first copy makes the model match the component before any event arrives.
  update()
  // One listener serves both the enabled and the tooltip property.
  val listener = PropertyChangeListener { update() }
  // Visibility changes arrive as component shown and hidden events, not as property changes, so
  // they need a listener of their own.
  val shownListener = object : ComponentAdapter() {
    override fun componentShown(e: ComponentEvent) = update()
    override fun componentHidden(e: ComponentEvent) = update()
  }
  // The listeners are added only if the lifetime is still alive and are removed when it ends, so a
  // model stops following its component once its lifetime is over.
  lifetime.bracketIfAlive({
    component.addPropertyChangeListener("enabled", listener)
    component.addPropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, listener)
    component.addComponentListener(shownListener)
  }, {
    component.removePropertyChangeListener("enabled", listener)
    component.removePropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, listener)
    component.removeComponentListener(shownListener)
  })
}

/** Runs a client's edit of the model against the Swing side, as [trackOptions] asks. */
internal fun applyModelChange(trackOptions: TrackOptions, change: () -> Unit) {
  // With tracking off, the client's edit is dropped: neither the hooks nor the change run.
  if (!trackOptions.modelChangeTrack) return
  trackOptions.beforeModelChange?.invoke()
  try {
    change()
  }
  finally {
    // In finally, so afterModelChange still runs after beforeModelChange when the change throws;
    // either hook may be null.
    trackOptions.afterModelChange?.invoke()
  }
}

/** The converters of the plain Swing components; more specific ones may be registered over them. */
internal object BuiltInConverters {
  /**
   * Volatile so the check outside the lock sees a true written by another thread.
   */
  @Volatile private var registered = false

  fun ensureRegistered() {
    if (registered) return
    synchronized(this) {
      // Checked again under the lock, so two threads that both passed the first check do not
      // register twice.
      if (registered) return
      RdConverter.register(JLabel::class.java, RdConverter { label, _, lifetime -> convertLabel(label, lifetime) })
      RdConverter.register(JButton::class.java, RdConverter(::convertButton))
      RdConverter.register(JCheckBox::class.java, RdConverter(::convertCheckBox))
      RdConverter.register(InplaceButton::class.java, RdConverter(::convertInplaceButton))
      RdConverter.register(JTextField::class.java, JTextFieldConverter())
      RdConverter.register(JComboBox::class.java, JComboBoxConverter())
      RdConverter.register(HyperlinkLabel::class.java, HyperlinkLabelConverter())
      RdConverter.register(ExtendableTextField::class.java, ExtendableTextFieldConverter())
      RdConverter.register(com.intellij.ui.EditorTextField::class.java, EditorTextFieldConverter())
      RdConverter.register(ImplementationViewComponent::class.java, ImplementationViewComponentConverter())
      // Container is the broadest type here: every Swing component is a Container.
      RdConverter.register(Container::class.java, RdConverter(::convertContainer))
      // Set only after every register call, so a thread that passes the unlocked check finds the
      // whole set registered.
      registered = true
    }
  }

  /**
   * The label's text is followed for the lifetime; null text is shown as an empty string.
   */
  private fun convertLabel(label: JLabel, lifetime: Lifetime): BeLabel = textLabel(label.text).also { model ->
    val listener = PropertyChangeListener { model.text.set(label.text.orEmpty()) }
    lifetime.bracketIfAlive({ label.addPropertyChangeListener("text", listener) }, { label.removePropertyChangeListener("text", listener) })
  }

  private fun textLabel(text: String?): BeLabel = BeLabel(false).also { it.text.set(text.orEmpty()) }

  /**
   * Shared by buttons and check boxes: their text is followed through the text-changed property.
   */
  private fun buttonText(button: AbstractButton, lifetime: Lifetime): BeLabel = textLabel(button.text).also { model ->
    val listener = PropertyChangeListener { model.text.set(button.text.orEmpty()) }
    lifetime.bracketIfAlive({ button.addPropertyChangeListener(AbstractButton.TEXT_CHANGED_PROPERTY, listener) },
                            { button.removePropertyChangeListener(AbstractButton.TEXT_CHANGED_PROPERTY, listener) })
  }

  private fun convertButton(button: JButton, trackOptions: TrackOptions, lifetime: Lifetime): BeButton {
    val action = BeUserAction()
    val model = BeButton(action, buttonText(button, lifetime), if (button.isDefaultButton) BeButtonStyle.DEFAULT_BUTTON else BeButtonStyle.DEFAULT)
    action.click.advise(lifetime) {
      // The provider, when set, may name another button to press; if it returns null or something
      // that is not an AbstractButton, this button is pressed.
      applyModelChange(trackOptions) { (trackOptions.modelChangeComponentProvider?.invoke() as? AbstractButton ?: button).doClick() }
    }
    return model
  }

  /** An icon button becomes a toolbar button named by its tooltip; the client's click presses it. */
  private fun convertInplaceButton(button: InplaceButton, trackOptions: TrackOptions, lifetime: Lifetime): BeButton {
    val action = BeUserAction()
    val model = BeButton(action, textLabel(button.toolTipText), BeButtonStyle.TOOLBAR)
    action.click.advise(lifetime, InplaceButtonConverterConvertClosure3(button))
    model.enabled.set(button.isEnabled)
    model.enabled.advise(lifetime, InplaceButtonConverterConvertClosure(trackOptions, button))
    return model
  }

  private fun convertCheckBox(checkBox: JCheckBox, trackOptions: TrackOptions, lifetime: Lifetime): BeCheckbox =
    BeCheckbox(buttonText(checkBox, lifetime))

  /** A container becomes a grid of its children, re-converted whenever a child is added or removed. */
  private fun convertContainer(container: Container, trackOptions: TrackOptions, lifetime: Lifetime): BeGrid {
    // A FlowLayout container becomes a horizontal grid; any other layout becomes a vertical one.
    val grid = BeGrid(if (container.layout is FlowLayout) GridOrientation.Horizontal else GridOrientation.Vertical, BeMarginType.None)
    val childLifetimes = SequentialLifetimes(lifetime)
    fun reload() {
      // next() ends the previous child lifetime, so the listeners of the children converted last
      // time are removed before the new models are made.
      val childLifetime = childLifetimes.next()
      // Every child is included, hidden ones too, each at its natural size and stretched across
      // the grid.
      grid.items.set(container.components.map { child ->
        BeGridElement(child.toBeModel(trackOptions, childLifetime), BeUnitSize(BeSizingType.Fit), BeAlignment.Stretch)
      })
    }
    reload()
    // each child's own model follows its visibility (see bindCommonProperties), so nothing more is needed per child
    val childListener = object : ComponentAdapter() {}
    val containerListener = object : ContainerListener {
      override fun componentAdded(e: ContainerEvent) = reload()
      override fun componentRemoved(e: ContainerEvent) = reload()
    }
    lifetime.bracketIfAlive(AddChildListeners(container, containerListener, childListener),
                            RemoveChildListeners(container, containerListener, childListener))
    return grid
  }
}
