/*
 * Checks that a CSS inspection reports only the quirks of the browsers switched on in its
 * settings. setUp starts a unit-test application from the inline plugin descriptor and makes a
 * temporary directory. Each test then calls inspect, which writes the browser options into the
 * tool, writes the stylesheet into that directory, opens it through a new project and runs the
 * inspection. Problems come back as "element text: description" strings so a test can compare
 * whole lists, and tearDown disposes the application after each test.
 */
package com.jetbrains.quirksmode

import com.intellij.codeInspection.InspectionEngine
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.jdom.Element
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals

class QuirksModeInspectionTest {
  /**
   * Declares the tool as a local CSS inspection; inspect reads the registered list with single(),
   * which throws unless exactly one local inspection is present.
   */
  private val pluginXml = """
    <idea-plugin>
      <extensions defaultNs="com.intellij">
        <localInspection language="CSS" shortName="QuirksModeInspection" displayName="Browser quirks"
                         implementationClass="com.jetbrains.quirksmode.QuirksModeInspectionTool"/>
      </extensions>
    </idea-plugin>"""

  /**
   * Each rule is one quirk or a near miss. a:hover and .flat, whose left margin is 0, are in no
   * expected report, while li:hover and the 10px left margin of a left float are reported for IE
   * 6.
   */
  private val css = """
    div > p { color: red }
    a:hover { color: blue }
    li:hover { color: green }
    .box { float: left; margin-left: 10px }
    .flat { float: left; margin-left: 0 }
    .menu { display: inline-block }
  """.trimIndent()

  private lateinit var app: ApplicationImpl
  private lateinit var dir: Path

  @BeforeEach
  fun setUp() {
    val descriptor = PluginDescriptor.load(pluginXml.byteInputStream(), javaClass.classLoader)
    app = ApplicationImpl(descriptor, unitTestMode = true)
    dir = Files.createTempDirectory("quirks")
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  /** Inspects the file with only the named browsers chosen; gives "text of element: problem" lines. */
  private fun inspect(vararg browsers: String): List<String> {
    val settings = Element("tool")
    // Every option is written, true only for the browsers passed in, so a browser left out is
    // switched off rather than kept from an earlier call.
    for (field in listOf("IE50", "IE55", "IE6", "IE7", "IE_MAC", "MOZILLA", "OPERA7", "OPERA8", "OPERA85", "OPERA9", "SAFARI")) {
      settings.addContent(Element("option").setAttribute("name", field).setAttribute("value", (field in browsers).toString()))
    }
    InspectionEngine.LOCAL_INSPECTION.extensionList.single().readSettings(settings)
    // The stylesheet is rewritten at the same path on each call, so every test inspects the same
    // text.
    val path = Files.writeString(dir.resolve("style.css"), css)
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(path))!!
    return InspectionEngine.inspect(file, true).map { "${it.psiElement.text}: ${it.descriptionTemplate}" }
  }

  @Test
  fun flagsWhatTheChosenBrowserLacks() {
    assertEquals(listOf("div > p: Child selector (>) is not supported by IE 6",
                        "li:hover: :hover on elements other than links is not supported by IE 6",
                        "margin-left: 10px: Left margin of a left float (it is doubled) is not supported by IE 6",
                        "display: inline-block: display: inline-block is not supported by Mozilla"),
                 inspect("IE6", "MOZILLA"))
  }

  @Test
  fun browsersWithoutTheQuirkAreNotReported() {
    // IE 7, Safari and Opera 9 are expected to lack none of the features the stylesheet uses.
    assertEquals(emptyList(), inspect("IE7", "SAFARI", "OPERA9"))
  }
}
