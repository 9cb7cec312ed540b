/*
 * Tests MySourceEntriesProcessor, which keeps the first mapping of each generated line from a
 * given source column on, and PreloadedSourceMapList, which binds a script URL to one source map.
 * Entry is a minimal MappingEntry with fixed generated and source positions.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.sourcemap.PreloadedSourceMapList
import org.jetbrains.debugger.sourcemap.MappingEntry
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.SourceResolver
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class SourceMapEntriesTest {
  private class Entry(private val line: Int, private val column: Int, private val sourceLine: Int, private val sourceColumn: Int) : MappingEntry {
    override fun getGeneratedLine() = line
    override fun getGeneratedColumn() = column
    override fun getSourceLine() = sourceLine
    override fun getSourceColumn() = sourceColumn
  }

  private val scriptUrl = Urls.newFromEncoded("http://localhost:8080/app.min.js")

  private fun resolver(source: String) = SourceResolver(listOf(source), arrayOf(Urls.newFromEncoded("http://localhost:8080/$source")), null)

  @Test
  fun keepsTheFirstGeneratedMappingOfEachLineFromTheSourceColumnOn() {
    val mappings = MappingList(listOf(Entry(0, 30, 2, 8), Entry(0, 12, 2, 4), Entry(0, 2, 2, 0), Entry(1, 5, 3, 6)))
    val processor = MySourceEntriesProcessor(sourceColumn = 4)
    // scriptUrl is set before processing, and the kept mappings are then looked up under it in
    // lineToFirstMapping.
    processor.scriptUrl = scriptUrl
    mappings.processMappingsInLine(0, processor)
    mappings.processMappingsInLine(1, processor)

    val firstMappings = processor.lineToFirstMapping!![scriptUrl]!!
    // column 2 maps before source column 4, so line 0's first kept mapping is the one at column 12
    assertEquals(12, firstMappings.get(0).generatedColumn)
    assertEquals(6, firstMappings.get(1).sourceColumn)
  }

  @Test
  fun aScriptKeepsTheSourceMapAddedFirst() {
    val list = PreloadedSourceMapList()
    val first = SourceMap("app.min.js", MappingList(emptyList()), resolver("app.js"))
    val second = SourceMap("app.min.js", MappingList(emptyList()), resolver("other.js"))
    val mapUrl = Urls.newFromEncoded("http://localhost:8080/app.min.js.map")
    assertTrue(list.add(mapUrl, first, scriptUrl))
    // A second map for the same script is refused and not recorded. Lookup by script, lookup by
    // the first map's URL and containsMap all reflect only the first map.
    assertFalse(list.add(Urls.newFromEncoded("http://localhost:8080/other.map"), second, scriptUrl))
    assertSame(first, list.getByScript(scriptUrl))
    assertSame(first, list[mapUrl])
    assertFalse(list.containsMap(second))
  }
}
