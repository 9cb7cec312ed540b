/*
 * Holds preloaded source maps, indexed both by the map file's URL and by the URL of the script
 * each map describes. Every method synchronizes on the instance.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.util.Url
import com.intellij.util.containers.BidirectionalMap
import gnu.trove.THashMap
import gnu.trove.TObjectObjectProcedure
import org.jetbrains.debugger.sourcemap.SourceMap

class PreloadedSourceMapList {
  private val sourceMapUrlToSourceMap = BidirectionalMap<Url, SourceMap>()
  /**
   * Exposed directly, so access through this field does not take the instance lock.
   */
  val scriptUrlToSourceMap = THashMap<Url, SourceMap>()

  @Synchronized
  fun add(mapUrl: Url, map: SourceMap, scriptUrl: Url): Boolean {
    // The first map added for a script is kept: a later add with the same script URL changes
    // neither index and returns false.
    if (scriptUrlToSourceMap.containsKey(scriptUrl)) {
      return false
    }

    sourceMapUrlToSourceMap.put(mapUrl, map)
    scriptUrlToSourceMap.put(scriptUrl, map)
    return true
  }

  @Synchronized
  operator fun get(url: Url): SourceMap? = sourceMapUrlToSourceMap.get(url)

  @Synchronized
  fun getByScript(scriptUrl: Url): SourceMap? = scriptUrlToSourceMap.get(scriptUrl)

  @Synchronized
  fun containsMap(map: SourceMap): Boolean = sourceMapUrlToSourceMap.containsValue(map)

  @Synchronized
  fun containsScript(scriptUrl: Url): Boolean = scriptUrlToSourceMap.containsKey(scriptUrl)

  @Synchronized
  fun process(procedure: TObjectObjectProcedure<Url, SourceMap>) {
    // Visits only the script-to-map pairs, while holding the lock.
    scriptUrlToSourceMap.forEachEntry(procedure)
  }
}
