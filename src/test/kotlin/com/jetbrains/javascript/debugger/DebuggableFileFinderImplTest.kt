/*
 * Tests that DebuggableFileFinderImpl maps a project file to the URLs a debugged page loads it
 * from, and maps those URLs back to the file. setUp builds a unit-test application with the
 * fileUrlMapper extension point and a temporary project folder holding web/app.js; tearDown
 * disposes the application. One test passes a page URL on port 63342, the other passes no page URL
 * and expects file URLs.
 */
package com.jetbrains.javascript.debugger

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.Urls
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** The file finder the debug runner gives a session: served URLs of project files, and back. */
class DebuggableFileFinderImplTest {
  private lateinit var app: ApplicationImpl
  private lateinit var dir: Path

  @BeforeEach
  fun setUp() {
    val xml = """
      <idea-plugin>
        <extensionPoints>
          <extensionPoint qualifiedName="JavaScriptDebugger.fileUrlMapper" interface="com.jetbrains.javascript.debugger.FileUrlMapper"/>
        </extensionPoints>
      </idea-plugin>"""
    // Declares only the fileUrlMapper extension point and registers no implementation under it.
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
    dir = Files.createTempDirectory("finder")
    Files.createDirectories(dir.resolve("web"))
    Files.writeString(dir.resolve("web/app.js"), "console.log(1)\n")
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  @Test
  fun `a page served by the built-in server maps project files to its URLs and back`() {
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val file = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("web/app.js"))!!
    val finder = DebuggableFileFinderImpl(project, Urls.newFromEncoded("http://localhost:63342/web/index.html"))

    val urls = finder.getRemoteUrls(file)
    // The page is at /web/index.html on localhost:63342 and app.js sits in the project's web
    // folder. Its URL is therefore the page's origin plus the file's path relative to the project
    // root, /web/app.js.
    assertEquals(listOf("http://localhost:63342/web/app.js"), urls.map { it.toExternalForm() })
    assertEquals(file, finder.findFile(urls.single(), project))
    // another server's URL is not the project's
    assertNull(finder.findFile(Urls.newFromEncoded("http://example.test:8080/web/app.js"), project))
  }

  @Test
  fun `a local page uses file URLs`() {
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val file = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("web/app.js"))!!
    // With a null page URL the finder is expected to give a file-scheme URL that still maps back
    // to the same file.
    val finder = DebuggableFileFinderImpl(project, null)

    val url = finder.getRemoteUrls(file).single()
    assertEquals("file", url.scheme)
    assertEquals(file, finder.findFile(url, project))
  }
}
