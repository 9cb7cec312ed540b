/*
 * Represents a debugger execution line position as a timestamp that wraps a single
 * OffsetTimestampModel and extends UpgradableActionTimestampModel. Serialization defers wholly to
 * OffsetTimestampModel's companion, so this model's wire form is just the nested offset's bytes
 * with nothing added. Equality, hashing and printing all go through the offset's own equals,
 * hashCode and print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("unused", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "UnnecessaryOptInAnnotation", "SpellCheckingInspection", "COMPATIBILITY_WARNING")
class DebuggerExecutionLineTimestampModel (
    val offset: OffsetTimestampModel
) : UpgradableActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<DebuggerExecutionLineTimestampModel> {
        override val _type: KClass<DebuggerExecutionLineTimestampModel> = DebuggerExecutionLineTimestampModel::class
        override val id: RdId get() = RdId(9083648035395956747L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerExecutionLineTimestampModel  {
            // No prefix of its own is read here. The buffer must sit at the start of the offset's
            // bytes, as written by write below.
            val offset = OffsetTimestampModel.read(ctx, buffer)
            return DebuggerExecutionLineTimestampModel(offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerExecutionLineTimestampModel)  {
            OffsetTimestampModel.write(ctx, buffer, value.offset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DebuggerExecutionLineTimestampModel
        
        if (offset != other.offset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With only one field, the result is just 0*31 + offset.hashCode(), which is the offset's
        // own hash.
        __r = __r*31 + offset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebuggerExecutionLineTimestampModel (")
        printer.indent {
            // The nested offset prints itself inside the indented block, so its lines take this
            // level of indent.
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
