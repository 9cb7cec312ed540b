// Stand-in for the protocol library: one end of a connection: the wire, the ids, the marshallers and the extensions.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.IRdDynamic
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlin.reflect.KClass

interface IProtocol : IRdDynamic {
    val name: String
    val serializers: ISerializers
    val identity: IIdentities
    val scheduler: IScheduler
    val wire: IWire
    val lifetime: Lifetime

    /** The extension of class [clazz], made by [create] on first request and bound to this protocol. */
    fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
    fun <T : Any> tryGetExtension(clazz: KClass<T>): T?
}
