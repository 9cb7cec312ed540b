/*
 * Base for in-line mapping processors, carrying a script and URL that subclasses read while
 * processing.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.Url
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.MappingList

abstract class SourceEntriesProcessor : MappingList.MappingsProcessorInLine {
  var scriptUrl: Url? = null
  var script: Script? = null
}
