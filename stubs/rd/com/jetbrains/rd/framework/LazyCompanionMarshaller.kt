// Stand-in for the protocol library: a marshaller found by class name on first use (the class's companion object).
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

class LazyCompanionMarshaller(
    override val id: RdId,
    val classLoader: ClassLoader,
    val fqn: String,
    /** The class itself when already at hand; otherwise it is loaded by [fqn]. */
    val knownType: KClass<*>? = null
) : IMarshaller<Any> {
    @Suppress("UNCHECKED_CAST")
    private val marshaller: IMarshaller<Any> by lazy {
        val cls = knownType?.java ?: Class.forName(fqn, true, classLoader)
        val companion = cls.getField("Companion").get(null)
        companion as IMarshaller<Any>
    }

    override val _type: KClass<*> get() = marshaller._type
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Any = marshaller.read(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Any) = marshaller.write(ctx, buffer, value)
}
