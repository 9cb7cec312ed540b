// Stand-in for the IDE platform: a decoded source map: the generated file, its sources and mappings.
package org.jetbrains.debugger.sourcemap

import com.intellij.openapi.util.NullableLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import java.util.concurrent.ConcurrentHashMap

class SourceMap @JvmOverloads constructor(val outFile: String?,
                                          val mappings: MappingList,
                                          val sourceResolver: SourceResolver,
                                          val hasNameMappings: Boolean = false) {
  private val sourceIndexToMappings = ConcurrentHashMap<Int, MappingList>()

  val generatedMappings: MappingList
    get() = mappings

  /** The canonical URLs of the sources, by source index. */
  val sources: Array<Url>
    get() = sourceResolver.canonicalizedUrls

  /** The mappings into one source, ordered by source line and column. */
  fun getMappingsOrderedBySource(source: Int): MappingList =
    sourceIndexToMappings.computeIfAbsent(source) { index -> MappingList((0 until mappings.size).map { mappings[it] }.filter { it.source == index }, true) }

  /** The source line that the generated position maps to, or -1. */
  fun getSourceLineByRawLocation(rawLine: Int, rawColumn: Int): Int = mappings.get(rawLine, rawColumn)?.sourceLine ?: -1

  fun findMappingList(sourceUrls: List<Url>, sourceFile: VirtualFile?, resolver: NullableLazyValue<SourceResolver.Resolver>?): MappingList? {
    val index = sourceResolver.findSourceIndex(sourceUrls, sourceFile, resolver)
    return if (index == -1) null else getMappingsOrderedBySource(index)
  }

  /** Gives the mappings of the source line of the first source matching the URLs (or file) to the processor. */
  fun processMappingsInLine(sourceUrls: List<Url>, sourceLine: Int, mappingProcessor: MappingList.MappingsProcessorInLine,
                            sourceFile: VirtualFile?, resolver: NullableLazyValue<SourceResolver.Resolver>?): Boolean {
    val list = findMappingList(sourceUrls, sourceFile, resolver) ?: return false
    return list.processMappingsInLine(sourceLine, mappingProcessor)
  }
}
