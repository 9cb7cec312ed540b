/*
 * Builds a unit test application from inline plugin XML that overrides IdeLifecycleUiCustomization
 * with BackendSplitIdeLifecycleUiCustomization. It then reads canShowExitConfirmation under
 * different AppMode flags. setUp gives each test a fresh application, and tearDown resets the
 * flags and disposes the application, so neither leaks into the next test.
 */
package com.jetbrains.rdserver.ide

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.idea.AppMode
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Whether exiting may ask for confirmation, with the host's customization registered as plugin.xml registers it. */
class ExitConfirmationTest {
  private lateinit var app: ApplicationImpl

  @BeforeEach
  fun setUp() {
    val xml = """<idea-plugin><extensions defaultNs="com.intellij">
      <applicationService serviceInterface="com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization"
                          serviceImplementation="com.jetbrains.rdserver.ide.BackendSplitIdeLifecycleUiCustomization" overrides="true"/>
    </extensions></idea-plugin>"""
    // overrides="true" lets this implementation replace any other registered for the same
    // interface.
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
  }

  @AfterEach
  fun tearDown() {
    AppMode.setFlags(emptyList())
    Disposer.dispose(app)
  }

  @Test
  fun `a host started for remote clients does not ask before exiting`() {
    // The flags begin with remoteDevHost. The next test shows that another first command keeps
    // confirmation allowed.
    AppMode.setFlags(listOf("remoteDevHost", "-p", "5990", "project"))
    assertFalse(IdeLifecycleUiCustomization.getInstance().canShowExitConfirmation)
  }

  @Test
  fun `started otherwise it may ask`() {
    AppMode.setFlags(listOf("otherCommand"))
    assertTrue(IdeLifecycleUiCustomization.getInstance().canShowExitConfirmation)
  }
}
