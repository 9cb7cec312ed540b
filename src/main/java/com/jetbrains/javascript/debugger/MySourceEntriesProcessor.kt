/*
 * Filters source-map entries by a source column and groups them, per script and generated line,
 * into a lazily created ordered map that callers read after processing.
 */
package com.jetbrains.javascript.debugger

import gnu.trove.TIntObjectHashMap
import java.util.LinkedHashMap
import org.jetbrains.debugger.sourcemap.MappingEntry

internal class MySourceEntriesProcessor(private val sourceColumn: Int) : SourceEntriesProcessor() {
  var lineToFirstMapping: LinkedHashMap<Any, TIntObjectHashMap<MappingEntry>>? = null

  /**
   * Keeps, per script and generated line, the entry with the lowest generated column; nextEntry is not used.
   */
  override fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean {
    // A sourceColumn of -1 turns filtering off; otherwise entries whose source column is left of
    // it are skipped, and true is still returned.
    if (sourceColumn != -1 && entry.getSourceColumn() < sourceColumn) {
      return true
    }

    if (lineToFirstMapping == null) {
      lineToFirstMapping = LinkedHashMap()
    }

    // Keyed by script when set, else by scriptUrl, which must then be non-null.
    val map = lineToFirstMapping!!.getOrPut(if (script == null) scriptUrl!! else script!!) { TIntObjectHashMap() }
    val oldMapping = map.get(entry.getGeneratedLine())
    // An entry at column 10 is replaced by one at column 4; an equal column keeps the first one
    // seen.
    if (oldMapping == null || oldMapping.getGeneratedColumn() > entry.getGeneratedColumn()) {
      map.put(entry.getGeneratedLine(), entry)
    }
    return true
  }
}
