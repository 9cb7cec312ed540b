/*
 * Checks that BrowserConnectionManager gives extension installation to the registered
 * BrowserConnector that can handle a browser. The test application registers only
 * ChromeTestConnector through the browserConnector extension point. That connector records each
 * browser name it prepares in a companion list, which setUp clears so each test starts empty.
 */
package com.jetbrains.browserConnection

import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import kotlin.test.Test
import kotlin.test.assertEquals

/** Connects the Chrome family only; remembers which browsers it was asked to prepare. */
class ChromeTestConnector : BrowserConnector() {
  /**
   * Only the Chrome qualifier is accepted. The test shows that Opera reaches this connector while
   * Safari and Firefox do not.
   */
  override fun canHandle(browserQualifier: BrowserQualifier) = browserQualifier == BrowserQualifier.CHROME

  override fun ensureExtensionInstalled(browser: WebBrowser, project: Project?): Promise<*> {
    prepared.add(browser.name)
    // The promise resolves at once, so it is already settled when the test reads the manager's
    // result.
    return Promises.resolvedPromise("installed")
  }

  override fun checkVersion(browser: WebBrowser, targetId: String?, project: Project?) {}

  companion object {
    /**
     * The list is kept in the companion because the connector instance is created by the extension
     * point, and the test can reach it only statically.
     */
    val prepared = mutableListOf<String>()
  }
}

class BrowserConnectionManagerTest {
  private lateinit var app: ApplicationImpl

  @BeforeEach
  fun setUp() {
    val xml = """
      <idea-plugin>
        <extensionPoints>
          <extensionPoint qualifiedName="com.jetbrains.browserConnector" interface="com.jetbrains.browserConnection.BrowserConnector"/>
        </extensionPoints>
        <extensions defaultNs="com.jetbrains">
          <browserConnector implementation="com.jetbrains.browserConnection.ChromeTestConnector"/>
        </extensions>
      </idea-plugin>"""
    // Each test gets a new application, so the connector list is rebuilt from this XML.
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
    ChromeTestConnector.prepared.clear()
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  /**
   * This is a minimal browser: only the family and name are given, and nothing else is used by the
   * manager here.
   */
  private fun browser(name: String, family: BrowserFamily) = object : WebBrowser() {
    override fun getFamily() = family
    override fun getName() = name
  }

  @Test
  fun `Opera is prepared by the Chrome connector, a family without a connector needs nothing`() {
    val manager = BrowserConnectionManager.getInstance()
    val opera = manager.ensureExtensionInstalled(browser("Opera", BrowserFamily.OPERA), null)
    val safari = manager.ensureExtensionInstalled(browser("Safari", BrowserFamily.SAFARI), null)
    val firefox = manager.ensureExtensionInstalled(browser("Firefox", BrowserFamily.FIREFOX), null)

    // Only Opera reached the connector. Safari and Firefox had no connector that could handle
    // them, yet their promises still succeed.
    assertEquals(listOf("Opera"), ChromeTestConnector.prepared)
    assertEquals(Promise.State.SUCCEEDED, opera.state)
    assertEquals(Promise.State.SUCCEEDED, safari.state)
    assertEquals(Promise.State.SUCCEEDED, firefox.state)
  }
}
