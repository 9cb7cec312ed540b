/*
 * Wraps one boolean flag as a patch extension and moves it through a buffer via the companion
 * marshaller. write stores the flag with writeBool, and read rebuilds an instance from a single
 * readBool, so both sides agree on a one-field payload. print renders the flag inside an indented
 * block, and toString reuses print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchDisableCaretShiftOnWhitespaceExtension (
    val disableCaretShiftOnWhitespace: kotlin.Boolean
) : RdPatchExtension()
 {
    /**
     * Serves as the marshaller for this RdPatchExtension subtype, and its read and write handle
     * only the field.
     */
    companion object : IMarshaller<RdPatchDisableCaretShiftOnWhitespaceExtension> {
        override val _type: KClass<RdPatchDisableCaretShiftOnWhitespaceExtension> = RdPatchDisableCaretShiftOnWhitespaceExtension::class
        override val id: RdId get() = RdId(6229212047530551263L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchDisableCaretShiftOnWhitespaceExtension  {
            // The whole payload is one boolean, and ctx is not consulted here.
            val disableCaretShiftOnWhitespace = buffer.readBool()
            return RdPatchDisableCaretShiftOnWhitespaceExtension(disableCaretShiftOnWhitespace)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchDisableCaretShiftOnWhitespaceExtension)  {
            // Writes exactly the one value that read consumes, in the same position.
            buffer.writeBool(value.disableCaretShiftOnWhitespace)
        }
        
        
    }
    //equals trait: the field takes no part in equality
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchDisableCaretShiftOnWhitespaceExtension
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchDisableCaretShiftOnWhitespaceExtension (")
        printer.indent {
            // Prints the flag inside the indented block, for example as
            // disableCaretShiftOnWhitespace = true.
            print("disableCaretShiftOnWhitespace = "); disableCaretShiftOnWhitespace.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Uses the same print path as pretty output, with the printer switched to single-line
        // first.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
