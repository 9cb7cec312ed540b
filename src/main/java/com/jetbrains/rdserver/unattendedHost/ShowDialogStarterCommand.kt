/*
 * Maps a requested dialog name to an IDE action, the plugin manager, the full settings dialog, or
 * an error dialog, and returns a CLI result. Each name it matches against, and each action id,
 * comes from a lookup in the companion object. Every lookup passes the same key. The companion
 * reverses a per-character XOR on stored strings and caches each result on first use. The
 * projectManager helper suspends until the project manager service is available.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * requestedDialog may be null. A null name matches no branch, so it always ends in the error
 * branch.
 */
internal class ShowDialogStarterCommand(private val requestedDialog: String?, private val starter: ShowDialogStarter) {
  suspend fun execute(): CliResult {
    // Converting the Long keeps only its low 32 bits. Every string lookup in this method shares
    // this value.
    val key = 23630374483237L.toInt()
    // Each branch label is built by a lookup at run time, so the branches are tested in order with
    // string equality.
    return when (requestedDialog) {
      decryptString(-535552020 - 29812, 535552020 + 30259, key) -> {
        starter.invokeAction(decryptString(-535552020 - 29817, -535552020 - 36085, key))
        CliResult.OK
      }
      decryptString(-535552020 - 29811, -535552020 - 33472, key) -> {
        starter.invokeAction(decryptString(-535552020 - 29820, 535552020 + 15836, key))
        CliResult.OK
      }
      decryptString(-535552020 - 29806, 535552020 + 11880, key) -> {
        starter.invokeAction(decryptString(-535552020 - 29819, 535552020 + 13570, key))
        CliResult.OK
      }
      // The configurable is disposed in the finally block, so its UI resources are released even
      // if editConfigurable throws.
      decryptString(-535552020 - 29809, -535552020 - 20372, key) -> {
        val project = projectManager().getDefaultProject()
        val configurable = PluginManagerConfigurable()

        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
        }
        finally {
          configurable.disposeUIResources()
        }

        CliResult.OK
      }
      // The configurable groups are spread into the vararg parameter of showSettingsDialog.
      decryptString(-535552020 - 29810, -535552020 - 35734, key) -> {
        val project = projectManager().getDefaultProject()
        val showSettingsUtilImpl = ShowSettingsUtil.getInstance()
        val configurableGroups = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
        showSettingsUtilImpl.showSettingsDialog(project, *configurableGroups)

        CliResult.OK
      }
      else -> {
        val message = CodeWithMeUnattendedHostBundle.message(
          decryptString(-535552020 - 29814, 535552020 + 27942, key),
          requestedDialog ?: decryptString(-535552020 - 29813, -535552020 - 28342, key))
        Messages.showErrorDialog(message, CommonBundle.message(decryptString(-535552020 - 29816, 535552020 + 25790, key)));
        CliResult(1, message)
      }
    }
  }

  /**
   * Suspends while the application fetches the service instead of blocking the caller.
   */
  private suspend fun projectManager(): ProjectManager {
    return (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
  }

  // Lazily decoded string table; each entry is decoded once on first lookup and cached.
  private companion object {
    /**
     * Cycles with period 7 over character positions in unpack. Each entry is XORed with that
     * call's key.
     */
    val MASKS = intArrayOf(63, 81, 91, 85, 5, 123, 24)

    /**
     * Indexed by the low byte of a string's first character, so every entry in the 0..255 range
     * can be reached.
     */
    val SUBSTITUTION = intArrayOf(
      81, 3, 243, 84, 47, 225, 97, 152, 35, 159,
      200, 99, 37, 72, 1, 252, 28, 213, 182, 173,
      57, 24, 121, 71, 174, 54, 115, 197, 147, 142,
      246, 76, 89, 75, 107, 210, 217, 131, 221, 206,
      130, 61, 6, 204, 171, 198, 162, 149, 23, 102,
      90, 109, 177, 7, 211, 247, 119, 53, 123, 194,
      38, 68, 78, 242, 172, 184, 237, 16, 155, 195,
      235, 49, 88, 15, 65, 227, 12, 126, 224, 176,
      250, 48, 241, 32, 236, 91, 98, 255, 22, 66,
      151, 157, 21, 112, 46, 178, 239, 220, 40, 50,
      125, 51, 2, 249, 124, 245, 188, 39, 101, 186,
      64, 180, 139, 34, 163, 94, 82, 18, 110, 83,
      230, 13, 251, 133, 196, 43, 141, 26, 127, 191,
      232, 95, 190, 116, 30, 92, 5, 137, 108, 208,
      209, 160, 244, 134, 105, 168, 73, 145, 164, 14,
      69, 74, 203, 143, 120, 223, 41, 33, 144, 165,
      44, 185, 169, 79, 148, 128, 100, 229, 104, 27,
      80, 156, 0, 42, 201, 167, 70, 179, 166, 17,
      140, 132, 158, 238, 56, 58, 150, 62, 215, 11,
      67, 193, 189, 31, 87, 10, 9, 4, 86, 106,
      129, 118, 248, 231, 234, 222, 254, 226, 154, 218,
      233, 214, 45, 103, 202, 93, 161, 8, 114, 25,
      63, 175, 60, 19, 219, 55, 253, 96, 113, 136,
      192, 207, 199, 135, 59, 216, 187, 29, 153, 36,
      228, 181, 138, 240, 212, 183, 117, 122, 52, 20,
      85, 111, 205, 77, 170, 146
    )

    /**
     * Both arrays are parallel, with 17 slots each. A decoded slot stays null until decryptString
     * first asks for its index.
     */
    val encryptedStrings: Array<String?>
    val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      // Each call continues filling from the count the previous call returned.
      count = unpack("", 8, 22, strings, count)
      count = unpack("", 2, 30, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    // Splits length-prefixed chunks out of data and XOR-decodes each of them.
    fun unpack(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      // Each chunk is read at its current length, and then the character right after it gives the
      // length of the next chunk. The loop returns once that position reaches the end of the data.
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor MASKS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        into[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        length = data[position].code
      }
    }

    fun decryptString(id: Int, seed: Int, key: Int): String {
      // Masking keeps 16 bits. The result must still fall in 0..16, or the array access throws.
      val index = (id xor key xor 0x1e5f) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The even and odd keys come from the low byte and the second byte of seed xor key, minus
        // this shift, wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives
        // -10, then 246.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by 3 within 8 bits and mixes in the decoded character. Each
            // output therefore depends on the earlier characters of the same parity. For example,
            // a key of 1 becomes 0x20 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is cached, so later lookups of the same index skip decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
