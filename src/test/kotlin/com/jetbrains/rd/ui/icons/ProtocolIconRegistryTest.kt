/*
 * Checks that icon models become Swing icons, and Swing icons become models, only through the
 * converters the descriptor lists: here offset and row icons. Nested icons are converted level by
 * level, so a row holding an offset icon holding an empty row comes back with each level intact.
 * An icon with no converter gives null, and inside a row it is dropped while its siblings still
 * convert. A model with no converter throws.
 */
package com.jetbrains.rd.ui.icons

import com.intellij.ui.OffsetIcon
import com.jetbrains.rd.ide.model.OffsetIconModel
import com.jetbrains.rd.ide.model.RowIconModel
import com.jetbrains.rdserver.PluginTest
import javax.swing.ImageIcon
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

private val iconRegistryXml = """
  <idea-plugin>
    <id>test</id>
    <extensionPoints>
      <extensionPoint qualifiedName="com.intellij.rdclient.protocolIconConverter" interface="com.jetbrains.rd.ui.icons.ProtocolIconConverter"/>
    </extensionPoints>
    <extensions defaultNs="com.intellij">
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.OffsetIconConverter"/>
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.RowIconConverter"/>
    </extensions>
  </idea-plugin>
""".trimIndent()

/** Icon models sent by the host become Swing icons through the converters plugin.xml registers, and back. */
class ProtocolIconRegistryTest : PluginTest(iconRegistryXml) {
  @Test
  fun `a row of shifted icons becomes Swing icons and the same model again`() {
    // The nesting is row, then offset 4, then an empty row, so both converters run and each one
    // reaches into the other's icon.
    val model = RowIconModel(listOf(OffsetIconModel(4, RowIconModel(emptyList()))))

    val row = assertIs<com.intellij.ui.icons.RowIcon>(model.fromModel())
    val shifted = assertIs<OffsetIcon>(row.getIcon(0))
    assertEquals(4, shifted.offset)
    assertEquals(0, assertIs<com.intellij.ui.icons.RowIcon>(shifted.icon).iconCount)

    val back = assertIs<RowIconModel>(row.toModel())
    assertEquals(4, assertIs<OffsetIconModel>(back.subNodes.single()).offset)
  }

  @Test
  fun `icons without a converter are left out and models without one are refused`() {
    assertNull(ImageIcon().toModel())
    // The bare ImageIcon has no converter, so the row's model keeps only the offset icon; single()
    // confirms there is exactly one sub node.
    val row = com.intellij.ui.RowIcon(ImageIcon(), OffsetIcon(2, com.intellij.ui.RowIcon()))
    assertEquals(2, assertIs<OffsetIconModel>(assertIs<RowIconModel>(row.toModel()).subNodes.single()).offset)
    // An unknown model with id 1 and an empty payload fails with IllegalStateException instead of
    // returning null.
    assertFailsWith<IllegalStateException> { com.jetbrains.rd.ide.model.IconModel_Unknown(com.jetbrains.rd.framework.RdId(1), ByteArray(0)).fromModel() }
  }
}
