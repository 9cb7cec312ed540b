/*
 * A value type that carries one boolean flag and extends ActionTimestampModel. Its companion
 * marshaller writes that flag as a single bool and reads it back to rebuild the object. Equality,
 * hashing and pretty-printing all depend only on the flag.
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

class EditorClickOverTextTimestampModel (
    val isOverText: Boolean
) : com.jetbrains.rd.ide.model.ActionTimestampModel()
 {
    //companion
    
    companion object : IMarshaller<EditorClickOverTextTimestampModel> {
        override val _type: KClass<EditorClickOverTextTimestampModel> = EditorClickOverTextTimestampModel::class
        /**
         * The getter builds a fresh RdId from this fixed constant on each access, and the other
         * side's marshaller must use the same constant.
         */
        override val id: RdId get() = RdId(103176877280034396L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorClickOverTextTimestampModel  {
            val isOverText = buffer.readBool()
            return EditorClickOverTextTimestampModel(isOverText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorClickOverTextTimestampModel)  {
            buffer.writeBool(value.isOverText)
        }
    }
    //companion
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the exact runtime class means a subclass instance is never equal to this one,
        // even with the same flag.
        if (other == null || other::class != this::class) return false
        
        other as EditorClickOverTextTimestampModel
        
        if (isOverText != other.isOverText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is just the Boolean hash, so it is 1231 for true and 1237
        // for false.
        __r = __r*31 + isOverText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditorClickOverTextTimestampModel (")
        printer.indent {
            print("isOverText = "); isOverText.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The single-line mode makes the multi-line layout from print come out as one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
