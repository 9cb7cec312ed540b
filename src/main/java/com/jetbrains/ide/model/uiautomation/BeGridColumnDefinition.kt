/*
 * Immutable value that describes one grid column: its size as a BeUnitSize and a name that
 * defaults to the empty string. The companion marshaller writes the size and then the name as a
 * string, and `read` takes them back in the same order. Equality, hashing and pretty-printing all
 * use both fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class BeGridColumnDefinition (
        val size: BeUnitSize,
        val columnName: String = ""
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeGridColumnDefinition> {
        override val _type: KClass<BeGridColumnDefinition> = BeGridColumnDefinition::class
        
        override val id: RdId get() = RdId(8988825933942768005L)
        
        /**
         * Constructor arguments are evaluated left to right, so the size is read before the name
         * string, mirroring `write`.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridColumnDefinition = BeGridColumnDefinition(
            BeUnitSize.read(ctx, buffer),
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridColumnDefinition) {
            BeUnitSize.write(ctx, buffer, value.size)
            buffer.writeString(value.columnName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared rather than using an `is` check, so only another
        // BeGridColumnDefinition can be equal.
        if (other == null || other::class != this::class) return false
        
        other as BeGridColumnDefinition
        
        if (size != other.size) return false
        if (columnName != other.columnName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash combines fields in order with factor 31; for example, a size hash of 7 and a
        // name hash of 3 give (0*31+7)*31+3 = 220.
        __r = __r*31 + size.hashCode()
        __r = __r*31 + columnName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeGridColumnDefinition (")
        // Each field is printed on its own indented line between the opening and closing
        // parentheses.
        printer.indent {
            print("size = "); size.print(printer); println()
            print("columnName = "); columnName.print(printer); println()
        }
        printer.print(")")
    }
}
