// Stand-in for kotlinx.serialization.json: the Json configuration builder, as far as the callers set it.
package kotlinx.serialization.json

import kotlin.reflect.jvm.javaType

/** One Gson for every call: it is thread-safe. */
private val gson = com.google.gson.Gson()

class JsonBuilder internal constructor(from: Json) {
  var ignoreUnknownKeys: Boolean = from.ignoreUnknownKeys
  var prettyPrint: Boolean = from.prettyPrint
  var encodeDefaults: Boolean = from.encodeDefaults
  var isLenient: Boolean = from.isLenient
}

open class Json internal constructor(
  val ignoreUnknownKeys: Boolean = false,
  val prettyPrint: Boolean = false,
  val encodeDefaults: Boolean = false,
  val isLenient: Boolean = false,
) {
  companion object Default : Json()

  /** Writes [value] as JSON text; this stand-in reads the value's fields by reflection. */
  fun <T> encodeToString(@Suppress("UNUSED_PARAMETER") serializer: kotlinx.serialization.KSerializer<T>, value: T): String =
    gson.toJson(value)

  /** Writes [value] as a JSON tree; this stand-in reads the value's fields by reflection. */
  fun <T> encodeToJsonElement(@Suppress("UNUSED_PARAMETER") serializer: kotlinx.serialization.KSerializer<T>, value: T): JsonElement =
    JsonElement(gson.toJsonTree(value))

  /** Reads a value of the serializer's type from [element]; JSON null gives null. */
  fun <T> decodeFromJsonElement(deserializer: kotlinx.serialization.KSerializer<T>, element: JsonElement): T =
    gson.fromJson<T>(element.tree, deserializer.type.javaType)
}

fun Json(from: Json = Json.Default, builderAction: JsonBuilder.() -> Unit): Json =
  JsonBuilder(from).apply(builderAction).let { Json(it.ignoreUnknownKeys, it.prettyPrint, it.encodeDefaults, it.isLenient) }
