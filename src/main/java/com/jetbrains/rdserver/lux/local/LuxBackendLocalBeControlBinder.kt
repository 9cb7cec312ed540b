/*
 * Decides which Swing components in a Lux window are replaced by a backend model and binds them.
 * The caller first asks `accept`, and every accepting branch tells it to skip the subtree. Then it
 * calls `bind`, which converts the component to a model tied to the lifetime. For as long as the
 * binding lives, `bind` also hides and unfocuses the local editors and names the component that
 * hosts the result. The companion holds a lazily filled string table that the logging calls use.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Stateless apart from the shared companion caches, so one instance can serve any number of
 * components.
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {

  /**
   * The checks run in order, and the first match wins. Anything that matches no check is declined,
   * so its children are still visited separately.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component))
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    if (component is ConsoleViewImpl && shouldAcceptComponent(component))
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    // Editors need extra window and nesting checks, which `shouldAcceptEditor` makes.
    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter))
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    if (component is JBCefBrowser.MyPanel)
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  /**
   * Returns null, with no binding and no painting change, when the adapter has no session yet.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session ?: run {
      logger.error(decryptString(-921684240 - 18317, 921684240 + 20516, 6248255707620L.toInt()) + adapter)
      return null
    }
    val beControl = toBeModel(component, TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    // Runs after conversion, and its effects are undone when the same lifetime ends.
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), hostComponent)
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    // `when` takes the first matching branch. A component that matches both console branches
    // therefore goes through the two-editor path, with the main editor and the console input
    // editor both suppressed.
    when (component) {
      is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
      is LanguageConsoleImpl -> {
        // These casts require the console editors to be `EditorImpl` instances, or a
        // `ClassCastException` is thrown.
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)
      is JBCefBrowser.MyPanel -> { /* This is a JCEF component.
                                      It has no editor to suppress painting on. */ }
      else -> logger.warn(decryptString(1383574920 - 664, 1383574920 + 20096, 73913475767419L.toInt()) + component)
    }
  }

  /**
   * The scroll pane must implement `ComponentWithIsCoveredByEditor`, or the cast fails. The second
   * block restores the state once the lifetime terminates.
   */
  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // If the lifetime has already ended, nothing is applied or registered.
    lifetime.bracketIfAlive({
                              (editor.scrollPane as ComponentWithIsCoveredByEditor).isCoveredByBackendEditor = true
                              editor.component.isFocusable = false
                              editor.contentComponent.isFocusable = false
                            }, {
                              (editor.scrollPane as ComponentWithIsCoveredByEditor).isCoveredByBackendEditor = false
                              editor.component.isFocusable = true
                              editor.contentComponent.isFocusable = true
                            })
  }

  private fun getHostComponent(component: JComponent): JComponent {
    // For editors, the scroll pane wrapping the content component is the host, not the content
    // component itself.
    return if (component is EditorComponentImpl) component.editor.scrollPane
    else component
  }

  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    // An explicit opt-out on the editor overrides every other rule.
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor))
      return false
    // Diff editors fall through to the final `return false`, so they are never accepted.
    if (editor.editorKind != EditorKind.DIFF) {
      val window = adapter.window
      // Only the exact value `true` of the settings-host client property counts, so a missing root
      // pane or a missing property means "not settings".
      val isSettings = (window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
      if (isSettings)
        return false

      if (isWindowOrItsAncestorModal(adapter.window))
        return false

      // Accepted only when no ancestor of the editor's component is a `JScrollPane`.
      return !isInsideScrollPane(component.editor.component)
    }
    return false
  }

  private fun shouldAcceptComponent(component: JComponent) =
    !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)

  /**
   * Walks the owner chain recursively. For example, take a frame that owns a modal dialog, which
   * in turn owns a non-modal dialog. Checking the non-modal dialog fails the first test, then
   * recurses to its modal owner and returns true. The walk ends at a window with a null owner.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal)
      return true

    val parent = window.owner
    return parent != null && isWindowOrItsAncestorModal(parent)
  }

  private fun isInsideScrollPane(component: Component) =
    TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }

  companion object {
    // Per-position XOR keys used when unpacking the packed string table
    private val STRING_XOR_KEYS = intArrayOf(120, 49, 105, 43, 114, 117, 27)

    // Start offset for the per-string key stream, chosen by the first character of the packed string
    private val STRING_KEY_TABLE = intArrayOf(
      23, 157, 248, 38, 89, 36, 115, 119, 25, 103,
      209, 21, 173, 150, 193, 181, 53, 68, 101, 71,
      178, 92, 134, 76, 170, 213, 97, 93, 22, 183,
      194, 44, 131, 235, 222, 243, 230, 86, 247, 155,
      54, 133, 169, 95, 180, 122, 200, 16, 49, 35,
      142, 135, 80, 160, 249, 47, 51, 43, 118, 218,
      233, 87, 29, 255, 143, 112, 184, 10, 2, 61,
      59, 132, 99, 33, 121, 238, 147, 6, 72, 154,
      39, 90, 171, 31, 17, 65, 81, 231, 108, 64,
      102, 151, 138, 146, 69, 189, 252, 228, 107, 11,
      240, 116, 8, 251, 45, 212, 199, 139, 185, 130,
      163, 216, 149, 20, 136, 42, 179, 129, 46, 40,
      110, 192, 198, 210, 188, 217, 164, 79, 226, 223,
      126, 202, 106, 206, 167, 66, 14, 245, 88, 15,
      156, 140, 117, 127, 166, 9, 162, 186, 96, 91,
      176, 225, 26, 4, 82, 37, 3, 159, 236, 100,
      208, 18, 74, 98, 187, 148, 0, 125, 104, 152,
      52, 67, 109, 229, 158, 244, 141, 254, 196, 73,
      1, 215, 161, 214, 60, 168, 56, 85, 250, 41,
      114, 78, 204, 123, 145, 172, 12, 70, 175, 34,
      165, 253, 153, 30, 246, 203, 84, 221, 207, 83,
      7, 124, 195, 232, 57, 111, 205, 211, 242, 227,
      77, 219, 58, 27, 19, 182, 48, 62, 144, 220,
      24, 5, 94, 75, 234, 28, 177, 174, 237, 197,
      224, 241, 50, 13, 128, 190, 55, 201, 113, 32,
      63, 105, 191, 120, 239, 137
    )

    /**
     * The two calls fill one 14-slot table, and the second starts at the index the first returns.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(14).also { table ->
      val next = unpackStrings("", 14, 76, table, 0)
      unpackStrings("", 18, 12, table, next)
    }

    /**
     * Cache with the same indexes as `encryptedStrings`. A slot stays null until `decryptString`
     * first asks for it.
     */
    private val decryptedStrings = arrayOfNulls<String>(14)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Splits length-prefixed chunks out of the packed data and stores them into the table
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var next = start
      var length = firstLength
      var offset = 0
      while (true) {
        // Each char is XORed with `key` combined with a per-position key that repeats every 7
        // chars.
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor STRING_XOR_KEYS[j % 7])).toChar()
        }
        target[next++] = String(chars).intern()
        offset += length
        // Returns the index one past the last slot written, so a following call can continue from
        // it.
        if (offset >= data.length) return next
        // The char right after a chunk is the length of the next chunk and is not part of any
        // string.
        length = data[offset].code
        offset++
      }
    }

    // Lazily decrypts and caches an entry of the string table
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // The result is masked to 16 bits and must fall within the 14-slot table.
      val index = (id xor seed xor 0x3680) and 0xffff
      // A cached result is returned without recomputing.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first char, masked to 0..255, selects the start offset that is subtracted from both
      // stream keys.
      val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // The low byte of `mixed` seeds the even-position key and the second byte seeds the odd one.
      // A negative difference wraps into 0..255: for example, 10 - 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and is XORed with the char just decrypted, so
          // each position depends on the previous one in its stream. For example, 9 rotates to 33
          // before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

}
