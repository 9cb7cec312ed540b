/*
 * A toolbar widget that shows an icon, a status label and a host text in one row and acts as an
 * action button. It first copies text, icon and status from the given Presentation, then a
 * property listener keeps them in step. Mouse events drive two flags, rollover and pressed, which
 * decide the pop state, the background colour and, on release, whether the action runs. In the new
 * UI only hovered or pressed states paint a rounded background. A companion object decodes the
 * string constants the class compares against, on first use.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Implements ActionButtonComponent by hand: getPopState is computed from myRollover, myMouseDown,
 * isEnabled and focus, and both painting paths read it.
 */
class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation
) : JPanel(), ActionButtonComponent {

    val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Each child label passes its own mouse events on to this panel's processMouseEvent, so
     * hovering or pressing a label moves the same rollover and press state as the panel itself.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel: StatusLabel
    private val look = ActionButtonLook.SYSTEM_LOOK
    /**
     * Button is in rollover state
     */
    private var myRollover = false

    /**
     * Set by a plain left press and cleared on release; combined with myRollover it gives the
     * PUSHED state.
     */
    private var myMouseDown = false

    /**
     * Tracks whether hostLabel is attached; getBackgroundColor also reads it to drop the hover
     * fill while the label is hidden.
     */
    private var _shouldShow = true

    init {
        this.statusLabel = object : StatusLabel() {
            override fun processMouseEvent(e: MouseEvent) {
                super.processMouseEvent(e)
                fixHoveringOnMainToolbar(e)
            }

        }

        setLayout(BoxLayout(this, BoxLayout.X_AXIS))
        setOpaque(false)
        setBorder(BorderFactory.createEmptyBorder())
        if (ExperimentalUI.isNewUI()) {
            setBorder(JBUI.Borders.emptyTop(3))
        }
        setBackground(JBColor.PanelBackground)
        // Focusable only while a screen reader is active, so the SELECTED pop state (focus owner)
        // can only occur then.
        setFocusable(ScreenReader.isActive())
        // Enabling mouse events lets processMouseEvent receive them even though no MouseListener
        // is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)
        presentation.text?.let {setText(it) };
        iconLabel.setIcon(presentation.icon)
        (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (kind, statusText) ->
            statusLabel.updateStatus(kind, statusText)
        }

        // Property names are matched against decoded constants and the status key; values of an
        // unexpected type, or properties that match nothing, are ignored. The return@ only leaves
        // the lambda, so the tooltip branch, which has none, ends the same way.
        presentation.addPropertyChangeListener { e ->
            val propertyName = e.propertyName

            when (propertyName) {
                decryptString(-1605260420, 1605253607, 89955400287355L.toInt()) ->  {
                    (e.newValue as? String)?.let { setText(it) }
                    return@addPropertyChangeListener
                }
                decryptString(-1605260419, 1605246528, 89955400287355L.toInt()) -> tooltipText = e.newValue as? String
                decryptString(-1605260418, 1605254907, 89955400287355L.toInt()) -> {
                    (e.newValue as? Icon)?.let { iconLabel.setIcon(it) }
                    return@addPropertyChangeListener
                }
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (e.newValue as? StatusLabelUpdate)?.let { (kind, statusText) ->
                        statusLabel.updateStatus(kind, statusText)
                    }
                    return@addPropertyChangeListener
                }
            }
        }
        // At construction the rollover and press flags are false, so this resolves to the named
        // theme colour with the foreground as fallback.
        setBackground(getBackgroundColor())
        // Children are added in this order; updateShowState re-adds hostLabel at the end, so it
        // stays last.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    private fun getText(): String = hostLabel.text

    private fun setText(value : String) {
        hostLabel.setText(value)
    }

    /**
     * The setter goes through updateToolTipText, which may install a HelpTooltip on the panel; the
     * getter reads the host label's own tooltip.
     */
    private var tooltipText: String?
        get () = hostLabel.toolTipText
        set(value) {
            updateToolTipText(value)
        }

    /**
     * Forwarding happens only for one decoded place value; for any other place the child labels
     * keep their events to themselves.
     */
    fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if(place != decryptString(1158143002, 1158123123, 41290657461015L.toInt()))
            return
        processMouseEvent(e)
    }

    /**
     * Adds or removes hostLabel only when the flag actually changes, so repeated calls with the
     * same value do nothing. It neither revalidates nor repaints.
     */
    fun updateShowState(shouldShow: Boolean) {
        if(shouldShow) {
            if(!_shouldShow)
                add(hostLabel)
        } else {
            if(_shouldShow)
                remove(hostLabel)
        }
        _shouldShow = shouldShow
    }

    /**
     * super is not called, so only the background is painted here; the children paint themselves.
     */
    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        } else {
            look.paintBackground(g, this)
        }
    }

    /**
     * Nothing is drawn in the NORMAL state, nor when getBackgroundColor returns null (hover or
     * press while the host label is hidden). Otherwise the whole panel is filled with a rounded
     * rectangle whose arc is the toolbar hover arc.
     */
    private fun paintBackgroundNewUi(g: Graphics) {
        val popState = getPopState()
        if (popState == ActionButtonComponent.NORMAL) return

        val rect = Rectangle(this.size)
        val bg = getBackgroundColor() ?: return

        // A copy of the Graphics keeps the rendering hints from leaking into sibling painting; it
        // is disposed in finally even if filling throws.
        val g2d = g.create() as Graphics2D
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

            val arcDiameter = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

            g2d.color = bg
            g2d.fill(
                RoundRectangle2D.Float(
                    rect.x.toFloat(),
                    rect.y.toFloat(),
                    rect.width.toFloat(),
                    rect.height.toFloat(),
                    arcDiameter,
                    arcDiameter
                )
            )
        }
        finally {
            g2d.dispose()
        }
    }
    /**
     * JPanel's constructor calls updateUI before this class's fields are set, so look can still be
     * null here; the safe call covers that first call.
     */
    override fun updateUI() {
        if(ExperimentalUI.isNewUI()) {
            super.updateUI()
        } else
            look?.updateUI()
    }

    /**
     * With IDE help tooltips enabled, any earlier HelpTooltip is disposed first so they do not
     * pile up. A null or empty description leaves none installed. Otherwise the plain Swing
     * tooltip is set.
     */
    private fun updateToolTipText(@Nls description: String? ) {
        if (UISettings.isIdeHelpTooltipEnabled()) {
            HelpTooltip.dispose(this)
            if (!description.isNullOrEmpty()) {
                HelpTooltip().setDescription(description).installOn(this)
            }
        } else {
            setToolTipText(description)
        }
    }

    /**
     * Presses are ignored for any button but the left and when meta is down; AWT also reports
     * right-button events as meta-down.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean = e.isMetaDown || e.getButton() != MouseEvent.BUTTON1

    /**
     * Builds a toolbar-kind event from this component's data context and runs the action through
     * the manager's callbacks. Statistics and a toolbar refresh follow only if the action was
     * really performed.
     */
    private fun performAction(mouseEvent: MouseEvent) {
        val context = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, mouseEvent)

        if (!isEnabled) {
            return
        }

        val manager = event.actionManager as ActionManagerEx

        val result = manager.performWithActionCallbacks(action, event) {
            actionPerformed(event)
        }

        if (!result.isPerformed) {
            return
        }

        if (event.getInputEvent() is MouseEvent) {
            ToolbarClicksCollector.record(action, place, mouseEvent, event.dataContext)
        }

        val toolbar = ActionToolbar.findToolbarBy(this)
        if (toolbar != null) {
            toolbar.updateActionsAsync()
        }
    }

    private fun actionPerformed(event: AnActionEvent) {
        // The tooltip is hidden before the action runs, so it does not stay over a popup the
        // action may open.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    /**
     * super runs first so registered listeners can consume the event; consumed events change no
     * state.
     */
    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        if (e.isConsumed) {
            return
        }

        val skipPress = checkSkipPressForEvent(e)
        when (e.getID()) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) return
                if (!isEnabled) return

                myMouseDown = true
                repaint()
            }

            // The action runs only if the pointer is still over the component. Example: press,
            // drag out (EXITED clears myRollover), then release: nothing is performed, only the
            // press flag resets.
            MouseEvent.MOUSE_RELEASED -> run {
                if (skipPress) return
                if (!isEnabled) return

                myMouseDown = false


                if(myRollover) {
                    performAction(e)
                }
                repaint()
            }

            MouseEvent.MOUSE_ENTERED -> run {
                myRollover = true
                repaint()
            }

            MouseEvent.MOUSE_EXITED -> run {
                myRollover = false
                repaint()
            }
        }
    }

    /**
     * Width follows the layout of the three labels, while height is fixed to the toolbar's default
     * minimum button height.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Example: hovered, pressed and enabled gives PUSHED; hovered and enabled gives POPPED; a
     * disabled hovered widget falls through to SELECTED if focused, else NORMAL.
     */
    override fun getPopState(): Int {
        if (myRollover && myMouseDown && isEnabled) return ActionButtonComponent.PUSHED
        return if (myRollover && isEnabled) ActionButtonComponent.POPPED else (if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL)
    }

    /**
     * Hover and press use the header background for the current pop state, or null while the host
     * label is hidden. Every other state uses a named theme colour whose key is decoded at
     * runtime.
     */
    private fun getBackgroundColor(): Color? {
        val popState = getPopState()
        return if (popState == ActionButtonComponent.PUSHED || popState == ActionButtonComponent.POPPED) {
            if(!_shouldShow)
                null
            else
                getHeaderBackgroundColor(this, getPopState())
        } else {
            JBColor.namedColor(decryptString(368478782, 368479878, 72752082527550L.toInt()), JBColor.foreground())
        }
    }

    /**
     * Holds the encoded string table and a lazily filled cache of decoded strings, both indexed by
     * slot.
     */
    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        /**
         * 256 entries, indexed by the low byte of an entry's first character; the value is
         * subtracted from both decoding keys.
         */
        private val substitution = intArrayOf(
            99, 35, 215, 42, 43, 198, 26, 55, 211, 119,
            76, 248, 61, 10, 174, 190, 74, 178, 237, 165,
            186, 88, 152, 159, 133, 250, 149, 137, 47, 124,
            110, 157, 2, 86, 249, 63, 172, 221, 126, 96,
            81, 0, 53, 82, 245, 113, 24, 143, 21, 41,
            48, 224, 150, 218, 36, 192, 219, 9, 66, 243,
            225, 166, 101, 138, 111, 185, 246, 201, 40, 5,
            33, 222, 240, 105, 204, 241, 232, 146, 163, 98,
            196, 7, 25, 145, 156, 79, 29, 199, 193, 180,
            203, 70, 255, 188, 80, 123, 103, 118, 252, 125,
            11, 209, 206, 191, 116, 220, 16, 31, 161, 131,
            213, 129, 117, 181, 15, 176, 30, 18, 8, 228,
            230, 168, 84, 58, 92, 20, 171, 3, 130, 28,
            148, 217, 189, 112, 62, 207, 175, 59, 77, 46,
            162, 104, 160, 132, 179, 233, 214, 144, 102, 210,
            197, 85, 253, 251, 153, 182, 127, 75, 128, 57,
            134, 208, 73, 32, 247, 216, 177, 97, 254, 23,
            184, 109, 227, 13, 100, 19, 12, 39, 78, 242,
            27, 37, 95, 212, 68, 38, 65, 158, 89, 91,
            6, 90, 236, 155, 106, 195, 72, 60, 108, 244,
            226, 56, 122, 115, 52, 164, 107, 22, 54, 169,
            45, 235, 139, 187, 64, 140, 83, 34, 93, 71,
            231, 183, 238, 173, 4, 49, 223, 14, 200, 154,
            94, 50, 167, 51, 17, 141, 142, 136, 205, 120,
            147, 170, 135, 229, 114, 121, 44, 67, 1, 151,
            194, 234, 87, 69, 202, 239
        )

        /**
         * Both packed blocks fill one 15-slot array; the second starts at the count the first
         * returns. The cache has the same size.
         */
        init {
            val strings = arrayOfNulls<String>(15)
            val count = unpackStrings("", 6, 122, strings, 0)
            unpackStrings("", 11, 123, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(15)
        }

        // Splits a packed block into length-prefixed entries and unmasks each entry
        private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var index = -1
            while (true) {
                index++
                val chars = packed.substring(index, index + length).toCharArray()
                var i = 0
                do {
                    // The per-position salt repeats every seven characters and is xored with the
                    // block mask before unmasking each character.
                    val salt = when (i % 7) {
                        0 -> 119
                        1 -> 26
                        2 -> 75
                        3 -> 53
                        4 -> 10
                        5 -> 21
                        else -> 79
                    }
                    chars[i] = (chars[i].code xor (mask xor salt)).toChar()
                    i++
                } while (i < chars.size)
                target[count++] = String(chars).intern()
                index += length
                if (index >= packed.length) {
                    return count
                }
                length = packed[index].code
            }
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of index xor seed xor the constant pick the slot, which must
            // fall within the 15 table entries.
            val slot = (index xor seed xor 0xffffaf0b.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = substitution[chars[0].code and 0xff]
                val mixed = key xor seed
                // Two 8-bit keys come from the low and next byte of key xor seed, minus the table
                // offset and wrapped into 0..255. Example: low byte 5 and offset 32 give 5 - 32 +
                // 256 = 229.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character its key is
                // rotated right by 3 within 8 bits and xored with the character just decoded, so
                // each result depends on all earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The interned result is cached, so later calls with the same slot return the same
                // instance without decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
