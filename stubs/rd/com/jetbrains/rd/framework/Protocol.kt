// Stand-in for the protocol library: a protocol end that binds extensions to its wire.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.bindPolymorphic
import com.jetbrains.rd.framework.base.identifyPolymorphic
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlin.reflect.KClass

/**
 * Extensions get the id made from their class name, so the same model class meets its counterpart
 * on the other end; entities made at run time get ids from [identity].
 */
class Protocol(
    override val name: String,
    override val serializers: ISerializers,
    override val identity: IIdentities,
    override val scheduler: IScheduler,
    override val wire: IWire,
    override val lifetime: Lifetime
) : IProtocol {
    override val protocol: IProtocol get() = this
    override val serializationContext: SerializationCtx = SerializationCtx(serializers)
    override val location: String get() = name

    private val extensions = LinkedHashMap<KClass<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T {
        synchronized(extensions) { extensions[clazz] }?.let { return it as T }
        val ext = create()
        synchronized(extensions) { extensions.putIfAbsent(clazz, ext) }?.let { return it as T }
        val extName = clazz.simpleName ?: clazz.java.name
        ext.identifyPolymorphic(identity, RdId.Null.mix(extName))
        ext.bindPolymorphic(lifetime, this, extName)
        return ext
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> tryGetExtension(clazz: KClass<T>): T? = synchronized(extensions) { extensions[clazz] as T? }

    override fun toString() = "Protocol $name"
}
