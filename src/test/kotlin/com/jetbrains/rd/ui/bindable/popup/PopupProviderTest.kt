/*
 * Checks how a popup model from the other side is turned into a Swing popup, and which side
 * decides when it closes. A fresh application is built from the inline descriptor. Besides the
 * validation label's view setup, that descriptor adds the popup provider extension point and
 * DefaultPopupProvider. The test builds a model whose default content and other slots are
 * validation labels and asks PopupProvider for the popup. It then cancels the popup twice. Before
 * the model's result is CLOSE, a cancel only writes CANCEL into the model. After the result is set
 * to CLOSE, a cancel disposes the popup.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.intellij.ui.popup.AbstractPopup
import com.jetbrains.ide.model.uiautomation.BeValidationLabel
import com.jetbrains.ide.model.uiautomation.DialogLayoutPersistenceMode
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeAbstractPopupSettings
import com.jetbrains.rd.ide.model.DefaultPopupContent
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JPanel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** A popup the other side describes becomes a Swing popup through the provider plugin.xml registers for its content. */
class PopupProviderTest {
  /**
   * DefaultPopupProvider is registered on the popup provider point. The validation label binder is
   * still needed because the popup's content model is a validation label, and its view becomes the
   * popup content.
   */
  private val pluginXml = """
    <idea-plugin>
      <id>test</id>
      <extensionPoints>
        <extensionPoint qualifiedName="com.intellij.rdclient.view" beanClass="com.intellij.openapi.extensions.KeyedFactoryEPBean"/>
        <extensionPoint qualifiedName="com.intellij.rd.popupProvider" interface="com.jetbrains.rd.ui.bindable.popup.PopupProvider"/>
      </extensionPoints>
      <extensions defaultNs="com.intellij">
        <applicationService serviceImplementation="com.jetbrains.rd.ui.bindable.ConverterStorage" client="all"/>
        <applicationService serviceImplementation="com.jetbrains.rd.ui.bindable.ExtensionStorage" client="all"/>
        <rdclient.view key="com.jetbrains.ide.model.uiautomation.BeValidationLabel"
                       implementationClass="com.jetbrains.rd.ui.bindable.views.ValidationLabelViewControl"/>
        <rd.popupProvider implementation="com.jetbrains.rd.ui.bindable.popup.DefaultPopupProvider"/>
      </extensions>
    </idea-plugin>
  """.trimIndent()

  @Test
  fun `a default popup closes only once the model says so`() {
    val app = ApplicationImpl(PluginDescriptor.load(pluginXml.byteInputStream(), javaClass.classLoader), true)
    try {
      val lifetime = LifetimeDefinition()
      // cancelOnClickOutside and cancelKeyEnabled are on, but this test closes the popup only
      // through cancel() calls.
      val settings = BeAbstractPopupSettings(
        isMovable = true, isResizable = true, isFocused = true, closeOnEnter = false, cancelOnClickOutside = true,
        cancelOnOtherWindowOpen = false, cancelOnWindowDeactivation = true, cancelKeyEnabled = true,
        ignoreHeaderSizeInPositioning = false, stretchToOwnerWidth = false, stretchToOwnerHeight = false,
        modality = DialogModality.NON_MODAL, layoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION, adText = null)
      // The validation label wrapped in DefaultPopupContent is the one whose view appears as the
      // popup's JPanel content below.
      val model = BeAbstractPopup(null, DefaultPopupContent(BeValidationLabel()), null, BeValidationLabel(), BeValidationLabel(),
                                  BeValidationLabel(), settings)

      // getPopup must return the platform's AbstractPopup, whose content and isDisposed are what
      // the checks below read.
      val popup = assertIs<AbstractPopup>(PopupProvider.getPopup(lifetime, null, model))
      assertIs<JPanel>(popup.content)

      // Closing from this side is only a request: the model hears CANCEL and the popup stays.
      popup.cancel()
      // Still alive: the cancel became a request recorded in the model, not a disposal.
      assertFalse(popup.isDisposed)
      assertEquals(DialogResult.CANCEL, model.result.valueOrNull)

      // Once the model itself reports CLOSE, the next cancel goes through and disposes the popup.
      model.result.set(DialogResult.CLOSE)
      popup.cancel()
      assertTrue(popup.isDisposed)
      // The lifetime is ended before the application is disposed in finally.
      lifetime.terminate()
    }
    finally {
      // Runs even if an assertion fails, so the application never outlives the test.
      Disposer.dispose(app)
    }
  }
}
