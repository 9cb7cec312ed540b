/*
 * Turns remote Lx input events (key, mouse, input method and window events) into AWT events aimed
 * at a given window, and pushes them through the IDE event queue. Before each event is dispatched,
 * some local state is updated to match it: window focus events update the keyboard focus manager
 * peer, mouse events update the mouse info peer, and some input method events select the character
 * before the caret. Log and error messages are not stored as literals. They are read from a table
 * of encoded strings built when the object loads, and decryptString decodes and caches each entry
 * the first time it is asked for.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent

import javax.swing.text.JTextComponent

import sun.awt.AWTAccessor

/**
 * Stateless apart from the two string arrays, so calls from any session share the same
 * decoded-string cache.
 */
internal object UnattendedHostEventHelper {
    // Encoded string table and the cache of its decoded entries
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Holds decoded strings at the same indices as encryptedStrings, so its size must match the
     * table size. An entry stays null until decryptString first decodes that index.
     */
    private val decryptedStrings = arrayOfNulls<String>(14)

    private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

    /**
     * Calls LuxHostService.getInstance() again on every access instead of keeping a reference.
     */
    private val hostService: LuxHostService
        get() = LuxHostService.getInstance()

    /**
     * Returns null without dispatching anything when convertLxEvent returns null, for example when
     * a window reference resolves to no window. Otherwise it applies the side effect for the
     * event's kind and then dispatches the event. refEvent is used only when a mouse event is
     * converted.
     */
    fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
        val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
        // The check stops the two strings from being decoded and the message from being built when
        // trace logging is off.
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1995217494, 1995240713, 1995230492) + lxEvent +
                         decryptString(-1995217491, 1995231380, 1995230492) + event)
        }

        when (event) {
            is WindowEvent -> {
                // The lambda, and the string decoding inside it, runs only when that logger has
                // debug enabled.
                FocusManagerImpl.FOCUS_REQUESTS_LOG.debug {
                    decryptString(-1995217489, 1995228135, 1995230492) + event
                }

                // The registry key name is itself a decoded string. When that flag is off, the
                // focus peer's current window follows window events directly: gaining focus sets
                // it, losing focus clears it, and any other window event id leaves it unchanged.
                if (!Registry.`is`(decryptString(-1995217490, -1995231506, 1995230492))) {
                    when (event.id) {
                        WindowEvent.WINDOW_GAINED_FOCUS -> {
                            IdeToolkit.getInstance().getKeyboardFocusManagerPeer()
                                .setCurrentFocusedWindow(event.window)
                        }
                        WindowEvent.WINDOW_LOST_FOCUS -> {
                            IdeToolkit.getInstance().getKeyboardFocusManagerPeer()
                                .setCurrentFocusedWindow(null)
                        }

                    }
                }
            }
            is MouseEvent -> {
                // The mouse info peer is updated with the event and target before the event
                // reaches the queue.
                IdeMouseInfoPeer.processMouseEvent(event, target)

                // Refresh the window's cursor once the mouse leaves it
                if (event.id == MouseEvent.MOUSE_EXITED) {
                    // This assumes target's AWT peer is a LuxWindowPeer. The generic cast gives
                    // the cursor update a peer to act on.
                    val luxPeer = AWTAccessor.getComponentAccessor().getPeer<LuxWindowPeer>(target)
                    luxPeer.updateCursorImmediately()
                }
            }
            else -> {
                // The selection is made before dispatch, so when the input method event is
                // handled, the character before the caret is already selected.
                if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
                    selectPreviousCharacter(event.source)
                }
            }
        }

        IdeEventQueue.getInstance().dispatchEvent(event)

        return event
    }

    /**
     * Only IDE editor components and Swing text components are handled; any other source is
     * ignored. Example: a caret at offset 5 selects the range 4..5, while a caret at 0 selects
     * nothing.
     */
    private fun selectPreviousCharacter(editorComponent: Any) {
        // Handle selection in editor and input components
        if (editorComponent is EditorComponentImpl) {
            val editor = editorComponent.editor
            val caretOffset = editor.getCaretModel().offset
            if (caretOffset <= 0) return

            editor.getSelectionModel().setSelection(caretOffset - 1, caretOffset)
        } else if (editorComponent is JTextComponent) {
            val caretPosition = editorComponent.caret.dot
            if (caretPosition > 0) {
                editorComponent.select(caretPosition - 1, caretPosition)
            }
        }
    }

    /**
     * Picks the fromLx overload by the event's runtime type. Mouse events pass false and refEvent
     * on. For window events, a lambda maps the event's window reference to an actual Window, and
     * that lambda's result may be null. An event type not listed here throws IllegalStateException
     * through error().
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
        return when (e) {
            is LxKeyEvent -> fromLx(e, clientId, target)
            is LxMouseEventBase -> fromLx(e, clientId, target, false, refEvent)
            is LxInputMethodEvent -> fromLx(e, clientId, target)
            is LxWindowEvent -> fromLx(e, clientId, target) { ref ->
                when (ref) {
                    is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
                    is LxLuxWindowRef -> hostService.getAdapter(ref.id)?.window
                    is LxPopupWindowRef -> {
                        // The popup is looked up only when a controller session exists. With no
                        // session, or with no popup for the id, a warning is logged and the window
                        // resolves to null.
                        val popupWindow = application.getControllerSessionOrNull()?.let { BackendBeAbstractPopup.getPopupWindow(ref.id, it) }
                        if (popupWindow != null) {
                            popupWindow
                        }
                        else {
                            logger.warn(decryptString(-779491124, 779496379, 779501683) + ref.id +
                                        decryptString(-779491123, 779502859, 779501683))
                            null
                        }
                    }
                    // A null reference resolves to no window. A reference type not listed throws
                    // IllegalStateException.
                    null -> null
                    else -> error(decryptString(-779491126, -779494661, 779501683) + ref)
                }
            }
            else -> error(decryptString(251111586, 251107365, -251133922) + e)
        }
    }

    /**
     * Builds the 14-entry encoded table from two data blocks, each read as a run of chunks. The
     * first chunk of block one is 7 characters long and the first chunk of block two is 20; every
     * later chunk's length is stored in the character just before it. Each chunk becomes one table
     * entry, in order.
     */
    private fun decodeStringTable(): Array<String?> {
        val strings = arrayOfNulls<String>(14)
        var count = 0
        var data = ""
        var key = 84
        var chunkLength = 7
        var position = -1
        var secondBlock = false
        while (true) {
            // This increment also skips the length character that the previous chunk left position
            // pointing at.
            position++
            val chars = data.substring(position, position + chunkLength).toCharArray()
            var index = 0
            do {
                // The mask cycles with period 7 across a chunk's characters, so characters 0 and 7
                // use the same mask.
                val mask = when (index % 7) {
                    0 -> 78
                    1 -> 123
                    2 -> 14
                    3 -> 30
                    4 -> 22
                    5 -> 25
                    else -> 69
                }
                // Each character is XORed with the block key combined with the positional mask.
                // The block key differs between the two blocks.
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chars.size)
            // count is never reset between blocks, so the second block's entries follow the first
            // block's in the same array.
            strings[count++] = String(chars).intern()
            position += chunkLength
            // If data remains, the character at position gives the next chunk's length, and the
            // loop continues in the same block.
            if (position < data.length) {
                chunkLength = data[position].code
                continue
            }
            // Reaching the end of the second block ends the loop; reaching the end of the first
            // switches to the second.
            if (secondBlock) {
                break
            }
            // Switch to the second encoded block
            data = ""
            chunkLength = 20
            position = -1
            key = 28
            secondBlock = true
        }
        return strings
    }

    /**
     * Decodes table entry number index, caches it, and returns the same interned string on later
     * calls. A call whose derived index falls outside 0..13 fails on the array access.
     */
    private fun decryptString(id: Int, seed: Int, classKey: Int): String {
        // XORs id, classKey and a fixed constant, then keeps the low 16 bits. Callers pass an id
        // and classKey pair that together select one entry.
        val index = (id xor classKey xor 0xffffa8b5.toInt()) and 0xffff
        // Decoding happens once per index. Later calls with the same index skip straight to the
        // cached value, whatever seed they pass.
        if (decryptedStrings[index] == null) {
            // The table entry must be non-null, and its first character takes part in choosing the
            // shift.
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first encoded character selects a shift from a fixed 256-way
            // table.
            val shift = when (chars[0].code and 0xff) {
                0 -> 103
                1 -> 127
                2 -> 197
                3 -> 124
                4 -> 175
                5 -> 121
                6 -> 142
                7 -> 172
                8 -> 107
                9 -> 84
                10 -> 221
                11 -> 234
                12 -> 226
                13 -> 76
                14 -> 115
                15 -> 5
                16 -> 144
                17 -> 19
                18 -> 136
                19 -> 12
                20 -> 104
                21 -> 168
                22 -> 137
                23 -> 86
                24 -> 228
                25 -> 189
                26 -> 53
                27 -> 111
                28 -> 48
                29 -> 58
                30 -> 160
                31 -> 81
                32 -> 155
                33 -> 32
                34 -> 161
                35 -> 94
                36 -> 215
                37 -> 39
                38 -> 195
                39 -> 93
                40 -> 6
                41 -> 114
                42 -> 26
                43 -> 119
                44 -> 149
                45 -> 254
                46 -> 4
                47 -> 143
                48 -> 187
                49 -> 44
                50 -> 222
                51 -> 74
                52 -> 100
                53 -> 247
                54 -> 126
                55 -> 28
                56 -> 117
                57 -> 141
                58 -> 191
                59 -> 105
                60 -> 71
                61 -> 224
                62 -> 238
                63 -> 11
                64 -> 252
                65 -> 198
                66 -> 75
                67 -> 67
                68 -> 113
                69 -> 15
                70 -> 173
                71 -> 217
                72 -> 171
                73 -> 229
                74 -> 185
                75 -> 125
                76 -> 36
                77 -> 38
                78 -> 101
                79 -> 96
                80 -> 179
                81 -> 102
                82 -> 3
                83 -> 99
                84 -> 174
                85 -> 147
                86 -> 24
                87 -> 207
                88 -> 133
                89 -> 31
                90 -> 73
                91 -> 194
                92 -> 204
                93 -> 118
                94 -> 209
                95 -> 27
                96 -> 43
                97 -> 95
                98 -> 14
                99 -> 249
                100 -> 244
                101 -> 150
                102 -> 65
                103 -> 154
                104 -> 219
                105 -> 66
                106 -> 218
                107 -> 17
                108 -> 246
                109 -> 230
                110 -> 220
                111 -> 242
                112 -> 178
                113 -> 45
                114 -> 46
                115 -> 190
                116 -> 180
                117 -> 87
                118 -> 29
                119 -> 0
                120 -> 47
                121 -> 1
                122 -> 138
                123 -> 233
                124 -> 186
                125 -> 9
                126 -> 92
                127 -> 231
                128 -> 130
                129 -> 8
                130 -> 214
                131 -> 199
                132 -> 245
                133 -> 70
                134 -> 22
                135 -> 153
                136 -> 203
                137 -> 165
                138 -> 205
                139 -> 85
                140 -> 55
                141 -> 49
                142 -> 158
                143 -> 30
                144 -> 235
                145 -> 253
                146 -> 241
                147 -> 61
                148 -> 128
                149 -> 192
                150 -> 88
                151 -> 164
                152 -> 72
                153 -> 33
                154 -> 162
                155 -> 59
                156 -> 51
                157 -> 129
                158 -> 248
                159 -> 89
                160 -> 98
                161 -> 236
                162 -> 34
                163 -> 183
                164 -> 225
                165 -> 135
                166 -> 169
                167 -> 64
                168 -> 208
                169 -> 201
                170 -> 239
                171 -> 227
                172 -> 250
                173 -> 18
                174 -> 91
                175 -> 77
                176 -> 240
                177 -> 13
                178 -> 152
                179 -> 90
                180 -> 56
                181 -> 23
                182 -> 176
                183 -> 212
                184 -> 52
                185 -> 57
                186 -> 170
                187 -> 79
                188 -> 82
                189 -> 211
                190 -> 167
                191 -> 2
                192 -> 200
                193 -> 131
                194 -> 213
                195 -> 68
                196 -> 123
                197 -> 237
                198 -> 69
                199 -> 60
                200 -> 188
                201 -> 16
                202 -> 106
                203 -> 193
                204 -> 134
                205 -> 206
                206 -> 243
                207 -> 63
                208 -> 41
                209 -> 109
                210 -> 62
                211 -> 21
                212 -> 181
                213 -> 145
                214 -> 83
                215 -> 210
                216 -> 182
                217 -> 163
                218 -> 54
                219 -> 78
                220 -> 139
                221 -> 151
                222 -> 202
                223 -> 108
                224 -> 42
                225 -> 116
                226 -> 35
                227 -> 97
                228 -> 156
                229 -> 110
                230 -> 232
                231 -> 159
                232 -> 40
                233 -> 184
                234 -> 20
                235 -> 255
                236 -> 157
                237 -> 140
                238 -> 112
                239 -> 80
                240 -> 216
                241 -> 166
                242 -> 251
                243 -> 7
                244 -> 10
                245 -> 177
                246 -> 146
                247 -> 132
                248 -> 148
                249 -> 25
                250 -> 120
                251 -> 122
                252 -> 223
                253 -> 196
                254 -> 50
                else -> 37
            }
            // The two starting keys come from the low byte and the second byte of seed XOR
            // classKey, each reduced by shift and wrapped into 0..255. Example: a byte value of 10
            // with a shift of 30 gives -20, and adding 256 makes it 236.
            val mixed = seed xor classKey
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys, so each key advances only every
            // second character.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and then mixed with the decoded
                    // character. Example: a key of 0x12 rotates to 0x42, which is then XORed with
                    // the new character code and masked to 0xff.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interning makes repeat calls return the same instance as any equal string literal.
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }
}
