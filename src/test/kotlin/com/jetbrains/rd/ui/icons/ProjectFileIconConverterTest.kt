/*
 * Checks the round trip of a recent project's icon through ProjectFileIconConverter, the only
 * converter the descriptor registers. A 4×4 PNG is written to a temp file and wrapped in a
 * ProjectFileIcon of size 20. Its model must carry the file's exact bytes and must be the same
 * object on a second toModel call. On the way back, models with equal data give the same icon, and
 * a model without data gives an EmptyIcon.
 */
package com.jetbrains.rd.ui.icons

import com.intellij.ide.ImageIconData
import com.intellij.ide.ProjectFileIcon
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.rd.ide.model.ProjectFileIconModel
import com.jetbrains.rdserver.PluginTest
import java.awt.image.BufferedImage
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertSame

private val projectFileIconXml = """
  <idea-plugin>
    <id>test</id>
    <extensionPoints>
      <extensionPoint qualifiedName="com.intellij.rdclient.protocolIconConverter" interface="com.jetbrains.rd.ui.icons.ProtocolIconConverter"/>
    </extensionPoints>
    <extensions defaultNs="com.intellij">
      <rdclient.protocolIconConverter implementation="com.jetbrains.rd.ui.icons.converters.ProjectFileIconConverter"/>
    </extensions>
  </idea-plugin>
""".trimIndent()

/** A recent project's icon goes to the client with its image bytes once, under an identity the client caches it by. */
class ProjectFileIconConverterTest : PluginTest(projectFileIconXml) {
  @Test
  fun `a project icon is sent with its bytes under one identity and made once on the other side`() {
    val file = Files.createTempFile("project-icon", ".png")
    try {
      ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", file.toFile())
      val icon = ProjectFileIcon(ImageIconData(file, 20), EmptyIcon.create(20))

      val model = assertIs<ProjectFileIconModel>(icon.toModel())
      val data = assertNotNull(model.data)
      assertEquals(20, model.size)
      assertContentEquals(Files.readAllBytes(file), data.data)
      // The same icon converts to the identical model object, not just an equal one.
      assertSame(model, icon.toModel())

      val made = model.fromModel()
      assertEquals(20, made.iconWidth)
      // A new model built from the same size and data yields the icon that was already made.
      assertSame(made, ProjectFileIconModel(20, data).fromModel())
      assertIs<EmptyIcon>(ProjectFileIconModel(16, null).fromModel())
    }
    finally {
      // Deletes the temp file even when an assertion fails.
      Files.deleteIfExists(file)
    }
  }
}
