/*
 * Mirrors a project's IDE status bar to a connected client through the protocol's status bar
 * model, and sends the client's clicks back to the real widgets. On creation, on the UI thread, it
 * checks status bar permission, binds statusBarModel, points the status bar's editor provider at
 * the guest editor manager, and replays every current widget into a listener closure that is also
 * subscribed for later changes. Widgets with a presentation become text, icon or multi-value
 * presentation models that updateFrom refreshes, while custom widgets become a control that tracks
 * the live Swing component. Clicks from the client become synthetic AWT mouse events. A companion
 * string table is decoded on first use and cached.
 */
package com.jetbrains.rdserver.status

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.wm.CustomStatusBarWidget
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ide.model.CustomWidgetModel
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.MouseEventModel
import com.jetbrains.rd.ide.model.MultipleTextValuesWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ide.model.StatusBarModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.WidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import com.jetbrains.rd.ide.model.statusBarModel
import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rdserver.core.getProtocolModel
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.event.MouseEvent
import javax.swing.JComponent

internal class BackendStatusBarHost(private val session: ClientProjectSession) : LifetimedService() {
    /**
     * Assigned only after the permission check passes, so calling updateWidget without that access
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var statusBarModel: StatusBarModel

    init {
        // Runs on the UI thread under serviceLifetime, so the setup is cancelled if the service
        // ends first.
        serviceLifetime.launchOnUi {
            // Without status bar widget access nothing is bound or subscribed.
            if (!ClientPermissionManager.getInstance(session).hasStatusBarWidgetAccess) return@launchOnUi
            statusBarModel = getProtocolModel(session).statusBarModel
            // A project with no status bar stops here with the model bound but no widgets
            // published.
            val statusBar = WindowManager.getInstance().getStatusBar(session.project) ?: return@launchOnUi
            if (statusBar is IdeStatusBarImpl) {
                // Only IdeStatusBarImpl exposes editorProvider, and the termination callback
                // registered next receives this same status bar.
                statusBar.editorProvider = BackendStatusBarHostClosure1x1(GuestFileEditorManager.getInstance(session))
                serviceLifetime.onTermination(BackendStatusBarHostClosure1x2(statusBar))
            }
            val statusBarListener = BackendStatusBarHostListenerClosure1x1(this@BackendStatusBarHost, statusBar)
            // Existing widgets are passed to widgetAdded with their anchors before subscribing, so
            // the client also receives widgets that were added before this service started.
            statusBar.allWidgets?.forEach { widget ->
                statusBarListener.widgetAdded(widget, statusBar.getWidgetAnchor(widget.ID()))
            }

            // The host is passed as the parent disposable, so the listener is removed when the
            // service is disposed.
            statusBar.addListener(statusBarListener, this@BackendStatusBarHost)
        }
    }

    /**
     * Prefers the component that IdeStatusBarImpl registered under the widget ID, then a custom
     * widget's own component, and otherwise returns null.
     */
    internal fun getWidgetComponent(widget: StatusBarWidget, statusBar: StatusBar): JComponent? {
        return (statusBar as? IdeStatusBarImpl)?.getWidgetComponent(widget.ID()) ?: (widget as? CustomStatusBarWidget)?.component
    }

    internal fun updateWidget(widgetId: String, widget: StatusBarWidget) {
        // Custom widgets are skipped because their control already follows the component through
        // listeners.
        if (widget is CustomStatusBarWidget) return
        // Does nothing unless the ID maps to a predefined model, which covers unknown IDs and
        // custom models.
        val widgetModel = statusBarModel.id2Widgets[widgetId] as? PredefinedWidgetModel ?: return
        updateFrom(widgetModel.presentation, widget.presentation)
        // Fired only after all fields are set, so the client reacts to a complete update.
        widgetModel.updated.fire(Unit)
    }

    internal fun toProtocol(statusBarWidget: StatusBarWidget, anchor: String, component: JComponent): WidgetModel? {
        return when (statusBarWidget) {
            is CustomStatusBarWidget -> customStatusBarWidgetToProtocol(anchor, component)
            else -> {
                // Yields null when the widget has no presentation or its presentation type is
                // unsupported, so such widgets get no model.
                val model = toProtocol(statusBarWidget.presentation ?: return null, component) ?: return null
                PredefinedWidgetModel(model, anchor)
            }
        }
    }

