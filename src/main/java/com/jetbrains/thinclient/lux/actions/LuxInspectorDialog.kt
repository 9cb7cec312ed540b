/*
 * Lists the given lux component holders beside the texts of the selected one, with a button at the
 * bottom. Choosing in the left list sets selectedComponent. A listener on that property swaps the
 * right list's model, and the button is enabled only while something is selected.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import java.awt.BorderLayout
import java.awt.GridLayout
import javax.swing.DefaultListModel
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane

/**
 * Shows the lux components of the client; for the selected one, the texts the host draws into it
 * (collected while the host repaints it). [selectedComponent] holds the selection.
 */
class LuxInspectorDialog(project: Project?, private val components: List<LuxFrontendComponentHolder>) : DialogWrapper(project) {
  val selectedComponent: AtomicProperty<LuxFrontendComponentHolder?> = AtomicProperty(null)

  init {
    title = "Lux Inspector"
    // DialogWrapper.init() builds the dialog through createCenterPanel, so the title is set first
    // and the listeners are wired during this call.
    init()
  }

  override fun createCenterPanel(): JComponent {
    val componentList = JList(components.toTypedArray())
    componentList.addListSelectionListener { selectedComponent.set(componentList.selectedValue) }

    val textList = JList<String>()
    // Every selection change replaces the whole model, and a cleared selection shows an empty list
    // instead of the previous component's texts.
    selectedComponent.afterChange { holder ->
      textList.model = if (holder != null) LuxInspectorDialogCreateTextListClosure1x1x1x1(holder) else DefaultListModel()
    }

    val repaintButton = JButton("Repaint")
    val isComponentSelected = LuxInspectorDialogIsComponentSelectedClosure(this)
    repaintButton.isEnabled = isComponentSelected()
    isComponentSelected.addListener { repaintButton.isEnabled = it }
    // A click while nothing is selected does nothing.
    repaintButton.addActionListener { selectedComponent.get()?.panel?.forceHostToRepaint() }

    // One row with two equal columns: components on the left, texts on the right.
    val lists = JPanel(GridLayout(1, 2))
    lists.add(JScrollPane(componentList))
    lists.add(JScrollPane(textList))
    val panel = JPanel(BorderLayout())
    panel.add(lists, BorderLayout.CENTER)
    panel.add(repaintButton, BorderLayout.SOUTH)
    return panel
  }
}
