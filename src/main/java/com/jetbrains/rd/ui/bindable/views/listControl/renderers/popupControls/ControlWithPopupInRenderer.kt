/*
 * Shows a cell's BeControl in a Swing panel and, in a visible, enabled editing cell, drops down a
 * list popup when it is pressed. A subclass calls init to fill the list and attach a press
 * listener, and setValue to place the shown component. All listeners share one press counter, and
 * only odd-numbered presses open or close the popup. mySetItemChosen must be assigned before any
 * item can be chosen.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers.popupControls

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.components.JBList
import com.jetbrains.ide.model.uiautomation.BeAbstractButton
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.utils.RdRendererCache
import net.miginfocom.swing.MigLayout
import java.awt.Dimension
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPanel

open class  ControlWithPopupInRenderer(migLayout: MigLayout, private val container: BeControl): JPanel(migLayout) {
    /**
     * Non-null only while a popup is shown; the close listener clears it, so the next press knows
     * whether to cancel or open.
     */
    private var popup: JBPopup? = null

    protected val myList = JBList<Any>()
    protected lateinit var mySetItemChosen: () -> Unit

    private val myCache = RdRendererCache()
    private val myCellRenderer = RdCellRenderer(arrayListOf(BeAlignment.Left))

    /**
     * Shared by every press listener this panel adds and reset to 0 after a choice.
     */
    private var myClickCount = 0

    /**
     * A null list leaves the previous model and renderer in place.
     */
    private fun initPopup(list: List<BeControl?>?) {
        if (list != null) {
            myList.model = JBList.createDefaultListModel(*list.toTypedArray())
            myCache.resetCounter()
            myList.cellRenderer = myCellRenderer
        }
    }

    protected fun createAndShowPopup(controlWithPopupInRenderer: ControlWithPopupInRenderer) {
        if (!isEnabled)
            return
        // A press while the popup is open closes it instead of opening a second one.
        if (popup != null) {
            popup!!.cancel()
            popup = null
            return
        }

        popup = JBPopupFactory.getInstance()
                .createListPopupBuilder(myList)
                .setItemChosenCallback {
                    // A chosen BeButton fires its click signal and a BeToggleButton flips its
                    // checked state; any other control goes straight to mySetItemChosen.
                    if (it is BeAbstractButton) {
                        when (it) {
                            is BeButton -> {
                                it.action.click.fire(Unit)
                            }
                            is BeToggleButton -> {
                                it.isChecked.set(!it.isChecked.value)
                            }
                        }
                    }

                    mySetItemChosen()
                    // Restarting at 0 makes the next press odd, so it opens the popup again.
                    myClickCount = 0
                }
                .setCancelCallback { true }
                .addListener(object : JBPopupListener {
                    override fun onClosed(event: LightweightWindowEvent) {
                        super.onClosed(event)
                        popup = null
                    }
                })
                .setMinSize(Dimension(controlWithPopupInRenderer.width, -1))
                .createPopup()

        // Anchored at the control's bottom-left corner with at least the control's width, so the
        // list drops down under the cell.
        popup?.show(RelativePoint(controlWithPopupInRenderer, Point(0, controlWithPopupInRenderer.height)))
    }

    protected fun init(model: BeControl, editor: Boolean, clickCount: Int, values: List<BeControl>?) {
        isEnabled = model.enabled.value
        toolTipText = model.tooltip.value

        if (editor && isEnabled && container.visible.valueOrNull == ControlVisibility.Visible) {
            initPopup(values)
            addMouseListener(object : MouseAdapter() {
                override fun mousePressed(event: MouseEvent?) {
                    ++myClickCount
                    // Presses 1, 2 and 3 give counts 1, 2 and 3; presses 1 and 3 call
                    // createAndShowPopup, while press 2 returns early.
                    if (myClickCount % 2 == 0) return
                    createAndShowPopup(this@ControlWithPopupInRenderer)
                }
            })
        }
    }

    protected open fun setValue(value: BeControl, settings: RdCellSettings) {
        removeAll()

        // This checks the shown value's own enabled state, while the panel's isEnabled was taken
        // from the model in init.
        val isEnabled = value.enabled.value
        val component = myCache.getComponent(value, null, settings)

        myCache.resetCounter()

        if (settings.isEditor && isEnabled && container.visible.valueOrNull == ControlVisibility.Visible) {
            val listener = object : MouseAdapter() {
                override fun mousePressed(event: MouseEvent?) {
                    ++myClickCount
                    if (myClickCount % 2 == 0) return

                    createAndShowPopup(this@ControlWithPopupInRenderer)
                }
            }

            // For a panel the listener goes on each direct child, so presses over the child
            // components also reach the shared counter.
            if (component is JPanel) {
                for (it in component.components)
                    it.addMouseListener(listener)
            }
            else
                component.addMouseListener(listener)
        }

        add(component, "growx")
    }
}
