// Stand-in for the IDE platform: the sources of a source map: their raw names, canonical URLs and embedded contents.
package org.jetbrains.debugger.sourcemap

import com.intellij.openapi.util.NullableLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.ObjectIntHashMap

class SourceResolver(private val rawSources: List<String>, val canonicalizedUrls: Array<Url>, private val sourceContents: List<String?>?) {
  /** Picks the source index of a file among the canonical URLs of a map, or -1. */
  interface Resolver {
    fun resolve(sourceFile: VirtualFile?, map: ObjectIntHashMap<Url>): Int
  }

  private val canonicalizedUrlToSourceIndex: ObjectIntHashMap<Url> by lazy {
    val map = ObjectIntHashMap<Url>(canonicalizedUrls.size)
    for ((index, url) in canonicalizedUrls.withIndex()) {
      map.put(url, index)
      map.put(url.trimParameters(), index)
    }
    map
  }

  fun getSource(entry: MappingEntry): Url? = canonicalizedUrls.getOrNull(entry.source)

  /** The canonical URL of the entry's source when it is a local file. */
  fun getUrlIfLocalFile(entry: MappingEntry): Url? = getSource(entry)?.takeIf { it.isInLocalFileSystem }

  fun getRawSource(entry: MappingEntry): String? = rawSources.getOrNull(entry.source)

  fun getSourceContent(entry: MappingEntry): String? = getSourceContent(entry.source)

  fun getSourceContent(sourceIndex: Int): String? = if (sourceIndex < 0) null else sourceContents?.getOrNull(sourceIndex)

  fun getSourceIndex(url: Url): Int = canonicalizedUrlToSourceIndex.get(url)

  /** The index of the first source whose URL is one of the given URLs, else what the resolver picks, else -1. */
  fun findSourceIndex(sourceUrls: List<Url>, sourceFile: VirtualFile?, resolver: NullableLazyValue<Resolver>?): Int {
    for (url in sourceUrls) {
      val index = canonicalizedUrlToSourceIndex.get(url)
      if (index != -1) return index
      val trimmed = canonicalizedUrlToSourceIndex.get(url.trimParameters())
      if (trimmed != -1) return trimmed
    }
    return resolver?.value?.resolve(sourceFile, canonicalizedUrlToSourceIndex) ?: -1
  }

  fun findMappings(sourceUrls: List<Url>, sourceMap: SourceMap, sourceFile: VirtualFile?): MappingList? {
    val index = findSourceIndex(sourceUrls, sourceFile, null)
    return if (index == -1) null else sourceMap.getMappingsOrderedBySource(index)
  }

  /** The mappings into the source that is the given local file, or null when it is none of the map's sources. */
  fun findByFile(sourceMap: SourceMap, sourceFile: VirtualFile): MappingList? = findMappings(listOf(Urls.newFromVirtualFile(sourceFile)), sourceMap, sourceFile)
}
