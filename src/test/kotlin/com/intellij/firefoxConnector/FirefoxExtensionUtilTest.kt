/*
 * Tests FirefoxExtensionUtil against real files in temporary folders. The plugin XML installs
 * AnsweringMessagesService as the MessagesService, so every dialog the code under test opens is
 * answered without a user, and its title and message are recorded for the assertions. writeRdf
 * writes a minimal install manifest with a chosen version, and both tests rely on it.
 */
package com.intellij.firefoxConnector

import com.intellij.firefoxConnector.configuration.FirefoxExtensionUtil
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.ide.browsers.firefox.FirefoxSettings
import com.intellij.openapi.application.ApplicationNamesInfo
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.ui.messages.MessagesService
import com.jetbrains.performancePlugin.AnsweringMessagesService
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.pluginXml
import org.jetbrains.concurrency.Promise
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** The Firefox extension: its installed version is read from install.rdf, and an old one is offered for update. */
class FirefoxExtensionUtilTest : PluginTest(pluginXml("""
  <applicationService serviceInterface="com.intellij.openapi.ui.messages.MessagesService"
                      serviceImplementation="com.jetbrains.performancePlugin.AnsweringMessagesService"/>""")) {
  /**
   * The parent folders are created first because the profile test writes several levels deep. The
   * path of the written file is returned.
   */
  private fun writeRdf(file: Path, version: String): Path = Files.writeString(Files.createDirectories(file.parent).resolve(file.fileName), """
      <RDF xmlns="http://www.w3.org/1999/02/22-rdf-syntax-ns#" xmlns:em="http://www.mozilla.org/2004/em-rdf#">
        <Description about="urn:mozilla:install-manifest">
          <em:id>firefox-connector@jetbrains.com</em:id>
          <em:version>$version</em:version>
        </Description>
      </RDF>""".trimIndent())

  @Test
  fun `the version comes from the RDF description`() {
    val dir = Files.createTempDirectory("ff")
    // The version is taken from the em:version element of the manifest's Description.
    assertEquals("0.6.2", FirefoxExtensionUtil.getExtensionVersion(writeRdf(dir.resolve("install.rdf"), "0.6.2").toFile()))

    // A truncated document and a file that does not exist both give null rather than an exception.
    assertNull(FirefoxExtensionUtil.getExtensionVersion(Files.writeString(dir.resolve("broken.rdf"), "<RDF").toFile()))
    assertNull(FirefoxExtensionUtil.getExtensionVersion(dir.resolve("missing.rdf").toFile()))
  }

  @Test
  fun `an old profile's extension is offered for update, and a missing extension file is reported with its path`() {
    val dir = Files.createTempDirectory("ff")
    // The folder combines the profile's Path with the extension id, so the lookup finds version
    // 0.5, which the expected message calls outdated.
    writeRdf(dir.resolve("old/extensions/firefox-connector@jetbrains.com/install.rdf"), "0.5")
    // profiles.ini declares one relative profile named old in folder old, and the second argument
    // selects that profile by name.
    val settings = FirefoxSettings(Files.writeString(dir.resolve("profiles.ini"), "[Profile0]\nName=old\nIsRelative=1\nPath=old\n").toString(), "old")
    // Registering this browser gives the code under test a Firefox whose specific settings point
    // at the temporary profile.
    WebBrowserManager.getInstance().addBrowser(object : WebBrowser() {
      override fun getFamily() = BrowserFamily.FIREFOX
      override fun getName() = "Firefox"
      override fun getSpecificSettings() = settings
    })
    val messages = app.getService(MessagesService::class.java) as AnsweringMessagesService
    // Every dialog is answered with 0. The recorded Error dialog shows that the code went on to
    // install after the update offer.
    AnsweringMessagesService.answer = 0

    // The promise is rejected because the extension file the install looks for does not exist
    // under the preinstalled plugins path.
    assertEquals(Promise.State.REJECTED, FirefoxExtensionUtil.ensureFirefoxExtensionInstalled(null).state)
    val product = ApplicationNamesInfo.getInstance().fullProductName
    val extensionFile = File(PathManager.getPreInstalledPluginsPath(), "JavaScriptDebugger/extensions/jb.xpi").absolutePath
    // Two dialogs appear in this order: the update offer naming the product, then the error giving
    // the absolute path that was searched.
    assertEquals<List<String?>>(listOf("Install Extension", "Error"), messages.titles)
    assertEquals<List<String?>>(listOf("The $product extension in this Firefox profile is outdated. Update the extension now?", "Extension file not found: $extensionFile"),
                 messages.messages)
  }
}
