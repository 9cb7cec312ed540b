// Stand-in for kotlinx.serialization.builtins: the nullable form of a serializer.
package kotlinx.serialization.builtins

import kotlinx.serialization.KSerializer
import kotlin.reflect.KType

/** The serializer of the same type that also writes and reads null. */
val <T : Any> KSerializer<T>.nullable: KSerializer<T?>
  get() {
    val type = this.type
    return object : KSerializer<T?> {
      override val type: KType = type
    }
  }
