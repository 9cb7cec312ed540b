/*
 * Limits which mod commands a guest in a shared session may run, interactively or in batch, and
 * otherwise passes everything to ModCommandExecutorImpl unchanged. Each entry point first works
 * out whether the acting client is a guest, then checks the command tree against a rule set for
 * that mode. A rejected command is replaced by one prebuilt error command rather than dropped, so
 * the base executor still shows or reports something. The companion holds an encoded string table
 * that is unpacked when the class loads and decoded one entry at a time on first use, supplying
 * the bundle message key and the registry key.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

@Suppress("UnstableApiUsage")
class RemoteModCommandExecutor : ModCommandExecutorImpl() {
    /**
     * Built once per executor instance and reused for every rejection, in both interactive and
     * batch mode.
     */
    private val commandIsNotAvailable =
        ModCommand.error(SplitBackendBundle.message(decodeString(1176031706, -1176027348, 1176028063)))

    override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
        // isGuest is evaluated first, so for non-guests the command tree is never walked.
        if (isGuest(editor) && !command.isAvailableForInteractive()) {
            // Guests may not run this command; show an error message instead
            super.executeInteractively(context, commandIsNotAvailable, editor)
            return
        }
        super.executeInteractively(context, command, editor)
    }

    /**
     * Recursive check: a composite passes only if every child passes, so one disallowed child (say
     * a ModUpdateSystemOptions next to a ModNavigate) rejects the whole composite and none of it
     * runs.
     */
    private fun ModCommand.isAvailableForInteractive(): Boolean {
        // This when has no else branch, so adding a ModCommand subtype means adding a branch here
        // and in isAvailableForBatch before the code compiles.
        return when (this) {
            is ModCompositeCommand -> commands().all {
                it.isAvailableForInteractive()
            }
            is ModUpdateSystemOptions -> false
            is ModShowConflicts -> canShowDialog
            is ModEditOptions<*> -> canShowDialog
            is ModChooseAction,
            is ModCopyToClipboard,
            is ModOpenUrl,
            is ModCreateFile,
            is ModDeleteFile,
            is ModMoveFile,
            is ModDisplayMessage,
            is ModHighlight,
            is ModNavigate,
            is ModNothing,
            is ModStartRename,
            is ModStartTemplate,
            is ModUpdateFileText,
            is ModUpdateReferences -> {
                true
            }
        }
    }

    /**
     * Batch mode uses no editor, so the guest check falls back to the current client id.
     */
    override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
        if (isGuest() && !command.isAvailableForBatch()) {
            // Guests may not run this command in batch; report an error instead
            return super.executeInBatch(context, commandIsNotAvailable)
        }
        return super.executeInBatch(context, command)
    }

    /**
     * A getter rather than a stored value, so the registry flag is read again on every check and a
     * change takes effect without recreating the executor.
     */
    private val canShowDialog: Boolean
        get() = Registry.`is`(decodeString(-1249318070, -1249340869, -1249314547))

    /**
     * Looser than the interactive rules: conflicts and option edits are always allowed here, and
     * only ModUpdateSystemOptions, directly or inside a composite, is refused.
     */
    private fun ModCommand.isAvailableForBatch(): Boolean {
        return when (this) {
            is ModCompositeCommand -> commands().all {
                it.isAvailableForBatch()
            }
            is ModUpdateSystemOptions -> false
            is ModShowConflicts,
            is ModChooseAction,
            is ModCopyToClipboard,
            is ModOpenUrl,
            is ModCreateFile,
            is ModDeleteFile,
            is ModMoveFile,
            is ModDisplayMessage,
            is ModHighlight,
            is ModNavigate,
            is ModNothing,
            is ModStartRename,
            is ModStartTemplate,
            is ModUpdateFileText,
            is ModEditOptions<*>,
            is ModUpdateReferences -> {
                true
            }
        }
    }

    /**
     * The editor's owning client takes precedence over the thread's current client. With no
     * session for that id, the result is false, so the caller is treated as a non-guest.
     */
    private fun isGuest(editor: Editor? = null): Boolean {
        val clientId = editor?.let {
            ClientEditorManager.getClientId(it)
        } ?: ClientId.current
        val session = ClientSessionsManager.getAppSession(clientId)
        return session?.isGuest == true
    }

    companion object {
        // Per-position masks applied while unpacking the encoded string table
        private val STRING_CHUNK_MASKS = intArrayOf(21, 87, 117, 57, 94, 19, 41)

        // Key shift selected by the first character of an encoded string
        private val STRING_KEY_TABLE = intArrayOf(
            175, 162, 252, 13, 4, 108, 88, 102, 157, 223,
            233, 113, 36, 58, 5, 65, 12, 224, 110, 227,
            90, 122, 37, 216, 126, 146, 235, 171, 62, 154,
            141, 182, 247, 239, 51, 139, 18, 204, 45, 181,
            222, 140, 16, 39, 201, 218, 22, 49, 243, 43,
            184, 104, 2, 31, 17, 84, 61, 160, 168, 135,
            80, 27, 199, 98, 178, 72, 30, 128, 238, 206,
            3, 163, 69, 147, 7, 23, 169, 95, 14, 131,
            124, 217, 52, 240, 9, 92, 99, 73, 173, 138,
            35, 1, 28, 47, 161, 50, 116, 91, 251, 64,
            127, 83, 32, 255, 245, 188, 40, 107, 156, 143,
            75, 81, 219, 237, 6, 97, 136, 228, 230, 94,
            236, 177, 234, 165, 103, 232, 79, 214, 78, 195,
            25, 142, 24, 70, 117, 68, 221, 155, 118, 54,
            250, 93, 38, 121, 67, 123, 111, 96, 200, 89,
            198, 66, 207, 101, 172, 71, 86, 246, 120, 158,
            148, 56, 105, 109, 119, 125, 220, 85, 34, 132,
            194, 153, 203, 202, 212, 213, 211, 8, 164, 166,
            176, 21, 191, 241, 193, 112, 205, 29, 55, 159,
            189, 60, 209, 226, 130, 0, 254, 106, 41, 48,
            53, 215, 137, 210, 63, 10, 26, 192, 150, 115,
            19, 33, 208, 197, 231, 179, 42, 87, 114, 244,
            77, 186, 82, 133, 145, 248, 15, 187, 242, 180,
            149, 152, 225, 46, 20, 253, 129, 229, 134, 151,
            100, 170, 74, 59, 190, 249, 185, 167, 196, 57,
            76, 11, 44, 144, 174, 183
        )

        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Encoded string table, unpacked once at class load
        init {
            // Both tables have 11 slots, so an index computed in decodeString addresses the same
            // entry in each.
            val strings = arrayOfNulls<String>(11)
            val count = unpackStrings(strings, 0, "", '\u001a'.code, 23)
            // Starts at the count returned by the first call, so the second packed source fills
            // the slots after the first.
            unpackStrings(strings, count, "", '\u0013'.code, 46)
            encodedStrings = strings
            // Starts all null; decodeString fills a slot on first request.
            decodedStrings = arrayOfNulls(11)
        }

        // Splits a length-prefixed packed string into chunks and unmasks each one
        private fun unpackStrings(target: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
            // The first chunk's length comes from the parameter. Each later chunk is preceded by
            // one character that holds its length, which the loop reads and then skips.
            var index = start
            var length = firstLength
            var position = -1
            while (true) {
                position++
                val chars = packed.substring(position, position + length).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the key combined with a mask that repeats every
                    // seven positions.
                    chars[j] = (chars[j].code xor (key xor STRING_CHUNK_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                // Returns the next free slot index so a later call can continue filling the same
                // array.
                target[index++] = String(chars).intern()
                position += length
                if (position >= packed.length) {
                    return index
                }
                length = packed[position].code
            }
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decodeString(selector: Int, seed: Int, key: Int): String {
            // Mixes selector, key and a constant, then keeps 16 bits to get the table slot.
            val index = (selector xor key xor 0x1245) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The first character's low byte selects the shift subtracted from both running keys.
            val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // Subtraction can go negative, so 256 is added to wrap into 0..255; for example, a low
            // byte of 10 with a shift of 30 gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd-position key starts from the second byte of the mixed value.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys, so the characters interleave two
            // independent streams.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Rotates the key right by three bits within a byte, then folds in the
                    // character just decoded, so each output depends on everything before it in
                    // its stream.
                    evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Cached so every later request for this entry returns the same interned string
            // without decoding again.
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
