/*
 * Base of a polymorphic family of signature entries that share the current argument index and two
 * flags. The companion only declares how to read a subtype this side has no class for. It decodes
 * the three shared fields in wire order and wraps the rest of the object's bytes, together with
 * its id, in SignatureItemModel_Unknown.
 */
package com.jetbrains.rd.ide.model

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
 * One signature shown in the parameter info of a call, with its current argument.
 */
abstract class SignatureItemModel (
    val currentArgumentIdx: Int,
    val isDeprecated: Boolean,
    val isDisabled: Boolean
) : IPrintable {
    companion object : IAbstractDeclaration<SignatureItemModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SignatureItemModel {
            val objectStartPosition = buffer.position
            // The fields must be read in the order the writer emits them: index, then deprecated,
            // then disabled.
            val currentArgumentIdx = buffer.readInt()
            val isDeprecated = buffer.readBool()
            val isDisabled = buffer.readBool()
            // size counts bytes from objectStartPosition, so what is left is start + size -
            // position. An object at 100 of size 20 whose shared fields end at 106 leaves 14 raw
            // bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SignatureItemModel_Unknown(currentArgumentIdx, isDeprecated, isDisabled, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SignatureItemModel (")
        printer.indent {
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

