package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Identifies a component of a hierarchy.
 */
abstract class ComponentId (

) : IPrintable {
    companion object : IAbstractDeclaration<ComponentId> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ComponentId {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ComponentId_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ComponentId (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A ComponentId subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class ComponentId_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ComponentId(), IUnknownInstance {
    companion object : IMarshaller<ComponentId_Unknown> {
        override val _type: KClass<ComponentId_Unknown> = ComponentId_Unknown::class
        override val id: RdId get() = RdId(6626872307356122124L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComponentId_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComponentId_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
