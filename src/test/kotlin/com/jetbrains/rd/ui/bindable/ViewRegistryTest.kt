/*
 * Builds a throwaway application from an inline plugin descriptor, then checks how a model class
 * is mapped to its Swing view. withApplication creates the application for each test and disposes
 * it afterwards, so every test starts from the descriptor alone. The first test drives a
 * validation label's reactive result through error, warning and passed states and watches the
 * panel's children follow it until the lifetime ends. The second asks for a model class that has
 * no registered binder.
 */
package com.jetbrains.rd.ui.bindable

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.ide.model.uiautomation.BeValidationLabel
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JEditorPane
import javax.swing.JPanel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** Models become Swing components through the view binders that plugin.xml registers for their classes. */
class ViewRegistryTest {
  /**
   * Declares the view extension point and the two storage services, and registers
   * ValidationLabelViewControl with the BeValidationLabel class name as its key; a model class
   * without an entry here has no view.
   */
  private val pluginXml = """
    <idea-plugin>
      <id>test</id>
      <extensionPoints>
        <extensionPoint qualifiedName="com.intellij.rdclient.view" beanClass="com.intellij.openapi.extensions.KeyedFactoryEPBean"/>
      </extensionPoints>
      <extensions defaultNs="com.intellij">
        <applicationService serviceImplementation="com.jetbrains.rd.ui.bindable.ConverterStorage" client="all"/>
        <applicationService serviceImplementation="com.jetbrains.rd.ui.bindable.ExtensionStorage" client="all"/>
        <rdclient.view key="com.jetbrains.ide.model.uiautomation.BeValidationLabel"
                       implementationClass="com.jetbrains.rd.ui.bindable.views.ValidationLabelViewControl"/>
      </extensions>
    </idea-plugin>
  """.trimIndent()

  private fun withApplication(test: () -> Unit) {
    // The descriptor is parsed with this class's loader, so the implementation classes named in
    // pluginXml can be loaded.
    val app = ApplicationImpl(PluginDescriptor.load(pluginXml.byteInputStream(), javaClass.classLoader), true)
    try {
      test()
    }
    finally {
      // Runs even when an assertion fails, so a failed test does not leave its application behind
      // for the next one.
      Disposer.dispose(app)
    }
  }

  @Test
  fun `a validation label becomes a panel showing the current error`() = withApplication {
    val lifetime = LifetimeDefinition()
    val label = BeValidationLabel()
    label.validationResult.set(ValidationResult(ValidationStates.validationError, "Port must be a number"))

    // The view of a validation label is a panel whose only child is a JEditorPane holding the
    // message text.
    val panel = assertIs<JPanel>(label.getView(lifetime))
    val hint = assertIs<JEditorPane>(panel.components.single())
    assertEquals("Port must be a number", hint.text)

    // A new result replaces the child rather than adding a second one; single() would throw if two
    // panes were left.
    label.validationResult.set(ValidationResult(ValidationStates.validationWarning, "Port is in use"))
    assertEquals("Port is in use", assertIs<JEditorPane>(panel.components.single()).text)

    label.validationResult.set(ValidationResult(ValidationStates.validationPassed, ""))
    // A passed result with an empty message removes the hint, leaving zero children.
    assertEquals(0, panel.componentCount)
    assertTrue(label.uniqueId.hasValue)

    lifetime.terminate()
    // Once the lifetime has ended, the panel no longer follows the model, so this error adds no
    // child.
    label.validationResult.set(ValidationResult(ValidationStates.validationError, "after the view ended"))
    assertEquals(0, panel.componentCount)
  }

  @Test
  fun `a model without a registered view is refused`() = withApplication {
    // The registry is asked for a class with no binder in pluginXml; the IllegalArgumentException
    // it throws must name that class, as the next line checks.
    val error = assertFailsWith<IllegalArgumentException> { @Suppress("DEPRECATION") ViewRegistry.getInstance().getView(Unregistered()) }
    assertTrue(error.message!!.contains(Unregistered::class.java.name))
  }

  /**
   * An empty ViewModel with no entry in pluginXml, so no view binder exists for it.
   */
  private class Unregistered : ViewModel
}
