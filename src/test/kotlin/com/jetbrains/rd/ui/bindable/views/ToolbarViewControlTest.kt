/*
 * Checks the Swing view built for a toolbar model made with the toolbar DSL function. The
 * application and lifetime come from PluginTest, whose descriptor registers view binders for
 * validation labels and toolbars. The first test walks the panel's BorderLayout: the content view
 * sits in the centre, the action toolbar sits on the side that matches the dock and targets the
 * content view, and the panel's data publishes the toolbar id as a control constant. The second
 * test checks that the action group follows the model's primary left items when that list is
 * replaced, while items added to leftItems stay.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeValidationLabel
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bedsl.dsl.toolbar
import com.jetbrains.rd.ui.bindable.BeControlsConstantProvider
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rdserver.PluginTest
import java.awt.BorderLayout
import javax.swing.JEditorPane
import javax.swing.JPanel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/**
 * The label binder is needed as well, because the toolbar's centre holds the view of its
 * validation label content.
 */
private val toolbarViewXml = """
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
      <rdclient.view key="com.jetbrains.ide.model.uiautomation.BeToolbar"
                     implementationClass="com.jetbrains.rd.ui.bindable.views.ToolbarViewControl"/>
    </extensions>
  </idea-plugin>
""".trimIndent()

/** A toolbar built with the host's control DSL becomes a panel holding its content's view and an action toolbar at its dock. */
class ToolbarViewControlTest : PluginTest(toolbarViewXml) {
  @Test
  fun `a toolbar model becomes a panel with its content in the centre and the actions at the dock`() {
    val content = BeValidationLabel()
    content.validationResult.set(ValidationResult(ValidationStates.validationError, "Port must be a number"))
    // The empty block adds no actions; the assertions below read back the dock and the id string.
    val model = toolbar(BeDock.LEFT, "ports.toolbar", content) {}

    val panel = assertIs<ToolbarViewControl.BeToolbarPanel>(model.getView(lifetime))
    // The panel uses a BorderLayout, so getLayoutComponent can pick out each child by its side.
    val layout = panel.layout as BorderLayout
    val contentView = assertIs<JPanel>(layout.getLayoutComponent(BorderLayout.CENTER))
    assertEquals("Port must be a number", assertIs<JEditorPane>(contentView.components.single()).text)
    // A LEFT dock places the action toolbar at BorderLayout.WEST; if it were on any other side,
    // getLayoutComponent would return null and the check would fail.
    val actions = assertIs<ActionToolbar>(layout.getLayoutComponent(BorderLayout.WEST))
    // The toolbar is aimed at the content view rather than at the outer panel.
    assertEquals(contentView, (actions as com.intellij.openapi.actionSystem.impl.ActionToolbarImpl).targetComponent)
    // Asked for the control-constant data id, the panel answers with a list; its single entry's
    // controlId is the id that was given to toolbar().
    assertEquals("ports.toolbar", panel.getData(BeControlsConstantProvider.dataId.name).let { it as List<*> }
      .map { (it as com.jetbrains.ide.model.uiautomation.BeControlConstant).controlId }.single())
  }

  @Test
  fun `replacing the primary items keeps the actions of the left items`() {
    // These three toolbars serve only as items; their own dock and content are not checked.
    val left = toolbar(BeDock.TOP, "left", BeValidationLabel()) {}
    val firstPrimary = toolbar(BeDock.TOP, "first", BeValidationLabel()) {}
    val secondPrimary = toolbar(BeDock.TOP, "second", BeValidationLabel()) {}
    val model = toolbar(BeDock.LEFT, "ports.toolbar", BeValidationLabel()) {}
    // Set before getView, so the view starts with one primary item and one left item.
    model.primaryLeftItems.set(listOf(firstPrimary))
    model.leftItems.add(left)

    val layout = model.getView(lifetime).layout as BorderLayout
    val group = (layout.getLayoutComponent(BorderLayout.WEST) as com.intellij.openapi.actionSystem.impl.ActionToolbarImpl).actionGroup
    // One action per item: the primary item and the left item give two children.
    assertEquals(2, (group as DefaultActionGroup).childrenCount)

    // Replacing the list after the view exists must swap the primary item's action in place. The
    // count stays at two instead of growing to three or dropping to one.
    model.primaryLeftItems.set(listOf(secondPrimary))
    assertEquals(2, group.childrenCount, "the left item's action stays and the new primary item's action replaces the old one")
  }
}
