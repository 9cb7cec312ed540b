/*
 * Holds the fields shared by every rich string type and lets a peer read subtypes it has no class
 * for. readUnknownInstance decodes the six common fields in the same order RichStringModel writes
 * them. It then copies the rest of the object as raw bytes into an unknown instance, together with
 * its id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A piece of text with its colours, effect and font style.
 */
abstract class RichStringModelBase (
    val text: String,
    val foregroundColor: AbstractColor?,
    val backgroundColor: AbstractColor?,
    val effectColor: AbstractColor?,
    val effectStyle: EffectStyle,
    val fontStyle: FontStyle
) : IPrintable {
    companion object : IAbstractDeclaration<RichStringModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RichStringModelBase {
            // The position is taken before any field is read, because size counts the whole object
            // from here.
            val objectStartPosition = buffer.position
            val text = buffer.readString()
            val foregroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val backgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val effectColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // The two enums follow the colours here too; changing this order would put it out of
            // step with RichStringModel's layout.
            val effectStyle = buffer.readEnum<EffectStyle>()
            val fontStyle = buffer.readEnum<FontStyle>()
            // The remaining bytes are start plus size minus the current position. For example,
            // start 100, size 40 and position 130 after the fields give 10 bytes, and a subtype
            // with no extra fields gives an empty array.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RichStringModelBase_Unknown(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle, unknownId, unknownBytes)
        }
    }

    /**
     * Prints under the base name, so a subtype that does not override print shows as
     * RichStringModelBase.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RichStringModelBase (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("foregroundColor = "); foregroundColor.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("effectColor = "); effectColor.print(printer); println()
            print("effectStyle = "); effectStyle.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

