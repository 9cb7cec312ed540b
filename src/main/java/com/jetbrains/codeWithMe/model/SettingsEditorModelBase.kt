package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of settings editors.
 */
abstract class SettingsEditorModelBase (

) : RdBindableBase() {
    companion object : IAbstractDeclaration<SettingsEditorModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SettingsEditorModelBase {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SettingsEditorModelBase_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SettingsEditorModelBase (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A SettingsEditorModelBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class SettingsEditorModelBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SettingsEditorModelBase(), IUnknownInstance {
    companion object : IMarshaller<SettingsEditorModelBase_Unknown> {
        override val _type: KClass<SettingsEditorModelBase_Unknown> = SettingsEditorModelBase_Unknown::class
        override val id: RdId get() = RdId(9173807683334407598L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsEditorModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsEditorModelBase_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
