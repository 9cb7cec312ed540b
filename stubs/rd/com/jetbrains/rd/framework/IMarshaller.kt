// Stand-in for the protocol library: a serializer with a type id, so values can be written polymorphically.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IMarshaller<T : Any> : ISerializer<T> {
    val _type: KClass<*>
    val id: RdId get() = RdId(RdId.hashString(_type.simpleName ?: _type.java.name))
}
