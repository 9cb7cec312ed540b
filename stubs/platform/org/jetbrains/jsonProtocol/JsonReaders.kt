// Stand-in for the IDE platform: readers of JSON arrays, maps and enum names.
package org.jetbrains.jsonProtocol

import org.jetbrains.io.JsonReaderEx

object JsonReaders {
  @JvmStatic
  fun <T> readObjectArray(reader: JsonReaderEx, factory: ObjectFactory<T>): List<T> {
    val result = ArrayList<T>()
    reader.beginArray()
    while (reader.hasNext()) {
      result.add(factory.read(reader))
    }
    reader.endArray()
    return result
  }

  @JvmStatic
  fun <T> readMap(reader: JsonReaderEx, factory: ObjectFactory<T>): Map<String, T> {
    val result = LinkedHashMap<String, T>()
    reader.beginObject()
    while (reader.hasNext()) {
      result.put(reader.nextName(), factory.read(reader))
    }
    reader.endObject()
    return result
  }

  @JvmStatic
  fun <T> mapFactory(valueFactory: ObjectFactory<T>): ObjectFactory<Map<String, T>> = object : ObjectFactory<Map<String, T>>() {
    override fun read(reader: JsonReaderEx) = readMap(reader, valueFactory)
  }

  @JvmStatic
  fun nextList(reader: JsonReaderEx): List<String> {
    val result = ArrayList<String>()
    reader.beginArray()
    while (reader.hasNext()) {
      result.add(reader.nextString())
    }
    reader.endArray()
    return result
  }

  /** Maps a protocol name such as "resumeLimit" or "-Infinity" to the constant RESUMELIMIT or _INFINITY. */
  @JvmStatic
  fun <T : Enum<T>> readEnum(reader: JsonReaderEx, enumClass: Class<T>): T {
    val name = reader.nextString().uppercase().replace('-', '_')
    val constants = enumClass.enumConstants
    return constants.firstOrNull { it.name.replace("_", "") == name.replace("_", "") && it.name.startsWith("_") == name.startsWith("_") }
           ?: constants.firstOrNull { it.name == "NO_ENUM_CONST" }
           ?: throw IllegalArgumentException("No constant for '$name' in ${enumClass.name}")
  }
}
