// Stand-in for kotlinx.serialization.json: a parsed JSON value, held as a tree.
package kotlinx.serialization.json

/** A JSON value; two elements are equal when they hold the same JSON. */
class JsonElement internal constructor(internal val tree: com.google.gson.JsonElement) {
  override fun equals(other: Any?): Boolean = other is JsonElement && other.tree == tree
  override fun hashCode(): Int = tree.hashCode()
  override fun toString(): String = tree.toString()
}
