/*
 * Wraps a TextControlId so that an editor can be addressed as a ComponentId. The companion
 * marshaller hands both read and write to TextControlId's own marshaller, so this wrapper adds no
 * bytes to the wire. Equality and hashing are delegated to the wrapped id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EditorComponentId (
    val textControlId: TextControlId
) : ComponentId()
 {
    //companion
    
    companion object : IMarshaller<EditorComponentId> {
        override val _type: KClass<EditorComponentId> = EditorComponentId::class
        override val id: RdId get() = RdId(2567936270175449976L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorComponentId  {
            // Reads exactly what write emits, in the same order, so any field added later must be
            // written and read in matching sequence.
            val textControlId = TextControlId.read(ctx, buffer)
            return EditorComponentId(textControlId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorComponentId)  {
            TextControlId.write(ctx, buffer, value.textControlId)
        }
    }
    //companion
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps subclasses of ComponentId from ever comparing equal to this
        // type.
        if (other == null || other::class != this::class) return false
        
        other as EditorComponentId
        
        if (textControlId != other.textControlId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + textControlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditorComponentId (")
        printer.indent {
            // The nested id prints itself inside the indent block, so its output is indented one
            // level under this header.
            print("textControlId = "); textControlId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
