/*
 * Checks four converters in both directions: indicator, animated progress, text and image icons.
 * The first test converts an indicator drawn over the default spinner, so two converters work on
 * one icon. It compares the model by equality, checks the base, the colour and a missing base on
 * the way back, and also round-trips a text icon. The second test writes a plain PNG and a dark
 * PNG side by side and converts a cached image icon built from the plain file's URL. It checks the
 * variant list, the bytes sent, the caching of both model and icon, and how a scale factor
 * survives the trip.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.execution.runners.IndicatorIcon
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.icons.CachedImageIcon
import com.intellij.ui.icons.TextIcon
import com.intellij.util.IconUtil
import com.jetbrains.rd.ide.model.AnimatedProgressIconModel
import com.jetbrains.rd.ide.model.ImageIconModel
import com.jetbrains.rd.ide.model.IndicatorIconModel
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.TextIconModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rdserver.PluginTest
import java.awt.Color
import java.awt.image.BufferedImage
import java.nio.file.Files
import javax.imageio.ImageIO
import javax.swing.JLabel
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame

private val iconConvertersXml = """
  <idea-plugin>
    <id>test</id>
    <extensionPoints>
      <extensionPoint qualifiedName="com.intellij.rdclient.protocolIconConverter" interface="com.jetbrains.rd.ui.icons.ProtocolIconConverter"/>
    </extensionPoints>
    <extensions defaultNs="com.intellij">
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.ImageIconConverter"/>
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.IndicatorIconConverter"/>
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.ProgressIconConverter"/>
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.TextIconConverter"/>
    </extensions>
  </idea-plugin>
""".trimIndent()

/** Indicator, progress, text and image icons go out as models and come back as Swing icons through the registered converters. */
class IconConvertersTest : PluginTest(iconConvertersXml) {
  @Test
  fun `an indicator over the progress spinner and a text icon make the round trip`() {
    val model = assertIs<IndicatorIconModel>(IndicatorIcon(AnimatedIcon.Default.INSTANCE, 16, 16, Color.RED).toModel())
    // Color.RED becomes RgbColor(255, 0, 0), and the spinner base becomes an
    // AnimatedProgressIconModel through the progress converter.
    assertEquals(IndicatorIconModel(AnimatedProgressIconModel(), 16, 16, RgbColor(255, 0, 0)), model)

    val back = assertIs<IndicatorIcon>(model.fromModel())
    // The spinner comes back as the shared default instance, not as a new animated icon.
    assertSame(AnimatedIcon.Default.INSTANCE, back.base)
    assertEquals(Color.RED, back.color)
    // A model with a null base yields an indicator whose base is null, rather than a failure.
    assertNull(assertIs<IndicatorIcon>(IndicatorIconModel(null, 8, 9, RgbColor(0, 0, 255)).fromModel()).base)

    val text = assertIs<TextIconModel>(IconUtil.textToIcon("ab", JLabel(), 10f).toModel())
    // The model carries the text and the font size 10f.
    assertEquals(TextIconModel("ab", 10f), text)
    assertEquals("ab", assertIs<TextIcon>(text.fromModel()).text)
  }

  @Test
  fun `an image icon is sent with the bytes of its variants and drawn from them on the other side`() {
    val dir = Files.createTempDirectory("icons")
    try {
      val plain = dir.resolve("x.png").toFile().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", it) }
      // The dark variant is 6×6, so its size cannot be mistaken for the 4×4 plain image.
      dir.resolve("x_dark.png").toFile().also { ImageIO.write(BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB), "png", it) }
      val url = plain.toURI().toURL()
      // Only the plain file's URL is given; the dark file beside it, named with the _dark suffix,
      // still shows up in the model's sources.
      val icon = CachedImageIcon(url.path, url)

      val model = assertIs<ImageIconModel>(icon.toModel())
      assertSame(model, icon.toModel())
      // An unscaled icon carries no initial scale.
      assertNull(model.initialScale)
      // The dark variant is listed before the plain one, so the plain file's bytes are the last
      // source.
      assertEquals(listOf("x_dark.png", "x.png"), model.wrapper.sources.map { it.path })
      assertContentEquals(plain.readBytes(), model.wrapper.sources.last().data)

      val made = assertIs<CachedImageIcon>(model.fromModel())
      // The rebuilt icon draws the 4×4 plain image, so its width is 4.
      assertEquals(4, made.iconWidth)
      // A model that wraps the same sources gives back the icon already made.
      assertSame(made, ImageIconModel(model.wrapper).fromModel())

      // Scaling by 2 keeps the same wrapper path and moves the factor into initialScale, so the
      // rebuilt icon is 4 × 2 = 8 pixels wide.
      val scaled = assertIs<ImageIconModel>(icon.scale(2f).toModel())
      assertEquals(2f, scaled.initialScale)
      assertEquals(model.wrapper.path, scaled.wrapper.path)
      assertEquals(8, scaled.fromModel().iconWidth)
    }
    finally {
      // Deletes both PNGs and the directory even when an assertion fails.
      dir.toFile().deleteRecursively()
    }
  }
}
