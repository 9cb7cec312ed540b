/*
 * Turns a BeToolbar view model either into a single action (getAction) or into a panel that holds
 * an IDE action toolbar next to optional content. Controls from primaryLeftItems and leftItems are
 * turned into actions and added to a LiveActionGroup under per-item lifetimes, so each action
 * leaves the group when its lifetime ends. The panel puts the content in the center and the
 * toolbar on the edge chosen by dock. The toolbar's target component is the content, or, when the
 * content is a spacer, whatever control is registered under the target id. BeToolbarPanel answers
 * data requests with the toolbar's control id.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlConstant
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.ide.model.uiautomation.ToolbarStyle
import com.jetbrains.rd.ui.bindable.BeControlsConstantProvider
import com.jetbrains.rd.ui.bindable.ExtensionStorage
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getAction
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.listControl.IActionOwner
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import com.jetbrains.rd.ui.bindable.views.utils.tryAddCustomShortCut
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.BorderLayout
import java.awt.LayoutManager2
import javax.swing.JComponent
import javax.swing.JPanel

class ToolbarViewControl : ViewBinder<BeToolbar>, IActionOwner<BeToolbar> {
    override fun getAction(lifetime: Lifetime, viewModel: BeToolbar): AnAction {
        val actionGroup = LiveActionGroup()
        // Each left item's action is added under that item's lifetime lt, so removing the item
        // also removes its action; controls whose getAction returns null add nothing.
        viewModel.leftItems.view(lifetime) { lt, _, control ->
            control.getAction(lt)?.let { actionGroup.add(lt, it) }
        }
        viewModel.primaryLeftItems.view(lifetime) { lt, controls ->
            controls.mapNotNull { it.getAction(lt) }.forEach { actionGroup.add(lt, it) }
        }
        return actionGroup
    }

    override fun bind(viewModel: BeToolbar, lifetime: Lifetime): JComponent {
        val dock = viewModel.dock
        val place = viewModel.place.value ?: "toolbar"

        val actionGroup = LiveActionGroup()
        // The toolbar is horizontal only for the TOP and BOTTOM docks; every other dock gives a
        // vertical toolbar.
        val actionToolbar = ActionManager.getInstance().createActionToolbar(place, actionGroup, dock == BeDock.TOP || dock == BeDock.BOTTOM)
        actionToolbar.component.isOpaque = false
        if (viewModel.toolbarStyle == ToolbarStyle.MINIMAL) {
            actionToolbar.setMiniMode(true)
        }

        // The target is cleared here so it is set only from the content or from a registered
        // control below.
        actionToolbar.setTargetComponent(null)

        val panel = BeToolbarPanel(BorderLayout(), viewModel)
        panel.isOpaque = false

        val view: JComponent = viewModel.content.getView(lifetime)
        // A BeSpacer as content counts as no content: the target then comes from the target id,
        // and no custom shortcuts are bound.
        val hasContent = viewModel.content !is BeSpacer

        if (hasContent) {
            view.putClientProperty("view", "view")
            panel.add(view, BorderLayout.CENTER)
            actionToolbar.setTargetComponent(view)
        } else {
            val targetControlId = viewModel.target.value
            if (targetControlId.isNotEmpty()) {
                // The callback sets the target each time a control with this id is registered; a
                // control that is not a JComponent sets a null target.
                ExtensionStorage.getInstance(ClientSessionsUtil.getCurrentSession(application)).registerViewExtension(lifetime, targetControlId) { _, c ->
                    actionToolbar.setTargetComponent(c as? JComponent)
                }
            }
        }

        fun addActionControl(lt: Lifetime, control: BeControl) {
            val action = control.getAction(lt)
            action?.let { actionGroup.add(lt, it) }

            // Custom shortcuts are bound to the content view and its root pane, so they are added
            // only when real content exists.
            if (control is BePredefinedBehaviorButton && hasContent) {
                control.tryAddCustomShortCut(action, panel.rootPane, view, lt)
            }
        }

        // The current primary items are added at once under a nested lifetime. When the view
        // callback runs, that lifetime is terminated first, which removes these actions before the
        // callback adds the current list, so the same controls are not added twice.
        val initialPrimaryLifetime = lifetime.createNested()
        viewModel.primaryLeftItems.valueOrNull?.forEach { addActionControl(initialPrimaryLifetime, it) }
        viewModel.primaryLeftItems.view(lifetime) { lt, controls ->
            initialPrimaryLifetime.terminate()
            controls.forEach { addActionControl(lt, it) }
        }
        viewModel.leftItems.view(lifetime) { lt, _, control -> addActionControl(lt, control) }

        // DEFAULT_IDE_POSITION and PARENT_DEPENDENT both map to the east edge, the same as RIGHT.
        panel.add(actionToolbar.component, when (dock) {
            BeDock.TOP -> BorderLayout.NORTH
            BeDock.BOTTOM -> BorderLayout.SOUTH
            BeDock.LEFT -> BorderLayout.WEST
            BeDock.RIGHT -> BorderLayout.EAST
            BeDock.DEFAULT_IDE_POSITION -> BorderLayout.EAST
            BeDock.PARENT_DEPENDENT -> BorderLayout.EAST
        })

        return panel
    }

    /**
     * For the BeControlsConstantProvider data id, this returns a one-element list holding a
     * BeControlConstant built from the current control id and an empty list; any other id returns
     * null.
     */
    class BeToolbarPanel(layoutManager: LayoutManager2, private val viewModel: BeToolbar) : JPanel(layoutManager), DataProvider {
        override fun getData(dataId: String): Any? {
            return when {
                BeControlsConstantProvider.dataId.`is`(dataId) -> listOf(BeControlConstant(viewModel.controlId.value, emptyList()))
                else -> null
            }
        }
    }
}
