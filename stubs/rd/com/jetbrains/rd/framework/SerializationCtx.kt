// Stand-in for the protocol library: what a marshaller needs besides the buffer: the registry and the intern roots.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.InternId
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId

class SerializationCtx(val serializers: ISerializers, val internRoots: Map<String, IInternRoot> = emptyMap()) {
    constructor(protocol: IProtocol) : this(protocol.serializers)

    fun withInternRootsHere(owner: Any, vararg keys: String): SerializationCtx =
        SerializationCtx(serializers, internRoots + keys.associateWith { InternRoot() })

    fun <T> readPolymorphic(buffer: AbstractBuffer, declaration: IAbstractDeclaration<T>? = null): T = serializers.readPolymorphic(this, buffer, declaration)
    fun <T> writePolymorphic(buffer: AbstractBuffer, value: T) = serializers.writePolymorphic(this, buffer, value)

    /** Reads a value written by [writeInterned]: an intern id, and the value itself when the id is not valid. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> readInterned(buffer: AbstractBuffer, internKey: String, readValueFn: (SerializationCtx, AbstractBuffer) -> T): T {
        val root = internRoots[internKey] ?: return readValueFn(this, buffer)
        val id = buffer.readInternId()
        return if (id.isValid) root.unIntern<T>(id) else readValueFn(this, buffer)
    }

    fun <T : Any> writeInterned(buffer: AbstractBuffer, value: T, internKey: String, writeValueFn: (SerializationCtx, AbstractBuffer, T) -> Unit) {
        val root = internRoots[internKey]
        if (root == null) { writeValueFn(this, buffer, value); return }
        val id = root.intern(value)
        buffer.writeInternId(id)
        if (!id.isValid) writeValueFn(this, buffer, value)
    }
}

fun SerializationCtx.withInternRootsHere(owner: Any, vararg keys: String): SerializationCtx = this.withInternRootsHere(owner, *keys)
