package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.openapi.util.io.ByteSequence
import com.intellij.testFramework.LightVirtualFile
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** A ".map" file is a source map when its JSON object starts with a numeric version or a names array. */
class SourceMapFileTypeTest {
  private fun detect(name: String, text: String) =
    SourceMapFileType.MyFileTypeDetector().detect(LightVirtualFile(name, text), ByteSequence(text.toByteArray()), text)

  @Test
  fun `source maps are told from other map files by their first member`() {
    assertEquals(SourceMapFileType.INSTANCE, detect("app.js.map", """{"version":3,"sources":["app.ts"],"mappings":"AAAA"}"""))
    assertEquals(SourceMapFileType.INSTANCE, detect("app.js.map", """{"names":[],"version":3}"""))
    assertNull(detect("app.js.map", """{"version":"3"}"""))
    assertNull(detect("keys.map", """{"sources":[]}"""))
    assertNull(detect("app.js.map", """[1, 2]"""))
    assertNull(detect("app.json", """{"version":3}"""))
  }
}
