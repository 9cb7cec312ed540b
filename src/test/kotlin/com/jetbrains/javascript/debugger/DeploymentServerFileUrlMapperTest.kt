package com.jetbrains.javascript.debugger

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.Urls
import com.jetbrains.plugins.webDeployment.assertRefusedByEditionCheck
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import org.junit.jupiter.api.AfterEach
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/**
 * The debugger's deployment-server mapper: a project file below a deployment mapping maps to the server's URL and back.
 * Both ways first ask for the deployment settings, whose services run the host's paid-edition check; with no licensed
 * host that check refuses and the job ends there.
 */
class DeploymentServerFileUrlMapperTest {
  private val xml = """
    <idea-plugin>
      <extensionPoints>
        <extensionPoint qualifiedName="JavaScriptDebugger.fileUrlMapper" interface="com.jetbrains.javascript.debugger.FileUrlMapper"/>
      </extensionPoints>
      <extensions defaultNs="JavaScriptDebugger">
        <fileUrlMapper implementation="com.jetbrains.javascript.debugger.DeploymentServerFileUrlMapper"/>
      </extensions>
      <extensions defaultNs="com.intellij">
        <projectService serviceInterface="com.jetbrains.plugins.webDeployment.config.WebServersConfigManager"
                        serviceImplementation="com.jetbrains.plugins.webDeployment.config.WebServersConfigManagerImpl"/>
        <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.config.PublishConfig"/>
      </extensions>
    </idea-plugin>"""
  private val app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
  private val dir: Path = Files.createTempDirectory("deployed")

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
    dir.toFile().deleteRecursively()
  }

  @Test
  fun `the registered mapper asks the deployment settings for a file's URL and ends in the edition check`() {
    Files.createDirectories(dir.resolve("site/js"))
    Files.writeString(dir.resolve("site/js/app.js"), "console.log(1)\n")
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val file = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("site/js/app.js"))!!
    val mapper = FileUrlMapper.EP_NAME.extensionList.single { it is DeploymentServerFileUrlMapper }

    assertRefusedByEditionCheck { mapper.getUrls(file, project, null) }
    assertRefusedByEditionCheck { mapper.getFile(Urls.newFromEncoded("http://localhost:8080/app/js/app.js"), project, null) }
    // a local file URL is left to other mappers before any settings are read
    assertNull(mapper.getFile(Urls.newLocalFileUrl(file.path), project, null))
  }

  @Test
  fun `a web path maps back to the file's path below the mapping's local folder`() {
    val mapping = DeploymentPathMapping("/work/site", "/var/www", "/app")
    val webPath = mapping.mapToWebPath("/work/site/js/app.js")
    assertEquals("/app/js/app.js", "/" + webPath.trimStart('/'))
    assertEquals("js/app.js", mapping.getPathRemainderForWeb("/app/js/app.js"))
    assertEquals("", mapping.getPathRemainderForWeb("/app"))
    // web paths are case sensitive, and a sibling with the same prefix is not below the mapping
    assertNull(mapping.getPathRemainderForWeb("/APP/js/app.js"))
    assertNull(mapping.getPathRemainderForWeb("/application/js/app.js"))
    // a mapping at the server's root takes every path
    assertEquals("js/app.js", DeploymentPathMapping("/work/site", "/var/www", "/").getPathRemainderForWeb("/js/app.js"))
  }
}
