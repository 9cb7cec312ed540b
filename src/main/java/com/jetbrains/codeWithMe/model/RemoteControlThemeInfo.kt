package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The look the client asks the host to use.
 */
abstract class RemoteControlThemeInfo (
    val isDark: Boolean
) : IPrintable {
    companion object : IAbstractDeclaration<RemoteControlThemeInfo> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RemoteControlThemeInfo {
            val objectStartPosition = buffer.position
            val isDark = buffer.readBool()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RemoteControlThemeInfo_Unknown(isDark, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteControlThemeInfo (")
        printer.indent {
            print("isDark = "); isDark.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RemoteControlThemeInfo subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RemoteControlThemeInfo_Unknown (
    isDark: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RemoteControlThemeInfo(isDark), IUnknownInstance {
    companion object : IMarshaller<RemoteControlThemeInfo_Unknown> {
        override val _type: KClass<RemoteControlThemeInfo_Unknown> = RemoteControlThemeInfo_Unknown::class
        override val id: RdId get() = RdId(-2208552033619126448L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteControlThemeInfo_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteControlThemeInfo_Unknown) {
            buffer.writeBool(value.isDark)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
