/*
 * Checks where BackendEditMemorySettingsService writes a chosen heap size. setUp points the IDE
 * home and config paths at fresh temp folders, writes a bundled bin/ide.vmoptions holding -Xms128m
 * and -Xmx750m, and starts an application that holds UnattendedHostManager. In unattended mode the
 * bundled file is edited in place. Otherwise the user's options file receives only the new -Xmx
 * line and the bundled file stays as it was.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/** Where the host saves the heap size the user chose. */
class MemorySettingsTest {
  private lateinit var app: ApplicationImpl
  /**
   * The bundled options file in the temp home's bin folder, which both tests read back.
   */
  private lateinit var bundled: Path

  @BeforeEach
  fun setUp() {
    val home = Files.createTempDirectory("host-home")
    // The properties are set before the application is built, so the path lookups made afterwards
    // resolve to the temp folders.
    System.setProperty("idea.home.path", home.toString())
    System.setProperty("idea.config.path", Files.createTempDirectory("host-config").toString())
    bundled = Files.createDirectories(home.resolve("bin")).resolve("ide.vmoptions")
    Files.write(bundled, listOf("-Xms128m", "-Xmx750m"))
    val xml = """<idea-plugin><extensions defaultNs="com.intellij">
      <applicationService serviceImplementation="com.jetbrains.rdserver.unattendedHost.UnattendedHostManager"/>
    </extensions></idea-plugin>"""
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
  }

  @AfterEach
  fun tearDown() {
    // Disposing the app and clearing both properties keeps one test's paths and services from
    // reaching the next.
    Disposer.dispose(app)
    System.clearProperty("idea.home.path")
    System.clearProperty("idea.config.path")
  }

  @Test
  fun `in unattended mode the heap size goes into the host's own options file`() {
    UnattendedHostManager.getInstance().setUnattendedMode(true)
    val service = BackendEditMemorySettingsService()
    assertEquals(bundled, service.getUserOptionsFile())
    // HEAP is written as -Xmx, so 2048 replaces the -Xmx750m line while -Xms128m is kept.
    service.save(VMOptions.MemoryKind.HEAP, 2048)
    assertEquals(listOf("-Xms128m", "-Xmx2048m"), Files.readAllLines(bundled))
    // In unattended mode the user options file is not created.
    assertFalse(Files.exists(VMOptions.getUserOptionsFile()))
  }

  @Test
  fun `otherwise the heap size goes into the user's options file`() {
    val service = BackendEditMemorySettingsService()
    service.save(VMOptions.MemoryKind.HEAP, 1024)
    // The new user file holds only the -Xmx line, and -Xms is not copied over from the bundled
    // file.
    assertEquals(listOf("-Xmx1024m"), Files.readAllLines(VMOptions.getUserOptionsFile()))
    assertEquals(listOf("-Xms128m", "-Xmx750m"), Files.readAllLines(bundled))
  }
}
