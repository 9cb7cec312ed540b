// Stand-in for the IDE platform: the mappings of a source map, ordered by generated line and column (or by source line and column).
package org.jetbrains.debugger.sourcemap

import com.intellij.openapi.editor.Document

open class MappingList @JvmOverloads constructor(mappings: List<MappingEntry>, private val bySource: Boolean = false) {
  private val mappings: List<MappingEntry> = mappings.sortedWith(compareBy<MappingEntry>({ getLine(it) }, { getColumn(it) }))

  val size: Int
    get() = mappings.size

  /** The line of the entry in this list's order: the generated line, or the source line for a list by source. */
  fun getLine(entry: MappingEntry): Int = if (bySource) entry.sourceLine else entry.generatedLine

  fun getColumn(entry: MappingEntry): Int = if (bySource) entry.sourceColumn else entry.generatedColumn

  operator fun get(index: Int): MappingEntry = mappings[index]

  /** The index of the mapping covering the position: the last one of the line starting at or before the column, else the line's first; -1 when the line has none. */
  fun indexOf(line: Int, column: Int): Int {
    var result = -1
    for ((index, entry) in mappings.withIndex()) {
      val entryLine = getLine(entry)
      if (entryLine < line) continue
      if (entryLine > line) break
      if (result == -1 || getColumn(entry) <= column) result = index else break
    }
    return result
  }

  fun get(line: Int, column: Int): MappingEntry? = indexOf(line, column).let { if (it == -1) null else mappings[it] }

  fun getNext(entry: MappingEntry): MappingEntry? {
    val index = mappings.indexOf(entry)
    return if (index == -1) null else mappings.getOrNull(index + 1)
  }

  fun getNextOnTheSameLine(index: Int): MappingEntry? {
    val next = mappings.getOrNull(index + 1) ?: return null
    return if (getLine(next) == getLine(mappings[index])) next else null
  }

  /** The end offset of the entry's text: the next mapping's start on the same line, or the line's end. */
  fun getEndOffset(entry: MappingEntry, lineStartOffset: Int, document: Document): Int {
    val index = mappings.indexOf(entry)
    val next = if (index == -1) null else getNextOnTheSameLine(index)
    return if (next == null) document.getLineEndOffset(getLine(entry)) else lineStartOffset + getColumn(next)
  }

  /** Gives the mappings of the line in order, each with the next one, until the processor says stop. */
  fun processMappingsInLine(line: Int, processor: MappingsProcessorInLine): Boolean {
    val inLine = mappings.filter { getLine(it) == line }
    for ((index, entry) in inLine.withIndex()) {
      if (!processor.process(entry, inLine.getOrNull(index + 1))) return false
    }
    return true
  }

  interface MappingsProcessorInLine {
    fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean
  }
}
