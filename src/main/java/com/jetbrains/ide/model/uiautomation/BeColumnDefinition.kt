/*
 * Models one table column (name, size, alignment, sortability) as an immutable value that the
 * companion marshaller writes to and reads from an rd buffer, and that can be pretty-printed.
 * Serialization is positional: write and read must handle the fields in the same order, with size
 * handled by BeUnitSize's own marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeColumnDefinition (
    val columnName: String,
    val size: BeUnitSize,
    val alignment: BeAlignment = BeAlignment.Stretch,
    val isSortable: Boolean = false
) : IPrintable {
    
    companion object : IMarshaller<BeColumnDefinition> {
        override val _type: KClass<BeColumnDefinition> = BeColumnDefinition::class
        /**
         * Fixed type id for this marshaller; the getter builds an equal RdId on every access.
         */
        override val id: RdId get() = RdId(2581346222766594335)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeColumnDefinition)  {
            buffer.writeString(value.columnName)
            BeUnitSize.write(ctx, buffer, value.size)
            buffer.writeEnum(value.alignment)
            buffer.writeBool(value.isSortable)
        }
        
        /**
         * Reads in exactly the order write used (string, size, enum, bool); reordering either side
         * alone misreads every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeColumnDefinition  {
            val columnName = buffer.readString()
            val size = BeUnitSize.read(ctx, buffer)
            val alignment = buffer.readEnum<BeAlignment>()
            val isSortable = buffer.readBool()
            // Defaults never apply here, since all four values come from the buffer.
            return BeColumnDefinition(columnName, size, alignment, isSortable)
        }
        
        
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeColumnDefinition (")
        // Field lines print inside the indent block; the closing parenthesis prints after it, at
        // the outer level.
        printer.indent {
            print("columnName = "); columnName.print(printer); println()
            print("size = "); size.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
            print("isSortable = "); isSortable.print(printer); println()
        }
        printer.print(")")
    }
}
