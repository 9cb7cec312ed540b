/*
 * Turns a source file line, and optionally a column, into locations in generated scripts by
 * walking source maps. There are two ways to do this. When a map comes with a script or script
 * URL, only that map is used. Otherwise every preloaded map and each script's own map are scanned.
 * Before each map is walked, the entry processor's scriptUrl and script fields are set, and they
 * are cleared afterwards, so the processor credits matches to the right target. The processor then
 * groups the first mappings by script or URL, and getRawLocations flattens them into Location
 * objects.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NullableLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.containers.ObjectIntHashMap
import com.intellij.xdebugger.XSourcePosition
import java.util.Arrays
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.SourceResolver.Resolver

fun getRawLocations(
  debugProcess: JavaScriptDebugProcess<*>,
  sourceUrls: List<Url>,
  sourcePosition: XSourcePosition,
  map: SourceMap? = null,
  script: Script? = null,
  scriptUrl: Url? = null,
): List<Location> {
  val sourceFile = sourcePosition.file
  return getRawLocations(debugProcess, sourceUrls, sourceFile, sourcePosition.line, map, script, scriptUrl)
}

fun getRawLocations(
  debugProcess: JavaScriptDebugProcess<*>,
  sourceUrls: List<Url>,
  sourceFile: VirtualFile,
  sourceLine: Int,
  map: SourceMap? = null,
  script: Script? = null,
  scriptUrl: Url? = null,
  sourceColumn: Int = -1
): List<Location> {
  val entryProcessor = MySourceEntriesProcessor(sourceColumn)
  // With no map, or a map but neither script nor scriptUrl, the given map is ignored and all known
  // maps are scanned instead.
  if (map == null || (script == null && scriptUrl == null)) {
    processMappingsInLine(debugProcess, sourceUrls, sourceFile, sourceLine, entryProcessor)
  }
  else {
    processMappingsInLine(entryProcessor, map, script, sourceUrls, sourceLine, sourceFile, createResolver(debugProcess.session.project, sourceFile), scriptUrl)
  }

  // A null result means no mapping matched the line, so the result is an empty list.
  val lineToFirstMapping = entryProcessor.lineToFirstMapping ?: return emptyList()

  val result = SmartList<Location>()
  for ((key, value) in lineToFirstMapping) {
    val keys = value.keys()
    // Sorting the keys gives each script or URL its locations in ascending generated-line order.
    // The order of the keys themselves follows the map's iteration.
    Arrays.sort(keys)
    for (line in keys) {
      val entry = value.get(line)
      // Preloaded maps are keyed by URL and script maps by Script, so any key that is not a Script
      // is cast to Url.
      if (key is Script) {
        result.add(Location(key, entry.generatedLine, entry.generatedColumn))
      }
      else {
        result.add(Location(key as Url, entry.generatedLine, entry.generatedColumn))
      }
    }
  }
  return result
}

fun processMappingsInLine(
  debugProcess: JavaScriptDebugProcess<*>,
  sourceUrls: List<Url>,
  sourceFile: VirtualFile,
  sourceLine: Int,
  entryProcessor: SourceEntriesProcessor
) {
  val resolver = createResolver(debugProcess.session.project, sourceFile)

  val preloadedSourceMaps = debugProcess.preloadedSourceMaps
  // Each preloaded map is attributed only to its URL; the script field is not set here.
  preloadedSourceMaps.process { url, map ->
    entryProcessor.scriptUrl = url
    map.processMappingsInLine(sourceUrls, sourceLine, entryProcessor, sourceFile, resolver)
    entryProcessor.scriptUrl = null
    true
  }

  // scripts whose source maps are already preloaded were handled above
  debugProcess.forEachScript { script ->
    val map = script.sourceMap
    // Maps already walked as preloaded are skipped so their entries are not collected twice.
    if (map != null && !preloadedSourceMaps.containsMap(map)) {
      processMappingsInLine(entryProcessor, map, script, sourceUrls, sourceLine, sourceFile, resolver)
    }
    true
  }
}

private fun processMappingsInLine(
  entryProcessor: SourceEntriesProcessor,
  map: SourceMap,
  script: Script?,
  sourceUrls: List<Url>,
  sourceLine: Int,
  sourceFile: VirtualFile,
  resolver: NullableLazyValue<Resolver>,
  scriptUrl: Url? = null,
) {
  // An explicit scriptUrl takes precedence over the script's own URL. getRawLocations only calls
  // this when at least one of the two is non-null.
  val url = scriptUrl ?: script!!.url
  entryProcessor.scriptUrl = url
  entryProcessor.script = script
  map.processMappingsInLine(sourceUrls, sourceLine, entryProcessor, sourceFile, resolver)
  entryProcessor.scriptUrl = null
  entryProcessor.script = null
}

/**
 * The resolver is built lazily, on first request. The first FileUrlMapper extension that returns a
 * source resolver wins, and the result is null if none does. The wrapper ignores the file passed
 * to resolve and uses the captured project.
 */
fun createResolver(project: Project, sourceFile: VirtualFile): NullableLazyValue<Resolver> = object : NullableLazyValue<Resolver>() {
  override fun compute(): Resolver? {
    for (handler in FileUrlMapper.EP_NAME.extensions) {
      val resolver = handler.createSourceResolver(sourceFile, project) ?: continue
      return object : Resolver {
        override fun resolve(sourceFile: VirtualFile?, map: ObjectIntHashMap<Url>): Int {
          return resolver.resolve(map, project)
        }
      }
    }
    return null
  }
}
