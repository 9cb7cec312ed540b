/*
 * Turns a BeAbstractPopup model into a JBPopup and keeps the two in step for the given lifetime.
 * When the model's loaded signal fires, loadPopup builds the popup and connects the model's
 * result, title and resize signals to it. The focus data context is then fetched asynchronously,
 * and showPopup places the popup on the Swing thread according to the model's position context.
 * Ending the lifetime sets the result to CLOSE and cancels and disposes a live popup, so model and
 * popup are torn down together.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionMousePositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupPositionTreeOrTableSelectedItemContext
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.ui.bindable.views.contextProviders.BeContextProvider
import com.jetbrains.rd.ui.bindable.views.listControl.utils.tryGetSelectedItemBounds
import com.jetbrains.rd.ui.bindable.views.utils.getSize
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.ui.bindableUi.views.utils.resizePopup
import java.awt.Dimension
import java.awt.MouseInfo
import java.awt.Point
import java.awt.event.KeyAdapter
import java.awt.event.MouseAdapter
import javax.swing.JPanel
import javax.swing.SwingUtilities

class PopupViewControl(val lifetime: Lifetime, private val project: Project?, internal val model: BeAbstractPopup, private val isReflection: Boolean) {

    /**
     * Nothing is shown until the model signals it is loaded, and each firing of loaded builds and
     * shows a new popup.
     */
    fun showPopup() {
        model.loaded.advise(lifetime) {

            val popup = loadPopup()

            DataManager.getInstance().dataContextFromFocusAsync.onSuccess { dataContext ->
                SwingUtilities.invokeLater {
                    if (popup.isDisposed) {
                        return@invokeLater
                    }
                    showPopup(popup, dataContext)

                    // The popup is tagged with the model's dataId only after it is shown; -1 is
                    // used when the model has no id.
                    PopupUtils.putRdPopupId(popup, model.dataId.valueOrNull ?: -1)
                }
            }
        }
    }

    private fun loadPopup(): JBPopup {
        // A null from the provider is treated as an error rather than silently showing nothing.
        val popup: JBPopup = PopupProvider.getPopup(lifetime, project, model) ?: throw IllegalStateException()

        // Stretch, OK handler and minimum size are applied only to AbstractPopup instances; other
        // JBPopup implementations skip them.
        if (popup is AbstractPopup) {
            popup.setStretchToOwnerWidth(model.settings.stretchToOwnerWidth)
            popup.setStretchToOwnerHeight(model.settings.stretchToOwnerHeight)
            // Accepting fires accept before setting the result to OK, so accept listeners run
            // before result listeners.
            popup.setOkHandler {
                model.accept.fire()
                model.result.set(DialogResult.OK)
            }

            // The minimum size is applied only when both the model value and its converted size
            // are non-null.
            model.minimumSize.value?.let {
                it.getSize()?.let { (width, height) -> popup.setMinimumSize(Dimension(width, height)) }
            }
        }

        // Only a CLOSE result cancels the popup, and only while it is not yet disposed; other
        // results leave it open.
        model.result.advise(lifetime) {
            if (it == DialogResult.CLOSE && !popup.isDisposed) {
                popup.cancel(null)
            }
        }

        model.title?.text?.change?.advise(lifetime) {
            popup.setCaption(it)
        }

        // A negative width or height means no explicit size. For example, (-1, 200) goes to
        // resizePopup, which recomputes the size, while (300, 200) sets the size exactly.
        model.resize.advise(lifetime) { size ->
            val (width, height) = size.getSize()
            if (width >= 0 && height >= 0) {
                popup.setSize(Dimension(width, height))
            } else {
                popup.resizePopup()
            }
        }

        // The model always receives CLOSE, even when the popup is already disposed; cancel and
        // dispose run only for a live popup.
        lifetime.onTermination {
            model.result.set(DialogResult.CLOSE)
            if (popup.isDisposed) return@onTermination
            popup.cancel()
            Disposer.dispose(popup)
        }

        // For reflection popups, a transparent glass pane is installed before showing. Its empty
        // mouse and key listeners make it receive those events instead of the content beneath it.
        if (isReflection) {
            popup.addListener(object : JBPopupListener {
                override fun beforeShown(event: LightweightWindowEvent) {
                    val glassPane = JPanel()
                    glassPane.isOpaque = false
                    glassPane.isVisible = true

                    // Empty listeners make the glass pane receive mouse and key events
                    glassPane.addMouseListener(object : MouseAdapter() {})
                    glassPane.addKeyListener(object : KeyAdapter() {})

                    SwingUtilities.getRootPane(event.asPopup().content)?.glassPane = glassPane
                }
            })
        }

        return popup
    }

    /**
     * When a context lacks what it needs (a component, a project or a focused component),
     * placement falls back to showInBestPositionFor with the focus data context.
     */
    private fun showPopup(popup: JBPopup, dataContext: DataContext) {

        val context = model.context.valueOrNull
        // Uses the focused component in the project, or else the most recently focused window, as
        // the owner for placement in screen coordinates.
        val focusComponent = WindowManagerEx.getInstanceEx().getFocusedComponent(project) ?: WindowManagerEx.getInstanceEx().mostRecentFocusedWindow

        when (context) {
            is BePopupPositionFocusContext -> popup.showInFocusCenter()
            is BePopupPositionActiveWindowContext -> popup.showCenteredInCurrentWindow(context.projectId.toProject())
            is BePopupPositionTreeOrTableSelectedItemContext -> {
                // Looks up the Swing component registered for the context's componentId in the
                // current client session.
                val component = ConverterStorage.getInstance(ClientSessionsUtil.getCurrentSession(application)).tryGetComponentByDataId(context.componentId)
                val selectedUnderlyingComponentBounds = component?.let {
                    tryGetSelectedItemBounds(it)
                }

                if (selectedUnderlyingComponentBounds != null) {
                    // Anchors the popup at the right edge and vertical middle of the selected
                    // item, relative to that component. For example, bounds at (10, 40) with size
                    // 100x20 give the point (110, 50).
                    val point = Point(
                            selectedUnderlyingComponentBounds.point.point.x + selectedUnderlyingComponentBounds.dimension.width,
                            selectedUnderlyingComponentBounds.point.point.y + selectedUnderlyingComponentBounds.dimension.height / 2)
                    popup.show(RelativePoint(selectedUnderlyingComponentBounds.component, point))
                } else {
                    popup.showInBestPositionFor(dataContext)
                }
            }
            is BePopupPositionComponentContext -> {
                // The constructor's project takes precedence; otherwise the project is read from
                // the data context.
                val currentProject = this.project ?: CommonDataKeys.PROJECT.getData(dataContext)
                val point = BeContextProvider.getPointFromContext(currentProject, context, popup.content.preferredSize)
                if (point != null) {
                    popup.show(point)
                } else if (currentProject != null) {
                    popup.showCenteredInCurrentWindow(currentProject)
                } else {
                    popup.showInBestPositionFor(dataContext)
                }
            }
            is BePopupPositionMousePositionContext -> {
                if (focusComponent != null) {
                    popup.showInScreenCoordinates(focusComponent, MouseInfo.getPointerInfo().location)
                } else {
                    popup.showInBestPositionFor(dataContext)
                }
            }
            is BePopupPositionScreenPointContext -> {
                if (focusComponent != null) {
                    popup.showInScreenCoordinates(focusComponent, Point(context.x, context.y))
                } else {
                    popup.showInBestPositionFor(dataContext)
                }
            }
            is BePopupPositionDataContextContext -> popup.showInBestPositionFor(dataContext)
            else -> {
                // Other context types are passed to BeShowPopupHandler; if it returns false, the
                // popup falls back to placement from the data context.
                if (!BeShowPopupHandler.showPopup(popup, context)) {
                    popup.showInBestPositionFor(dataContext)
                }
            }
        }
    }
}
