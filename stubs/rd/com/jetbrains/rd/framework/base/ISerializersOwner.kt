// Stand-in for the protocol library: a model class that registers its marshallers in a registry.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.ISerializers

interface ISerializersOwner {
    fun register(serializers: ISerializers) = serializers.registerSerializersOwnerOnce(this)
    fun registerSerializersCore(serializers: ISerializers)
}
