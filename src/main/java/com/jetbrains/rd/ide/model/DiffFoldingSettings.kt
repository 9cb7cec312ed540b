/*
 * Holds two diff folding options as an immutable value: a context range as an Int and whether
 * folds start expanded. The companion marshaller writes the Int and then a Boolean, and read takes
 * them back in the same order to build a new instance. print lists both fields in an indented
 * block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DiffFoldingSettings (
    val contextRange: Int,
    val isExpandByDefault: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DiffFoldingSettings> {
        override val _type: KClass<DiffFoldingSettings> = DiffFoldingSettings::class
        
        /**
         * Computed on each access from one constant, so every call yields an equal id.
         */
        override val id: RdId get() = RdId(969382144423887276)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffFoldingSettings  {
            // The order matches write, Int first and then the Boolean; reading the Boolean first
            // would shift the bytes that follow.
            val contextRange = buffer.readInt()
            val isExpandByDefault = buffer.readBool()
            return DiffFoldingSettings(contextRange, isExpandByDefault)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffFoldingSettings)  {
            buffer.writeInt(value.contextRange)
            buffer.writeBool(value.isExpandByDefault)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DiffFoldingSettings (")
        printer.indent {
            print("contextRange = "); contextRange.print(printer); println()
            print("isExpandByDefault = "); isExpandByDefault.print(printer); println()
        }
        printer.print(")")
    }
}
