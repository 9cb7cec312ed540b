/*
 * Records a debugger position as a bare line number, as a subclass of ActionTimestampModel. The
 * companion marshaller stores the line as one 4-byte int with no other header, and read rebuilds
 * the model from that int alone. equals, hashCode and print cover only the line, so two instances
 * with the same line compare equal and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("unused", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "UnnecessaryOptInAnnotation", "SpellCheckingInspection", "COMPATIBILITY_WARNING")
class DebuggerLineNumberTimestampModel (
    val line: Int
) : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<DebuggerLineNumberTimestampModel> {
        override val _type: KClass<DebuggerLineNumberTimestampModel> = DebuggerLineNumberTimestampModel::class
        override val id: RdId get() = RdId(-4455199730456317212L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerLineNumberTimestampModel  {
            // Any Int is accepted, including zero and negative values, because nothing here checks
            // the range.
            val line = buffer.readInt()
            return DebuggerLineNumberTimestampModel(line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerLineNumberTimestampModel)  {
            buffer.writeInt(value.line)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DebuggerLineNumberTimestampModel
        
        if (line != other.line) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + line.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebuggerLineNumberTimestampModel (")
        printer.indent {
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * singleLine keeps print's output on one line, so toString yields the class name, the line
     * field and the closing parenthesis together.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
