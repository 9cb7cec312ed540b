/*
 * Carries a rich string fragment whose concrete type id is not known on this side, keeping that id
 * and its extra payload so it can be sent on unchanged. The companion marshaller only writes:
 * reading throws, so instances must be built through the constructor by other code. Writing emits
 * the six base fields and then the stored unknown bytes. Equality, hashing and printing use only
 * the six base fields and ignore unknownId and unknownBytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RichStringModelBase_Unknown constructor(
    text: String,
    foregroundColor: AbstractColor? = null,
    backgroundColor: AbstractColor? = null,
    effectColor: AbstractColor? = null,
    effectStyle: EffectStyle = EffectStyle.None,
    fontStyle: FontStyle = FontStyle.Regular,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
)  : RichStringModelBase(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RichStringModelBase_Unknown> {
        override val _type: KClass<RichStringModelBase_Unknown> = RichStringModelBase_Unknown::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(-4746368672424723995)
        
        /**
         * Always throws, so deserialisation must never dispatch to this marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichStringModelBase_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichStringModelBase_Unknown)  {
            // With an intern root registered under this scope name, the text goes out as an intern
            // id. Without one, it goes out as a plain string, so the reader's context must be set
            // up the same way.
            val interned = ctx.internRoots["RichStringFragmentInternScope"]
            if (interned == null) {
                buffer.writeString(value.text)
            }
            else {
                val _id = interned.intern(value.text)
                buffer.writeInternId(_id)
                // An invalid id means the text got no interned slot, so the string itself follows
                // the id inline.
                if (!_id.isValid) buffer.writeString(value.text)
            }
            // Each nullable color is written polymorphically, so its concrete color type is
            // recorded along with its value.
            buffer.writeNullable(value.foregroundColor) { it -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { it -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.effectColor) { it -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeEnum(value.effectStyle)
            buffer.writeEnum(value.fontStyle)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison, so a sibling subtype with identical fields is never equal to
        // this one.
        if (other == null || other::class != this::class) return false
        
        other as RichStringModelBase_Unknown
        
        // unknownId and unknownBytes are not compared, so two instances differing only there count
        // as equal, which matches hashCode.
        if (text != other.text) return false
        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (effectColor != other.effectColor) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Order-sensitive 31-multiplier hash over the same six fields equals checks; a null color
        // adds 0 at its step.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + if (foregroundColor != null) foregroundColor.hashCode() else 0
        __r = __r*31 + if (backgroundColor != null) backgroundColor.hashCode() else 0
        __r = __r*31 + if (effectColor != null) effectColor.hashCode() else 0
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichStringModelBase_Unknown (")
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
    
    /**
     * Reuses print on a single-line printer, so the fields appear on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
