// Stand-in for the IDE platform: reads a source map (version 3 JSON with base64 VLQ mappings).
@file:JvmName("SourceMapDecoder")
package org.jetbrains.debugger.sourcemap

import com.google.gson.JsonParser

/** Orders mappings by generated line, then generated column. */
@JvmField
val MAPPING_COMPARATOR_BY_GENERATED_POSITION: Comparator<MappingEntry> = compareBy<MappingEntry>({ it.generatedLine }, { it.generatedColumn })

private class DecodedEntry(private val generatedLine: Int, private val generatedColumn: Int, private val source: Int,
                           private val sourceLine: Int, private val sourceColumn: Int, private val name: String?) : MappingEntry {
  override fun getGeneratedLine() = generatedLine
  override fun getGeneratedColumn() = generatedColumn
  override fun getSource() = source
  override fun getSourceLine() = sourceLine
  override fun getSourceColumn() = sourceColumn
  override fun getName() = name
  override fun toString() = "$generatedLine:$generatedColumn -> $source:$sourceLine:$sourceColumn"
}

/**
 * Decodes the map; the factory makes the source resolver from the source URLs (with the source root applied) and the
 * embedded contents. Null when the data holds no mappings. Throws on malformed JSON.
 */
fun decodeSourceMap(data: CharSequence, sourceResolverFactory: (List<String>, List<String?>?) -> SourceResolver): SourceMap? {
  val json = JsonParser.parseString(data.toString()).asJsonObject
  val sourceRoot = json.get("sourceRoot")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
  val rawSources = json.getAsJsonArray("sources")?.map { if (it.isJsonNull) "" else it.asString } ?: emptyList()
  val sources = rawSources.map { if (sourceRoot.isEmpty() || it.contains("://") || it.startsWith("/")) it else sourceRoot.trimEnd('/') + "/" + it }
  val contents = json.getAsJsonArray("sourcesContent")?.map { if (it.isJsonNull) null else it.asString }
  val names = json.getAsJsonArray("names")?.map { it.asString } ?: emptyList()
  // An index map, which has "sections" and no "mappings", gives null in this stub, while the IDE's
  // decoder reads its sections.
  val mappingsText = json.get("mappings")?.asString ?: return null
  val outFile = json.get("file")?.takeIf { it.isJsonPrimitive }?.asString

  val entries = ArrayList<MappingEntry>()
  var line = 0
  var source = 0
  var sourceLine = 0
  var sourceColumn = 0
  var nameIndex = 0
  var hasNames = false
  for (lineText in mappingsText.split(';')) {
    var column = 0
    for (segment in lineText.split(',')) {
      if (segment.isEmpty()) continue
      val fields = decodeVlq(segment)
      column += fields[0]
      if (fields.size >= 4) {
        source += fields[1]
        sourceLine += fields[2]
        sourceColumn += fields[3]
        var name: String? = null
        if (fields.size >= 5) {
          nameIndex += fields[4]
          name = names.getOrNull(nameIndex)
          hasNames = true
        }
        entries.add(DecodedEntry(line, column, source, sourceLine, sourceColumn, name))
      }
      else {
        entries.add(DecodedEntry(line, column, -1, -1, -1, null))
      }
    }
    line++
  }
  return SourceMap(outFile, MappingList(entries), sourceResolverFactory(sources, contents), hasNames)
}

private const val BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

private fun decodeVlq(segment: String): IntArray {
  val result = ArrayList<Int>(5)
  var value = 0
  var shift = 0
  for (c in segment) {
    val digit = BASE64.indexOf(c)
    require(digit != -1) { "Invalid base64 VLQ character '$c'" }
    value += (digit and 31) shl shift
    if (digit and 32 != 0) {
      shift += 5
    }
    else {
      result.add(if (value and 1 == 1) -(value ushr 1) else value ushr 1)
      value = 0
      shift = 0
    }
  }
  return result.toIntArray()
}
