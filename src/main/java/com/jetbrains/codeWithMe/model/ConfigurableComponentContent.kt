package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Content of a settings page component.
 */
abstract class ConfigurableComponentContent(

) : RdBindableBase() {
    companion object : IAbstractDeclaration<ConfigurableComponentContent> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ConfigurableComponentContent {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ConfigurableComponentContent_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }


    init {
    }

}

/**
 * A ConfigurableComponentContent subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class ConfigurableComponentContent_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ConfigurableComponentContent(), IUnknownInstance {
    companion object : IMarshaller<ConfigurableComponentContent_Unknown> {
        override val _type: KClass<ConfigurableComponentContent_Unknown> = ConfigurableComponentContent_Unknown::class
        override val id: RdId get() = RdId(8386799317362075789L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigurableComponentContent_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurableComponentContent_Unknown) {
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): ConfigurableComponentContent_Unknown {
        return ConfigurableComponentContent_Unknown(
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurableComponentContent_Unknown (")
        printer.indent {

        }
        printer.print(")")
    }
}
