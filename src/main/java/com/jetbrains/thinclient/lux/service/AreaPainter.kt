package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

@Suppress("DEPRECATION")
internal class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D,
) {

  private val beControlShape = Area()
  private val luxControlShape = Area()
  private val beControlLine = GeneralPath() // For drawing BE control borders

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    // Only the visible part of the component, in drawComponent coordinates
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val nonDirectParents = parents.skip(1) // Skip the component itself

    // Find the nearest control ancestor (either BE or Lux)
    val nearestControl = nonDirectParents.find { isLuxControl(it) || isBeControl(it) }

    val isBe = isBeControl(component)
    val isLux = isLuxControl(component)
    val isNearestControlBe = isBeControl(nearestControl)
    val isNearestControlLux = isLuxControl(nearestControl)

    // Handle each case based on component type and nearest control
    when {
      // Both the component and its nearest control are BE: nothing to add
      isBe && isNearestControlBe -> {
        return
      }

      // Both the component and its nearest control are Lux: nothing to add
      isLux && isNearestControlLux -> {
        return
      }

      // If component itself is a BE control, add it to the BE area
      isBe -> {
        val bounds = visibleBounds(component, drawComponent)
        beControlShape.add(Area(bounds))

        // If inside Lux control, cut this BE control out of the Lux area
        if (isNearestControlLux) {
          luxControlShape.subtract(Area(bounds))
        }
      }

      // If component is a Lux control
      isLux -> {
        val bounds = visibleBounds(component, drawComponent)
        luxControlShape.add(Area(bounds))

        // If inside BE control, also draw border for this Lux control
        if (isNearestControlBe) {
          beControlLine.append(bounds, false)
          beControlShape.subtract(Area(bounds))
        }
      }

      // If component is not a control itself but is inside a Lux control
      // Remove from both shapes to avoid highlighting inside Lux controls
      isNearestControlLux -> {
        val bounds = visibleBounds(component, drawComponent)
        luxControlShape.subtract(Area(bounds))
        beControlShape.subtract(Area(bounds))
      }

      // If component is not a control itself but is inside a BE control
      // We don't add it to any area (it will be covered by the control's area)
      isNearestControlBe -> {
      }

      // Outside any control: look into JTree/JTable/JList renderers
      !isNearestControlBe -> {
        handleRenderersIfNeeded(component)
      }
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    val showInnerRenderers = Registry.get(decryptString(-2132305560, 2132311790, 58083005405710L.toInt())).asBoolean()
    when (component) {
      is JTree -> {
        val rowCount = component.rowCount
        for (row in 0 until rowCount) {
          val treePath = component.getPathForRow(row)
          val value = treePath.lastPathComponent

          val renderer = component.cellRenderer

          // Render in a neutral state: not selected, collapsed, as a leaf, without focus
          val isExpanded = false
          val isLeaf = true
          val isSelected = false
          val hasFocus = false

          val rendererComponent = renderer.getTreeCellRendererComponent(
            component, value, isSelected, isExpanded, isLeaf, row, hasFocus
          )

          val bounds = component.getRowBounds(row)

          rendererComponent.bounds = bounds // Simulate actual painting

          handleRenderer(component, rendererComponent, value, showInnerRenderers)

          if (!showInnerRenderers) break
        }
      }

      is JTable -> {
        val rowCount = component.rowCount
        for (row in 0 until rowCount) {
          val columnCount = component.columnCount
          for (col in 0 until columnCount) {
            val value = component.getValueAt(row, col)
            val renderer = component.getCellRenderer(row, col)

            // Render in a neutral state: not selected, without focus
            val isSelected = false
            val hasFocus = false

            val rendererComponent = renderer.getTableCellRendererComponent(
              component, value, isSelected, hasFocus, row, col
            )

            val bounds = component.getCellRect(row, col, false)

            rendererComponent.bounds = bounds // Simulate actual painting

            handleRenderer(component, rendererComponent, value, showInnerRenderers)
          }
          if (!showInnerRenderers) break
        }
      }

      is JList<*> -> {
        val listSize = component.model.size
        for (index in 0 until listSize) {
          val value = component.model.getElementAt(index)
          @Suppress("UNCHECKED_CAST")
          val renderer = component.cellRenderer as ListCellRenderer<Any?>

          // Render in a neutral state: not selected, without focus
          val isSelected = false
          val hasFocus = false

          val rendererComponent = renderer.getListCellRendererComponent(
            component, value, index, isSelected, hasFocus
          )

          val bounds = component.getCellBounds(index, index)
          rendererComponent.bounds = bounds // Simulate actual painting

          handleRenderer(component, rendererComponent, value, showInnerRenderers)

          if (!showInnerRenderers) break
        }
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val allComponents = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }

    // Without precise highlighting, or for BE data, mark the whole visible component area
    // by the kind of the renderer's first control
    if (!preciseHighlighting || isBeControlData(nodeValue)) {
      val bounds = visibleBounds(component, drawComponent)

      val alittleMagic = allComponents.first()
      if (isBeControl(alittleMagic) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(bounds))
      }
      else if (isLuxControl(alittleMagic)) {
        luxControlShape.add(Area(bounds))
      }
    }
    else {
      // Precise mode: lay out the renderer to get the bounds of its controls
      UIUtil.layoutRecursively(rendererComponent)
      val rendererBounds = rendererComponent.bounds.intersection(component.visibleRect) // skip renderers outside the visible area
      if (rendererBounds.isEmpty) return

      for (child in allComponents) {
        // Pick the area by the kind of control
        val childBoxShape = when {
          isBeControl(child) -> beControlShape
          isLuxControl(child) -> luxControlShape
          else -> continue
        }

        // Get relative child 'visible' bounds to the renderer itself (the child's own box, in its own coordinates)
        val childBounds = SwingUtilities.convertRectangle(child, Rectangle(0, 0, child.width, child.height), rendererComponent)

        // Clamp child bounds to the renderer box
        val clampedBounds = childBounds.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (clampedBounds.isEmpty) continue

        // Convert relative child bounds back to absolute
        clampedBounds.x += rendererComponent.x
        clampedBounds.y += rendererComponent.y

        // Convert absolute child bounds back to List/Table/Tree drawing context coordinate system
        val bounds = SwingUtilities.convertRectangle(component, clampedBounds, drawComponent)
        childBoxShape.add(Area(bounds))
      }
    }
  }

  fun paint() {
    val luxColor = getColor(Registry.get(decryptString(-766420979, 766443136, 45126454958950L.toInt())),
                            Registry.get(decryptString(-766420978, -766414925, 45126454958950L.toInt())))
    val beColor = getColor(Registry.get(decryptString(-766420977, -766423130, 45126454958950L.toInt())),
                           Registry.get(decryptString(-766420984, -766436784, 45126454958950L.toInt())))

    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beColor
      g.fill(beControlShape)
    }

    g.color = UIUtil.toAlpha(beColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?) = (
    component is JComponent && component.getClientProperty(decryptString(993617611, 993592161, 23163752244644L.toInt())) != null ||
    component is BeControlsAccessibleJPanel
  )

  private fun isLuxControl(component: Component?) = (
                                                      component is LuxFrontendPanel
                                                      )

  private fun isBeControlData(data: Any?) = (
    data is BeControl
  )


  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color = UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())

  companion object {
    private val packedStrings: Array<String?>
    private val stringCache: Array<String?>

    init {
      val unpacked = arrayOfNulls<String>(15)
      var count = 0
      // Each block is a run of segments; every segment after the first is prefixed by its length
      for ((packed, firstLength, mask) in listOf(Triple("", 13, 48), Triple("", 17, 26))) {
        var length = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          for (k in chars.indices) {
            val key = when (k % 7) {
              0 -> 110
              1 -> 42
              2 -> 79
              3 -> 28
              4 -> 95
              5 -> 21
              else -> 45
            }
            chars[k] = (chars[k].code xor (mask xor key)).toChar()
          }
          unpacked[count++] = String(chars).intern()
          pos += length
          if (pos >= packed.length) break
          length = packed[pos].code
        }
      }
      packedStrings = unpacked
      stringCache = arrayOfNulls(15)
    }

    // Decodes one of the packed string constants and caches the result
    private fun decryptString(index: Int, keyBits: Int, seed: Int): String {
      val slot = (index xor seed xor 0x362) and 0xffff
      if (stringCache[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        val base = when (chars[0].code and 0xff) {
          0 -> 111
          1 -> 207
          2 -> 236
          3 -> 250
          4 -> 11
          5 -> 55
          6 -> 185
          7 -> 199
          8 -> 121
          9 -> 37
          10 -> 140
          11 -> 171
          12 -> 53
          13 -> 24
          14 -> 246
          15 -> 226
          16 -> 44
          17 -> 92
          18 -> 22
          19 -> 198
          20 -> 225
          21 -> 159
          22 -> 168
          23 -> 115
          24 -> 88
          25 -> 245
          26 -> 222
          27 -> 94
          28 -> 31
          29 -> 28
          30 -> 179
          31 -> 232
          32 -> 69
          33 -> 200
          34 -> 34
          35 -> 144
          36 -> 208
          37 -> 205
          38 -> 172
          39 -> 3
          40 -> 214
          41 -> 7
          42 -> 51
          43 -> 255
          44 -> 146
          45 -> 133
          46 -> 102
          47 -> 5
          48 -> 228
          49 -> 116
          50 -> 27
          51 -> 147
          52 -> 178
          53 -> 242
          54 -> 35
          55 -> 54
          56 -> 239
          57 -> 166
          58 -> 211
          59 -> 215
          60 -> 139
          61 -> 89
          62 -> 75
          63 -> 39
          64 -> 19
          65 -> 126
          66 -> 12
          67 -> 181
          68 -> 4
          69 -> 57
          70 -> 49
          71 -> 223
          72 -> 105
          73 -> 47
          74 -> 201
          75 -> 244
          76 -> 40
          77 -> 167
          78 -> 235
          79 -> 123
          80 -> 158
          81 -> 86
          82 -> 78
          83 -> 241
          84 -> 33
          85 -> 61
          86 -> 30
          87 -> 157
          88 -> 96
          89 -> 110
          90 -> 113
          91 -> 136
          92 -> 249
          93 -> 156
          94 -> 237
          95 -> 218
          96 -> 63
          97 -> 71
          98 -> 138
          99 -> 220
          100 -> 143
          101 -> 127
          102 -> 90
          103 -> 129
          104 -> 80
          105 -> 23
          106 -> 26
          107 -> 74
          108 -> 107
          109 -> 125
          110 -> 233
          111 -> 109
          112 -> 193
          113 -> 43
          114 -> 145
          115 -> 119
          116 -> 91
          117 -> 36
          118 -> 17
          119 -> 163
          120 -> 131
          121 -> 46
          122 -> 182
          123 -> 112
          124 -> 248
          125 -> 252
          126 -> 64
          127 -> 41
          128 -> 176
          129 -> 251
          130 -> 149
          131 -> 203
          132 -> 202
          133 -> 204
          134 -> 62
          135 -> 219
          136 -> 184
          137 -> 188
          138 -> 128
          139 -> 229
          140 -> 189
          141 -> 65
          142 -> 217
          143 -> 95
          144 -> 153
          145 -> 174
          146 -> 59
          147 -> 38
          148 -> 58
          149 -> 177
          150 -> 234
          151 -> 124
          152 -> 76
          153 -> 0
          154 -> 216
          155 -> 48
          156 -> 6
          157 -> 161
          158 -> 8
          159 -> 67
          160 -> 82
          161 -> 243
          162 -> 254
          163 -> 85
          164 -> 108
          165 -> 56
          166 -> 213
          167 -> 142
          168 -> 148
          169 -> 212
          170 -> 120
          171 -> 60
          172 -> 183
          173 -> 154
          174 -> 83
          175 -> 137
          176 -> 162
          177 -> 175
          178 -> 135
          179 -> 180
          180 -> 87
          181 -> 81
          182 -> 209
          183 -> 155
          184 -> 117
          185 -> 151
          186 -> 13
          187 -> 32
          188 -> 192
          189 -> 93
          190 -> 196
          191 -> 141
          192 -> 240
          193 -> 197
          194 -> 97
          195 -> 21
          196 -> 187
          197 -> 72
          198 -> 152
          199 -> 224
          200 -> 231
          201 -> 20
          202 -> 77
          203 -> 190
          204 -> 29
          205 -> 132
          206 -> 42
          207 -> 169
          208 -> 170
          209 -> 210
          210 -> 194
          211 -> 16
          212 -> 195
          213 -> 230
          214 -> 164
          215 -> 15
          216 -> 2
          217 -> 98
          218 -> 9
          219 -> 206
          220 -> 106
          221 -> 73
          222 -> 18
          223 -> 247
          224 -> 104
          225 -> 68
          226 -> 14
          227 -> 103
          228 -> 118
          229 -> 52
          230 -> 45
          231 -> 84
          232 -> 150
          233 -> 134
          234 -> 1
          235 -> 25
          236 -> 66
          237 -> 173
          238 -> 100
          239 -> 253
          240 -> 99
          241 -> 50
          242 -> 130
          243 -> 238
          244 -> 101
          245 -> 191
          246 -> 79
          247 -> 186
          248 -> 227
          249 -> 122
          250 -> 160
          251 -> 165
          252 -> 114
          253 -> 10
          254 -> 70
          else -> 221
        }
        val mixed = keyBits xor seed
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }
}
