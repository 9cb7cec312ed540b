// Stand-in for the protocol library: the base of protocol extensions (top-level models), which register their marshallers on bind.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.util.lifetime.Lifetime

abstract class RdExtBase : RdBindableBase() {
    enum class ExtThreadingKind { Default, AllowBackgroundCreation }

    abstract val serializersOwner: ISerializersOwner
    abstract val serializationHash: Long
    protected open val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default

    override fun init(lifetime: Lifetime) {
        protocol?.serializers?.let { serializersOwner.register(it) }
    }
}
