/*
 * Carries an editor identifier and an Int offset as a plain value argument rather than a bindable
 * node. Unlike the bindable models, it writes no RdId: the wire form is the editor id followed by
 * the offset. Being a data class, two instances with equal fields compare equal.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ShowValueHintArgs (
    val editorId: TextControlId,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ShowValueHintArgs> {
        override val _type: KClass<ShowValueHintArgs> = ShowValueHintArgs::class
        override val id: RdId get() = RdId(979473858870271173)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ShowValueHintArgs  {
            // There is no id to read here, so decoding starts directly with the editor id, then
            // the offset, the same order write uses.
            val editorId = TextControlId.read(ctx, buffer)
            val offset = buffer.readInt()
            return ShowValueHintArgs(editorId, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ShowValueHintArgs)  {
            TextControlId.write(ctx, buffer, value.editorId)
            buffer.writeInt(value.offset)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line, wrapped in the type name and parentheses.
        printer.println("ShowValueHintArgs (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
