/*
 * Translates Swing component state into BeControl model properties for the remote UI: visibility,
 * enabled, focus and tooltip, margins from insets or borders, size constraints, and label text
 * with mnemonics. Converter code calls these extensions on a newly built control. withMargin,
 * withBorder and withSizeConstraints return either the same control or a wrapped one, so callers
 * must keep the returned value. Text passes through processMnemonic before it is stored as plain
 * or rich text. The object also checks whether a component sits in a modal or settings-host
 * window, and sends synthetic left clicks through the IDE event queue.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

object ComponentConverterUtil {
  /**
   * Initializes the default properties of this BeControl based on the given JComponent.
   *
   * @param component the JComponent used as the base for the BeControl's default properties
   * @param invisibleState the state of the BeControl if the component is not visible, defaults to Hidden
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ) {
    // A hidden component maps to invisibleState rather than always to Hidden, so each caller
    // chooses how an invisible control is represented on the client.
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    // Swing returns null here when no tooltip was set, so the property may hold null.
    tooltip.set(component.toolTipText)
  }

  /**
   * Returns the visibility of the control based on the component's visibility.
   *
   * @param invisibleState The visibility state to return if the component is not visible
   * @return The visibility of the control
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility =
    if (!isVisible) invisibleState else ControlVisibility.Visible

  /**
   * True only when all four sides are zero, so negative insets count as non-empty.
   */
  fun Insets.isEmpty(): Boolean =
    left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Sets the margin for a BeControl component.
   *
   * @param insets The inset values for the top, left, bottom, and right margins. If JBInsets class being used, it will descale the values before applying them.
   * @return This control if the insets are empty, otherwise the control with the margin set.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    // Empty insets return the same instance, so no margin wrapper is added around the control.
    if (insets.isEmpty()) return this

    // JBInsets hold scaled values, so each side is descaled before the margin is built. Plain
    // Insets are passed through unchanged.
    val margin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(
        BeUtil.descale(insets.left),
        BeUtil.descale(insets.top),
        BeUtil.descale(insets.right),
        BeUtil.descale(insets.bottom)
      )
    } else {
      BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }

    // The argument is a BeMargin, so this resolves to the imported DSL withMargin and not to this
    // overload, which avoids recursion.
    return this.withMargin(margin)
  }

  /**
   * Unlike withMargin, this copies the sides without descaling, even for JBInsets, and does not
   * skip empty insets.
   */
  fun Insets.toBeMargin(): BeMargin {
    return BeMarginsBuilder.margin(
      left,
      top,
      right,
      bottom,
    )
  }

  fun String.toBeLabel(): BeLabel {
    return BeLabel(false).apply { text.set(this@toBeLabel) }
  }

  /**
   * Toolbars and editors never get a border. A JTree skips its border only inside a scroll pane.
   * Any other component skips only when it is invisible and in tree-grid context.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean =
    when (this) {
      is ActionToolbar -> true
      is EditorComponentImpl -> true
      is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
      // Do not add border to invisible base grids
      else -> !isVisible && conversionContext == BeConversionContext.TREE_GRID
    }

  fun BeControl.withBorder(
    component: JComponent,
    conversionContext: BeConversionContext,
  ): BeControl {
    // The skip rule is checked before the border is read, so excluded components keep no margin
    // even when they have a border.
    if (component.doNotConvertBorder(conversionContext)) return this

    val border = component.border ?: return this
    // A titled border keeps its title, its left inside inset and its outside insets as a margin.
    // These values are not descaled, unlike the plain-margin path below.
    if (border is IdeaTitledBorder) {
      return this.withBorder(BeTitledBorder(
        border.title,
        border.insideInsets.left,
        border.outsideInsets.toBeMargin(),
      ))
    }

    // Status bar widget borders are matched by name against the current theme and dropped
    // entirely, which adds neither a border nor a margin.
    if (border is NamedBorder && (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName() ||
                                  border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName())) return this

    // Any other border becomes a plain margin built from its insets for this component. Empty
    // insets leave the control unchanged, and JBInsets are descaled.
    return this.withMargin(border.getBorderInsets(component))
  }

  /**
   * Only popups and tree grids pass size constraints to the client. In all other contexts the
   * control is returned unchanged.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean =
    when (this) {
      BeConversionContext.POPUP,
      BeConversionContext.TREE_GRID -> true
      else -> false
    }

  fun BeControl.withSizeConstraints(
    component: JComponent,
    conversionContext: BeConversionContext,
  ): BeControl {
    if (!conversionContext.shouldConvertSizeConstraints()) return this

    // Both dimensions must be positive. For example, a preferred size of 200x0 is ignored.
    fun Dimension.isNotEmpty(): Boolean = width > 0 && height > 0

    var updatedControl = this

    // The isXxxSizeSet checks pass on only sizes set explicitly on the component, not sizes
    // computed by its layout. Each constraint wraps the previous result, so the nesting goes
    // preferred, then maximum, then minimum.
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      updatedControl = updatedControl.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      updatedControl = updatedControl.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      updatedControl = updatedControl.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return updatedControl
  }

  /**
   * Null text becomes an empty string. Text that starts with a prefix from the string table,
   * ignoring case, is returned as is, and shortcutIndex is left untouched in that case.
   */
  private fun BeAbstractText.processMnemonic(text: String?, mnemonicIndex: Int): String {
    val stringKey = 88738853883699L
    val resultText = text ?: ""
    if (resultText.startsWith(decodeString(534634530 - (-11683).toChar().code, -534634530 - -25743, stringKey.toInt()),
                              ignoreCase = true)) return resultText

    val index: Int
    val result: String
    // A negative index means the mnemonic position is read from the text, which is kept. Otherwise
    // the given index is used and the mnemonic marker is removed from the text.
    if (mnemonicIndex < 0) {
      index = UIUtil.getDisplayMnemonicIndex(resultText)
      result = resultText
    }
    else {
      index = mnemonicIndex
      result = UIUtil.removeMnemonic(resultText)
    }

    // Both branches set the shortcut index, so any earlier value is overwritten.
    shortcutIndex.set(index)
    return result
  }

  /**
   * Returns null for default theme colors in [UIResource], so only custom foreground colors are used.
   */
  internal fun Color?.getCustomForeground(): Color? =
    if (this is UIResource) null else this

  /**
   * Rich text receives a foreground color only when it is custom, and labels receive plain text.
   * Other BeAbstractText subtypes get only the shortcut index from processMnemonic, because no
   * branch sets their text.
   */
  internal fun BeAbstractText.setTextFrom(
    text: String?,
    currentForeground: Color? = null,
    /**
     * Explicitly specifies a mnemonic index.
     *
     * * Negative value: means there is no specified explicit mnemonic index and
     * it will be calculated from the text.
     * * Value greater than -1 means mnemonic index is enabled and presented and we should
     * remove the mnemonic from the text.
     */
    mnemonicIndex: Int = -1,
  ) {
    val result = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> {
        // Theme colors that implement UIResource become null, so the client keeps its own default
        // color.
        val foreground = currentForeground.getCustomForeground()
        this.text.set(result.toRichText(foreground))
      }

      is BeLabel -> this.text.set(result)
    }
  }

  /**
   * controlId is preferred. If it is empty, dataId is used as a string, and an empty string is
   * returned when dataId has no value.
   */
  internal fun BeControl.getControlOrDataId(): String =
    controlId.value.ifEmpty { dataId.valueOrNull?.toString() ?: "" }

  /**
   * Sends a left-button press at the center of bounds, or at (0,0) when bounds is null. clickCount
   * is passed through, for example 2 for a double click.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val callKey = 74223930662280L
    val point = bounds?.getCenter() ?: Point()
    // The event time is returned by a method resolved at runtime
    val args = ReflectiveCalls.arguments()
    // The method is looked up at runtime and invoked with a null receiver, so it must be static
    // and return a Long.
    val method = ReflectiveCalls.lookupMethod(6643023267960291963L, callKey)
    val time = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      // The reflection wrapper is removed so callers see the exception thrown by the invoked
      // method itself.
      throw e.targetException
    }
    val event = ClickListener.SyntheticClickEvent(
      this,
      time,
      InputEvent.BUTTON1_DOWN_MASK,
      point.x,
      point.y,
      clickCount,
      false,
      MouseEvent.BUTTON1,
    )
    // Dispatching through IdeEventQueue delivers the event to the component's listeners in the
    // same way as a real click.
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /**
   * Returns false for a null component or one that has no window ancestor. Otherwise returns true
   * when the window or any of its owners is a modal dialog, or when the window's root pane is
   * marked as a settings host.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val owner = SwingUtilities.getWindowAncestor(component) ?: return false

    return when {
      isWindowOrItsAncestorModal(owner) -> true
      owner is RootPaneContainer -> {
        val rootPane = owner.rootPane ?: return false
        // Comparing with true treats a missing or non-Boolean client property as false.
        return rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
      }
      else -> false
    }
  }

  /**
   * Walks up the owner chain until it finds a modal Dialog or a null owner. For example, a
   * non-modal window owned by a modal dialog counts as modal.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    return window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
  }

  /**
   * Both arrays have 19 slots and are indexed alike: one holds the encoded entries, the other
   * their decoded forms, which decodeString fills on demand.
   */
  private val encodedStrings: Array<String?>
  private val stringCache: Array<String?>

  // Builds the encoded string table from two packed segments of length-prefixed chunks
  init {
    val table = arrayOfNulls<String>(19)
    var count = 0
    var data = ""
    var length = "".length
    var chunkLength = '\u0006'.code
    var position = -1
    var xorKey = 96
    var secondSegment = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 92
          1 -> 47
          2 -> 33
          3 -> 2
          4 -> 62
          5 -> 35
          else -> 97
        }
        chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
        index++
      } while (index < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      if (position < length) {
        chunkLength = data[position].code
        continue
      }
      if (secondSegment) break
      data = ""
      length = "".length
      chunkLength = '\u0013'.code
      position = -1
      xorKey = 84
      secondSegment = true
    }
    encodedStrings = table
    stringCache = arrayOfNulls(19)
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decodeString(id: Int, salt: Int, key: Int): String {
    // The slot is derived from id and key and masked to 16 bits. It must fall within 0..18, or the
    // array access throws.
    val slot = (id xor key xor 0x2e6) and 0xffff
    if (stringCache[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded char selects a shift from this fixed table, and codes
      // not listed fall to the else value.
      val shift = when (chars[0].code and 0xff) {
        0 -> 51; 1 -> 119; 2 -> 106; 3 -> 207; 4 -> 17; 5 -> 37; 6 -> 196; 7 -> 65
        8 -> 20; 9 -> 144; 10 -> 39; 11 -> 67; 12 -> 130; 13 -> 62; 14 -> 217; 15 -> 116
        16 -> 223; 17 -> 209; 18 -> 235; 19 -> 35; 20 -> 182; 21 -> 57; 22 -> 45; 23 -> 135
        24 -> 99; 25 -> 197; 26 -> 231; 27 -> 220; 28 -> 42; 29 -> 185; 30 -> 18; 31 -> 190
        32 -> 210; 33 -> 113; 34 -> 187; 35 -> 79; 36 -> 94; 37 -> 255; 38 -> 123; 39 -> 148
        40 -> 52; 41 -> 13; 42 -> 156; 43 -> 136; 44 -> 78; 45 -> 159; 46 -> 205; 47 -> 72
        48 -> 109; 49 -> 7; 50 -> 9; 51 -> 216; 52 -> 98; 53 -> 240; 54 -> 59; 55 -> 44
        56 -> 218; 57 -> 126; 58 -> 160; 59 -> 104; 60 -> 222; 61 -> 133; 62 -> 69; 63 -> 11
        64 -> 2; 65 -> 110; 66 -> 175; 67 -> 64; 68 -> 167; 69 -> 36; 70 -> 22; 71 -> 75
        72 -> 66; 73 -> 158; 74 -> 28; 75 -> 117; 76 -> 53; 77 -> 74; 78 -> 249; 79 -> 170
        80 -> 132; 81 -> 165; 82 -> 0; 83 -> 236; 84 -> 55; 85 -> 121; 86 -> 38; 87 -> 177
        88 -> 61; 89 -> 200; 90 -> 80; 91 -> 103; 92 -> 31; 93 -> 81; 94 -> 239; 95 -> 96
        96 -> 183; 97 -> 195; 98 -> 24; 99 -> 68; 100 -> 143; 101 -> 29; 102 -> 234; 103 -> 189
        104 -> 245; 105 -> 145; 106 -> 138; 107 -> 114; 108 -> 244; 109 -> 40; 110 -> 16; 111 -> 199
        112 -> 139; 113 -> 56; 114 -> 194; 115 -> 101; 116 -> 1; 117 -> 25; 118 -> 173; 119 -> 227
        120 -> 198; 121 -> 152; 122 -> 150; 123 -> 180; 124 -> 6; 125 -> 32; 126 -> 213; 127 -> 71
        128 -> 155; 129 -> 203; 130 -> 49; 131 -> 50; 132 -> 192; 133 -> 73; 134 -> 141; 135 -> 186
        136 -> 105; 137 -> 191; 138 -> 140; 139 -> 85; 140 -> 91; 141 -> 90; 142 -> 151; 143 -> 219
        144 -> 4; 145 -> 3; 146 -> 184; 147 -> 193; 148 -> 230; 149 -> 48; 150 -> 86; 151 -> 34
        152 -> 238; 153 -> 149; 154 -> 41; 155 -> 12; 156 -> 161; 157 -> 246; 158 -> 88; 159 -> 122
        160 -> 211; 161 -> 100; 162 -> 176; 163 -> 124; 164 -> 166; 165 -> 46; 166 -> 97; 167 -> 168
        168 -> 21; 169 -> 172; 170 -> 252; 171 -> 76; 172 -> 5; 173 -> 146; 174 -> 82; 175 -> 162
        176 -> 229; 177 -> 228; 178 -> 208; 179 -> 89; 180 -> 248; 181 -> 242; 182 -> 179; 183 -> 134
        184 -> 10; 185 -> 93; 186 -> 129; 187 -> 8; 188 -> 253; 189 -> 215; 190 -> 120; 191 -> 92
        192 -> 58; 193 -> 247; 194 -> 127; 195 -> 212; 196 -> 241; 197 -> 84; 198 -> 27; 199 -> 83
        200 -> 137; 201 -> 251; 202 -> 33; 203 -> 164; 204 -> 125; 205 -> 254; 206 -> 19; 207 -> 181
        208 -> 206; 209 -> 15; 210 -> 142; 211 -> 237; 212 -> 112; 213 -> 171; 214 -> 107; 215 -> 147
        216 -> 108; 217 -> 115; 218 -> 63; 219 -> 118; 220 -> 70; 221 -> 178; 222 -> 154; 223 -> 26
        224 -> 77; 225 -> 23; 226 -> 14; 227 -> 214; 228 -> 224; 229 -> 43; 230 -> 95; 231 -> 201
        232 -> 102; 233 -> 188; 234 -> 131; 235 -> 111; 236 -> 250; 237 -> 243; 238 -> 47; 239 -> 233
        240 -> 153; 241 -> 204; 242 -> 54; 243 -> 163; 244 -> 226; 245 -> 174; 246 -> 232; 247 -> 60
        248 -> 225; 249 -> 87; 250 -> 157; 251 -> 202; 252 -> 30; 253 -> 221; 254 -> 169
        else -> 128
      }
      val mixed = salt xor key
      // Two running keys come from the low and high byte of salt xor key, each minus the shift and
      // wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by
      // three bits within a byte and mixed with the decoded char, so every output char depends on
      // the ones before it at the same parity.
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // The decoded value is interned and stored in its slot, so later calls with the same slot
      // return it without decoding again.
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }
}
