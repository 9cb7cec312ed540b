/*
 * Carries an editor id, a character offset and a BrowseMode as one value, and moves it across the
 * protocol through its companion marshaller. read and write handle the three fields in one fixed
 * order: editorId, then offset, then mode. Any added or reordered field must change both methods
 * together. equals and hashCode compare and mix the same three fields, and print renders them as
 * an indented block between "HyperlinkHighlightingArgs (" and ")".
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HyperlinkHighlightingArgs (
    val editorId: TextControlId,
    val offset: Int,
    val mode: BrowseMode
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HyperlinkHighlightingArgs> {
        override val _type: KClass<HyperlinkHighlightingArgs> = HyperlinkHighlightingArgs::class
        override val id: RdId get() = RdId(879037930917115998L)
        
        /**
         * Reads the fields in exactly the order write emits them. The buffer carries no field
         * names, so a mismatch shifts every later read.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperlinkHighlightingArgs {
            val editorId = TextControlId.read(ctx, buffer)
            val offset = buffer.readInt()
            val mode = buffer.readEnum<BrowseMode>()
            return HyperlinkHighlightingArgs(editorId, offset, mode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkHighlightingArgs)  {
            TextControlId.write(ctx, buffer, value.editorId)
            buffer.writeInt(value.offset)
            buffer.writeEnum(value.mode)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, not just a compatible type.
        if (other == null || other::class != this::class) return false
        
        other as HyperlinkHighlightingArgs
        
        if (editorId != other.editorId) return false
        if (offset != other.offset) return false
        if (mode != other.mode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: editorId hashing to 1, offset 5 and mode hashing to 2 give 1, then 1*31+5=36,
        // then 36*31+2=1118. Large values wrap around in Int arithmetic.
        __r = __r*31 + editorId.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + mode.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HyperlinkHighlightingArgs (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("mode = "); mode.print(printer); println()
        }
        printer.print(")")
    }
}
