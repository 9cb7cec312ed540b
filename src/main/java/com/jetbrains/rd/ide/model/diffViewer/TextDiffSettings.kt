/*
 * Holds a text diff's highlight policy, ignore policy and folding settings as one immutable value,
 * and carries its own marshaller. The companion writes the two enums as ordinal ints and then the
 * nested folding settings. read consumes them in that same order, so both sides must agree on
 * field order and on the enum declaration order. Equality, hashing and pretty printing each cover
 * all three fields.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.ide.model.DiffFoldingSettings
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class TextDiffSettings (
    val highlightPolicy: DiffHighlightPolicy,
    val ignorePolicy: DiffIgnorePolicy,
    val foldingSettings: DiffFoldingSettings
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TextDiffSettings> {
        override val _type: KClass<TextDiffSettings> = TextDiffSettings::class
        /**
         * This is a fixed identifier for this type's marshaller, built anew on each access rather
         * than stored.
         */
        override val id: RdId get() = RdId(-1098732772932955320L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextDiffSettings {
            // Must mirror write exactly: two enum values and then the folding settings, with no
            // length or tag between them.
            val highlightPolicy = buffer.readEnum<DiffHighlightPolicy>()
            val ignorePolicy = buffer.readEnum<DiffIgnorePolicy>()
            val foldingSettings = DiffFoldingSettings.read(ctx, buffer)
            return TextDiffSettings(highlightPolicy, ignorePolicy, foldingSettings)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextDiffSettings)  {
            // Only the ordinal goes on the wire, so adding or reordering enum constants changes
            // what existing encoded values decode to.
            buffer.writeInt(value.highlightPolicy.ordinal)
            buffer.writeInt(value.ignorePolicy.ordinal)
            DiffFoldingSettings.write(ctx, buffer, value.foldingSettings)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes instead of using an is check.
        if (other == null || other::class != this::class) return false
        
        other as TextDiffSettings
        
        if (highlightPolicy != other.highlightPolicy) return false
        if (ignorePolicy != other.ignorePolicy) return false
        if (foldingSettings != other.foldingSettings) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Accumulates with multiplier 31. For field hashes h1, h2 and h3 the result is (h1*31 +
        // h2)*31 + h3, wrapping on Int overflow.
        __r = __r*31 + highlightPolicy.hashCode()
        __r = __r*31 + ignorePolicy.hashCode()
        __r = __r*31 + foldingSettings.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextDiffSettings (")
        printer.indent {
            print("highlightPolicy = "); highlightPolicy.print(printer); println()
            print("ignorePolicy = "); ignorePolicy.print(printer); println()
            print("foldingSettings = "); foldingSettings.print(printer); println()
        }
        printer.print(")")
    }
}
