// Stand-in for the IDE platform: the mappings of a source map, ordered by generated line and column.
package org.jetbrains.debugger.sourcemap

class MappingList(mappings: List<MappingEntry>) {
  private val mappings = mappings.sortedWith(compareBy<MappingEntry>({ it.generatedLine }, { it.generatedColumn }))

  val size: Int
    get() = mappings.size

  /** Gives the mappings of the generated line in order, each with the next one, until the processor says stop. */
  fun processMappingsInLine(line: Int, processor: MappingsProcessorInLine): Boolean {
    val inLine = mappings.filter { it.generatedLine == line }
    for ((index, entry) in inLine.withIndex()) {
      if (!processor.process(entry, inLine.getOrNull(index + 1))) return false
    }
    return true
  }

  interface MappingsProcessorInLine {
    fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean
  }
}
