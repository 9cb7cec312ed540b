// Stand-in for the IDE platform: a decoded source map: the generated file, its sources and mappings.
package org.jetbrains.debugger.sourcemap

class SourceMap(val outFile: String?, val generatedMappings: MappingList, val sources: List<String>, val hasNameMappings: Boolean = false)
