/*
 * Converts Swing table and list rows into BeTreeGridLine models for the remote UI, with up to one
 * control per column. For a JTable, each cell's editor component (if the cell is editable) or its
 * renderer component is converted with toBeModel. The resulting row is then tied to selection, and
 * its signal is forwarded to the Swing selection model. A JList row follows the same path with a
 * single cell, built under the session's client id. Extension keys and LIST_ROW_DATA come from an
 * encoded string table, which the init block must fill before any decryptString call.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.ExpandedItemListCellRendererWrapper
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.BeTreeSelection
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ui.bedsl.dsl.withColor
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.ListSelectionModel

object TreeGridConverterUtil {

    /**
     * Holds the encoded entries, filled once in init and indexed by the slot that decryptString
     * derives from its arguments.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Decode cache parallel to encryptedStrings, with 19 entries; an entry stays null until its
     * slot is first requested.
     */
    private val decryptedStrings: Array<String?>

    init {
        // Builds the encoded string table from two packed sequences of length-prefixed chunks.
        val strings = arrayOfNulls<String>(19)
        // Next free slot in the table; it grows by one per decoded chunk across both passes.
        var count = 0
        var data = ""
        var dataLength = data.length
        // Length of the first chunk only; each later length is read from the character that
        // follows the previous chunk.
        var chunkLength = 9
        var offset = -1
        var seed = 67
        var secondPass = false
        while (true) {
            // Steps past the length character, or from -1 to 0 at the start of a pass.
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            var index = 0
            do {
                // The mask cycles through seven values by position within the chunk and is
                // combined with the pass seed before each character is XORed.
                val mask = when (index % 7) {
                    0 -> 9
                    1 -> 127
                    2 -> 93
                    3 -> 45
                    4 -> 116
                    5 -> 60
                    else -> 42
                }
                chars[index] = (chars[index].code xor (seed xor mask)).toChar()
                index++
            } while (index < chars.size)
            // Interning lets equal decoded entries share one String instance.
            strings[count++] = String(chars).intern()
            offset += chunkLength
            // The character right after a chunk gives the next chunk's length; reaching the end of
            // the data ends the pass.
            if (offset < dataLength) {
                chunkLength = data[offset].code
                continue
            }
            // Only two passes run; after the second sequence is read the table is complete.
            if (secondPass) {
                break
            }
            // Switches to the second packed sequence, with its own first chunk length and seed.
            data = ""
            dataLength = data.length
            chunkLength = 6
            offset = -1
            seed = 65
            secondPass = true
        }
        // Encoded entries are kept; decoding happens lazily in decryptString.
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(19)
    }

    internal fun loadRow(
        row: Int,
        component: JTable,
        root: BeTreeGridLine,
        lifetime: Lifetime,
        treeGridTrackOptions: TrackOptions,
        customConvert: ((Component, Any, Int) -> BeControl?)? = null
    ): BeTreeGridLine {
        // One pass per column; controls keeps the results in column order until nulls are dropped.
        val columns = component.columnCount
        val controls = ArrayList<BeControl?>(columns)

        for (column in 0 until columns) {
            val model = component.model
            val value = model.getValueAt(row, column)
            // Only editable cells get an editor component, asked for with isSelected false so it
            // shows the unselected look.
            val editorComponent = if (model.isCellEditable(row, column)) {
                val cellEditor = component.getCellEditor(row, column)
                cellEditor.getTableCellEditorComponent(component, value, false, row, column)
            }
            else null

            // Editor cells are converted with value tracking on; the closures receive the model or
            // table plus this row and column to read and write the cell.
            val beControl: BeControl? = if (editorComponent != null) {
                editorComponent.toBeModel(
                    TrackOptions(
                        treeGridTrackOptions.session,
                        trackValue = true,
                        valueProvider = TreeGridConverterUtilLoadRowControlsComponentTrackOptionsClosure1x1(model, row, column, component),
                        editAction = TreeGridConverterUtilLoadRowControlsComponentTrackOptionsClosure1x2(component, row, column)
                    ),
                    lifetime
                )
            }
            else {
                val renderer = component.getCellRenderer(row, column)
                // The renderer is called with isSelected false and hasFocus true, so the converted
                // control does not carry the selection colours.
                val cellComponent =
                    renderer.getTableCellRendererComponent(component, value, false, true, row, column)
                // customConvert is tried only for a non-null cell value; a null result from it
                // falls back to the generic conversion.
                val definedConversion = value?.let { customConvert?.invoke(cellComponent!!, it, column) }
                definedConversion ?: convertCellComponent(
                    cellComponent = cellComponent!!,
                    treeGridTrackOptions = treeGridTrackOptions,
                    lifetime = lifetime,
                    component = component
                )
            }
            // A null control is stored here and removed later in getBeTreeGridLine.
            controls.add(beControl)
        }
        return getBeTreeGridLine(controls, lifetime, root, component, row)
    }

    private fun getBeTreeGridLine(
        controls: List<BeControl?>,
        lifetime: Lifetime,
        root: BeTreeGridLine,
        component: JTable,
        row: Int
    ): BeTreeGridLine {
        // Because nulls are filtered, a column that yields no control leaves no gap, and later
        // cells move one place left.
        val rowModel = BeTreeGridLine(controls.filterNotNull())
        // The closure runs each time isSelected turns true while the lifetime is alive.
        rowModel.isSelected.whenTrue(lifetime, TreeGridConverterUtilGetBeTreeGridLineClosure(rowModel, root, component))
        // Row signals are forwarded for the same lifetime as the selection subscription.
        subscribeRow(rowModel, lifetime, component, component.selectionModel, row)
        return rowModel
    }

    private fun convertCellComponent(
        cellComponent: Component,
        treeGridTrackOptions: TrackOptions,
        lifetime: Lifetime,
        component: JComponent
    ): BeControl {
        // conversionSettings is destructured through its component1 and component2.
        val (reuseIds, componentId) = treeGridTrackOptions.conversionSettings
        // Renderer output is converted with value tracking off and the TREE_GRID context, since
        // these controls only display.
        val control = cellComponent.toBeModel(
            TrackOptions(
                treeGridTrackOptions.session,
                false,
                trackValue = false,
                reuseIds = reuseIds,
                componentId = componentId,
                conversionContext = treeGridTrackOptions.conversionSettings.conversionContext
            ),
            lifetime,
            BeConversionContext.TREE_GRID
        )
        // Only an explicitly set, opaque background that differs from the table and the selection colour is kept.
        val inheritedBackground = cellComponent.background == component.background
        // The checks run in order and the first match wins. For example, a set, opaque background
        // equal to the table's background still returns the plain control, because the inherited
        // test comes first.
        return when {
            inheritedBackground -> control
            !cellComponent.isBackgroundSet -> control
            cellComponent.background == UIUtil.getListSelectionBackground(true) -> control
            cellComponent.isOpaque -> control.withColor(cellComponent.background)
            else -> control
        }
    }

    private fun subscribeRow(
        rowModel: BeTreeGridLine,
        lifetime: Lifetime,
        component: JComponent,
        selectionModel: ListSelectionModel,
        row: Int
    ) {
        // The advice stays active until the lifetime ends, and each signal is handled with this
        // row index and the given selection model.
        rowModel.signal.advise(lifetime, TreeGridConverterUtilSubscribeRowClosure(selectionModel, row, rowModel, component))
    }

    internal fun loadRow(
        row: Int,
        component: JList<Any?>,
        selectionUpdate: UpdateFlag,
        treeGridTrackOptions: TrackOptions,
        lifetime: Lifetime
    ): BeTreeGridLine {
        // This local function shadows the enclosing loadRow, so the call inside loadRowWithContext
        // reaches it rather than recursing into the outer one.
        fun loadRow(): BeTreeGridLine {
            val source = component.model.getElementAt(row)
            val renderer = component.cellRenderer
            // The expansion wrapper is unwrapped so the inner renderer draws the cell; for any
            // other renderer the safe cast yields null and the list's own renderer is used.
            val unwrappedRenderer = (renderer as? ExpandedItemListCellRendererWrapper<Any>)?.wrappee ?: component.cellRenderer
            // The renderer is called with isSelected false and cellHasFocus true, matching the
            // table path.
            val cellComponent = unwrappedRenderer.getListCellRendererComponent(component, source, row, false, true)
            val cellControl = convertCellComponent(cellComponent!!, treeGridTrackOptions, lifetime, component)
            val rowModel = BeTreeGridLine(listOf(cellControl))
            // An extension is added only for a non-null element, under a key joined from two
            // decoded table entries.
            if (source != null) {
                val extensionName = decryptString(-1137425460 - 15388, -1137425460 - 16775, 73075710997255L.toInt())
                (rowModel as RdBindableBase).getOrCreateExtension(
                    decryptString(-1137425460 - 15389, 1137425460 - 4352, 73075710997255L.toInt()) + extensionName,
                    Any::class,
                    TreeGridConverterUtilLoadRowLambdaInlinedExtendClosure1x1(source)
                )
            }
            // The initial state comes from the current selection; contains uses equals, so an
            // equal element in another row also counts as selected.
            rowModel.isSelected.set(component.selectedValuesList.contains(source))
            // Later changes to isSelected are reported through selectionUpdate together with the
            // list and this element.
            rowModel.isSelected.advise(lifetime, TreeGridConverterUtilLoadRowClosure1x1(selectionUpdate, component, source))
            subscribeRow(rowModel, lifetime, component, component.selectionModel, row)
            return rowModel
        }

        fun loadRowWithContext(): BeTreeGridLine {
            // Runs the row build under the session's client id, so calls made while converting see
            // that client's context.
            return ClientId.withClientId(treeGridTrackOptions.session.clientId) {
                loadRow()
            }
        }

        return loadRowWithContext()
    }

    fun ListSelectionModel.toBeSelectionModel(): BeTreeSelection {
        // SINGLE_SELECTION maps to Single; both interval modes map to Multi.
        return when (this.selectionMode) {
            ListSelectionModel.SINGLE_SELECTION -> BeTreeSelection.Single
            else -> BeTreeSelection.Multi
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this initializer comes after
     * init has filled encryptedStrings.
     */
    @JvmField
    val LIST_ROW_DATA: String = decryptString(1950962956, -1950947987, 117705922765222L.toInt())

    // Decodes an entry of the encoded string table and caches the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
        // Only the low 16 bits of the XOR are kept, and the result must fall within the 19-entry
        // table.
        val slot = (index xor seed xor 0xffffb4b8.toInt()) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the first encoded character picks a shift from a fixed 256-entry
            // permutation.
            val shift = when (chars[0].code and 0xff) {
                0 -> 37
                1 -> 83
                2 -> 94
                3 -> 1
                4 -> 159
                5 -> 102
                6 -> 3
                7 -> 253
                8 -> 235
                9 -> 198
                10 -> 6
                11 -> 0
                12 -> 245
                13 -> 223
                14 -> 119
                15 -> 67
                16 -> 242
                17 -> 101
                18 -> 194
                19 -> 7
                20 -> 240
                21 -> 174
                22 -> 104
                23 -> 20
                24 -> 164
                25 -> 246
                26 -> 74
                27 -> 199
                28 -> 137
                29 -> 154
                30 -> 111
                31 -> 237
                32 -> 121
                33 -> 127
                34 -> 90
                35 -> 72
                36 -> 188
                37 -> 61
                38 -> 52
                39 -> 162
                40 -> 82
                41 -> 18
                42 -> 42
                43 -> 228
                44 -> 11
                45 -> 218
                46 -> 15
                47 -> 124
                48 -> 105
                49 -> 110
                50 -> 151
                51 -> 48
                52 -> 97
                53 -> 158
                54 -> 205
                55 -> 142
                56 -> 103
                57 -> 131
                58 -> 32
                59 -> 29
                60 -> 169
                61 -> 75
                62 -> 135
                63 -> 117
                64 -> 144
                65 -> 191
                66 -> 70
                67 -> 30
                68 -> 41
                69 -> 180
                70 -> 185
                71 -> 54
                72 -> 60
                73 -> 254
                74 -> 208
                75 -> 13
                76 -> 244
                77 -> 214
                78 -> 193
                79 -> 38
                80 -> 50
                81 -> 138
                82 -> 197
                83 -> 58
                84 -> 196
                85 -> 225
                86 -> 181
                87 -> 95
                88 -> 178
                89 -> 64
                90 -> 136
                91 -> 81
                92 -> 17
                93 -> 132
                94 -> 255
                95 -> 88
                96 -> 86
                97 -> 133
                98 -> 44
                99 -> 112
                100 -> 140
                101 -> 219
                102 -> 247
                103 -> 59
                104 -> 171
                105 -> 148
                106 -> 170
                107 -> 96
                108 -> 51
                109 -> 35
                110 -> 49
                111 -> 28
                112 -> 163
                113 -> 207
                114 -> 243
                115 -> 31
                116 -> 46
                117 -> 216
                118 -> 25
                119 -> 33
                120 -> 215
                121 -> 149
                122 -> 69
                123 -> 175
                124 -> 4
                125 -> 250
                126 -> 116
                127 -> 89
                128 -> 234
                129 -> 161
                130 -> 79
                131 -> 172
                132 -> 123
                133 -> 249
                134 -> 231
                135 -> 160
                136 -> 5
                137 -> 106
                138 -> 189
                139 -> 57
                140 -> 251
                141 -> 238
                142 -> 229
                143 -> 166
                144 -> 55
                145 -> 173
                146 -> 21
                147 -> 248
                148 -> 62
                149 -> 24
                150 -> 226
                151 -> 39
                152 -> 192
                153 -> 125
                154 -> 184
                155 -> 12
                156 -> 167
                157 -> 108
                158 -> 177
                159 -> 224
                160 -> 14
                161 -> 115
                162 -> 204
                163 -> 182
                164 -> 201
                165 -> 220
                166 -> 168
                167 -> 146
                168 -> 99
                169 -> 93
                170 -> 252
                171 -> 241
                172 -> 118
                173 -> 76
                174 -> 139
                175 -> 22
                176 -> 165
                177 -> 73
                178 -> 227
                179 -> 78
                180 -> 232
                181 -> 45
                182 -> 2
                183 -> 84
                184 -> 202
                185 -> 87
                186 -> 212
                187 -> 217
                188 -> 109
                189 -> 143
                190 -> 183
                191 -> 203
                192 -> 98
                193 -> 91
                194 -> 141
                195 -> 26
                196 -> 107
                197 -> 209
                198 -> 23
                199 -> 147
                200 -> 130
                201 -> 150
                202 -> 53
                203 -> 122
                204 -> 190
                205 -> 80
                206 -> 8
                207 -> 34
                208 -> 65
                209 -> 200
                210 -> 233
                211 -> 221
                212 -> 156
                213 -> 129
                214 -> 47
                215 -> 36
                216 -> 71
                217 -> 134
                218 -> 85
                219 -> 210
                220 -> 186
                221 -> 120
                222 -> 10
                223 -> 19
                224 -> 16
                225 -> 113
                226 -> 239
                227 -> 213
                228 -> 92
                229 -> 152
                230 -> 126
                231 -> 222
                232 -> 128
                233 -> 27
                234 -> 40
                235 -> 100
                236 -> 179
                237 -> 206
                238 -> 63
                239 -> 114
                240 -> 43
                241 -> 66
                242 -> 176
                243 -> 56
                244 -> 187
                245 -> 145
                246 -> 236
                247 -> 68
                248 -> 153
                249 -> 211
                250 -> 157
                251 -> 195
                252 -> 9
                253 -> 77
                254 -> 230
                else -> 155
            }
            // Even positions use the low byte of key XOR seed, and odd positions use the next
            // byte, each lowered by the shift.
            val mixed = key xor seed
            var evenKey = (mixed and 0xff) - shift
            // Wraps the value back into 0..255; for example, a low byte of 10 with shift 37 gives
            // -27, and adding 256 yields 229.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Each position's key depends on the character decoded just before it at the same
            // parity, so decoding must run from the start in order.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by three within eight bits and then XORed with the
                    // decoded character; for example, 229 rotates to 188 before that XOR.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The result is cached, so each slot is decoded at most once.
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }

}
