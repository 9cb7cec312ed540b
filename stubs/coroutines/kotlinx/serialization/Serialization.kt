// Stand-in for kotlinx.serialization: the annotation, serializers looked up by type, and the binary format entry points.
package kotlinx.serialization

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** Marks a class as serializable. Without the compiler plugin the formats here read the class by reflection. */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
annotation class Serializable

class SerializationException(message: String?, cause: Throwable? = null) : IllegalArgumentException(message, cause)

/** A serializer names the type it writes and reads; the formats do the work from that type. */
interface KSerializer<T> {
  val type: KType
}

@PublishedApi
internal class TypeSerializer<T>(override val type: KType) : KSerializer<T>

inline fun <reified T> serializer(): KSerializer<T> = TypeSerializer(typeOf<T>())

interface BinaryFormat {
  fun <T> encodeToByteArray(serializer: KSerializer<T>, value: T): ByteArray
  fun <T> decodeFromByteArray(deserializer: KSerializer<T>, bytes: ByteArray): T
}

inline fun <reified T> BinaryFormat.encodeToByteArray(value: T): ByteArray = encodeToByteArray(serializer<T>(), value)

inline fun <reified T> BinaryFormat.decodeFromByteArray(bytes: ByteArray): T = decodeFromByteArray(serializer<T>(), bytes)