    private fun customStatusBarWidgetToProtocol(anchor: String, component: JComponent): WidgetModel {
        // The control is built against serviceLifetime, and its visibility and enabled state are
        // seeded here and kept current by the listeners below.
        val control = component.toBeModel(TrackOptions(session.appSession), serviceLifetime)
        val model = CustomWidgetModel(control, anchor)
        val visibility =
            if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Collapsed
        control.visible.set(visibility)
        control.enabled.set(component.isEnabled)
        // A click from the client carries screen bounds and is replayed on the component within
        // them.
        model.click.advise(serviceLifetime) { bounds ->
            component.click(bounds)
        }
        // Re-reads isEnabled whenever the property named by this table entry changes.
        component.addPropertyChangeListener(decryptString(-1966532733, -1966527218, 1966514044)) {
            control.enabled.set(component.isEnabled)
        }
        // Hierarchy events such as showing or hiding re-evaluate visibility, with hidden mapped to
        // Collapsed.
        component.addHierarchyListener {
            control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Collapsed)
        }
        return model
    }

    private fun toProtocol(
        presentation: StatusBarWidget.WidgetPresentation,
        component: JComponent
    ): WidgetPresentationModel? {
        val model = when (presentation) {
            is StatusBarWidget.MultipleTextValuesPresentation -> MultipleTextValuesWidgetPresentationModel().also {
                // Multi-value widgets also open their popup by replaying a click on the component
                // at the client's bounds.
                it.showPopup.advise(serviceLifetime) { bounds -> component.click(bounds) }
            }
            is StatusBarWidget.TextPresentation -> TextWidgetPresentationModel()
            is StatusBarWidget.IconPresentation -> IconWidgetPresentationModel()
            else -> {
                // Any other presentation type cannot be represented, and the caller then drops the
                // widget.
                return null
            }
        }

        // Client clicks are rebuilt as AWT events on the component and handed to the
        // clickConsumer, and they are ignored when the presentation has none.
        model.click.advise(serviceLifetime) { mouseEvent ->
            val awtEvent = mouseEvent.fromProtocol(component)
            presentation.clickConsumer?.consume(awtEvent)
        }

        // Fills the initial values so the model is complete before it is returned.
        updateFrom(model, presentation)
        return model
    }

    private fun updateFrom(model: WidgetPresentationModel, presentation: StatusBarWidget.WidgetPresentation?) {
        // The casts assume the model was created by toProtocol from the same presentation type,
        // and a null or other presentation changes nothing.
        when (presentation) {
            is StatusBarWidget.MultipleTextValuesPresentation -> updateFrom(
                model as MultipleTextValuesWidgetPresentationModel,
                presentation
            )
            is StatusBarWidget.TextPresentation -> updateFrom(model as TextWidgetPresentationModel, presentation)
            is StatusBarWidget.IconPresentation -> updateFrom(model as IconWidgetPresentationModel, presentation)
        }
    }

    private fun updateFrom(
        model: MultipleTextValuesWidgetPresentationModel,
        presentation: StatusBarWidget.MultipleTextValuesPresentation
    ) {
        model.shortcutText.set(presentation.shortcutText)
        model.tooltipText.set(presentation.tooltipText)
        model.selectedValue.set(presentation.selectedValue)
        // A null icon clears the client icon.
        model.icon.set(presentation.icon?.toModel())
    }

    private fun updateFrom(
        model: TextWidgetPresentationModel,
        presentation: StatusBarWidget.TextPresentation
    ) {
        model.shortcutText.set(presentation.shortcutText)
        model.tooltipText.set(presentation.tooltipText)
        model.text.set(presentation.text)
        model.alignment.set(presentation.alignment)
    }

    private fun updateFrom(
        model: IconWidgetPresentationModel,
        presentation: StatusBarWidget.IconPresentation
    ) {
        model.shortcutText.set(presentation.shortcutText)
        model.tooltipText.set(presentation.tooltipText)
        model.icon.set(presentation.icon?.toModel())
    }

    private fun JComponent.click(bounds: RectangleModel?) {
        // Null bounds stay null instead of being converted.
        val screenBounds = bounds?.fromModel()
        BackendClientComponentHost.getInstance().withScreenBounds(this, screenBounds) {
            click()
        }
    }

    private fun JComponent.click() {
        val ideEventQueue = IdeEventQueue.getInstance()
        // Sends enter, press, release and click in that order at (0,0) with click count 1 and the
        // left button, so a click handler sees a full gesture.
        for (type in intArrayOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED)) {
            val mouseEvent = MouseEvent(this, type, System.currentTimeMillis(), 0, 0, 0, 1, false, MouseEvent.BUTTON1)
            ideEventQueue.dispatchEvent(mouseEvent)
        }
    }

    /**
     * Copies id, modifiers, coordinates, click count and button from the client, stamps the
     * current time and never marks the event as a popup trigger.
     */
    private fun MouseEventModel.fromProtocol(component: JComponent): MouseEvent =
        MouseEvent(component, id, System.currentTimeMillis(), modifiers, x, y, clickCount, false, button)

    companion object {
        // The seven keys repeat per character by position modulo 7.
        private val CHUNK_KEYS = intArrayOf(84, 55, 126, 74, 120, 99, 58)

        // There are 256 entries, indexed by the low byte of an entry's first character to get the
        // shift used in decryptString.
        private val SUBSTITUTION = intArrayOf(
            60, 247, 18, 228, 237, 245, 65, 61, 69, 52,
            37, 136, 244, 95, 180, 182, 139, 231, 10, 96,
            183, 106, 172, 249, 240, 94, 23, 195, 32, 128,
            129, 104, 224, 150, 19, 219, 141, 167, 33, 3,
            119, 99, 152, 58, 204, 120, 250, 210, 131, 179,
            130, 87, 134, 88, 137, 112, 220, 203, 75, 115,
            57, 107, 216, 117, 232, 176, 198, 168, 196, 143,
            243, 90, 207, 50, 64, 144, 156, 253, 21, 200,
            118, 36, 239, 148, 161, 170, 153, 59, 93, 230,
            4, 174, 209, 55, 235, 5, 211, 248, 162, 255,
            191, 77, 13, 31, 192, 193, 108, 226, 17, 236,
            188, 173, 89, 102, 109, 0, 163, 251, 154, 2,
            215, 103, 190, 38, 98, 24, 48, 165, 79, 81,
            227, 51, 155, 178, 127, 78, 85, 6, 212, 91,
            25, 54, 46, 86, 49, 233, 234, 242, 35, 29,
            145, 76, 22, 185, 47, 45, 187, 160, 252, 218,
            151, 80, 122, 205, 138, 124, 213, 63, 146, 142,
            221, 159, 147, 71, 114, 113, 214, 27, 201, 197,
            7, 166, 241, 30, 53, 74, 68, 208, 169, 44,
            238, 66, 39, 73, 121, 158, 194, 175, 83, 28,
            206, 1, 82, 70, 126, 56, 41, 132, 110, 189,
            181, 100, 11, 84, 8, 123, 225, 135, 184, 15,
            111, 186, 92, 14, 116, 16, 229, 223, 9, 133,
            34, 246, 101, 157, 42, 20, 26, 105, 40, 43,
            140, 177, 62, 164, 202, 12, 171, 199, 67, 217,
            125, 72, 97, 222, 254, 149
        )

        // Holds ten masked entries, indexed by the value decryptString derives from its arguments.
        private val encryptedStrings: Array<String?>

        // Unpacks the length-prefixed string table; each chunk has its own first length and key
        init {
            val strings = arrayOfNulls<String>(10)
            var count = 0
            // Each triple gives the chunk data, the length of its first entry and the chunk key.
            for ((data, firstLength, key) in listOf(Triple("", 7, 105), Triple("", 8, 85))) {
                var length = firstLength
                var position = 0
                while (true) {
                    val chars = data.substring(position, position + length).toCharArray()
                    for (index in chars.indices) {
                        // The position index restarts for every entry, so the seven-key cycle
                        // begins again for each string.
                        chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    position += length
                    if (position >= data.length) break
                    // After each entry, one character gives the next entry's length and is
                    // skipped.
                    length = data[position].code
                    position++
                }
            }
            encryptedStrings = strings
        }

        // Parallel to encryptedStrings, so each entry is decoded at most once.
        private val decryptedStrings = arrayOfNulls<String>(10)

        // Decodes an entry of the string table once and caches the result
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of the combined arguments select the entry.
            val index = (selector xor salt xor 0xffff88fd.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The shift depends only on the entry's first stored character.
            val shift = SUBSTITUTION[chars[0].code and 0xff]
            val mixed = seed xor salt
            // For example, a low byte of 10 with shift 30 gives -20, which wraps to 236, so both
            // keys stay in 0 to 255.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            // Even and odd positions use separate keys, each rotated right by three bits within a
            // byte and mixed with the character just decoded, so later characters depend on
            // earlier ones of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and cached, so repeated calls return the same instance without decoding
            // again.
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }
}
