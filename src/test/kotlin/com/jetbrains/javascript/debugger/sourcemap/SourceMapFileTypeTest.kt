package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.idea.createApplication
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.rdserver.PluginTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals

/** A ".map" file is typed as a source map, through the detector plugin.xml registers, when its JSON object starts with a numeric version or a names array. */
class SourceMapFileTypeTest : PluginTest({ createApplication(unitTestMode = true) }) {
  private fun type(name: String, text: String) = LightVirtualFile(name, text).fileType

  @Test
  fun `source maps are told from other map files by their first member`() {
    assertEquals(SourceMapFileType.INSTANCE, type("app.js.map", """{"version":3,"sources":["app.ts"],"mappings":"AAAA"}"""))
    assertEquals(SourceMapFileType.INSTANCE, type("app.js.map", """{"names":[],"version":3}"""))
    assertNotEquals(SourceMapFileType.INSTANCE, type("app.js.map", """{"version":"3"}"""))
    assertNotEquals(SourceMapFileType.INSTANCE, type("keys.map", """{"sources":[]}"""))
    assertNotEquals(SourceMapFileType.INSTANCE, type("app.js.map", """[1, 2]"""))
    assertNotEquals(SourceMapFileType.INSTANCE, type("app.json", """{"version":3}"""))
  }
}
