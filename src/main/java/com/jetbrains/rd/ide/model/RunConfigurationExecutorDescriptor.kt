/*
 * Describes a run configuration executor as two strings, an id and a display name, and carries the
 * marshaller that moves it over the rd protocol. The companion writes the id and then the display
 * name, and reads them back in the same order to rebuild the value. The print method renders both
 * fields inside an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RunConfigurationExecutorDescriptor (
    val id: String,
    val displayName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RunConfigurationExecutorDescriptor> {
        override val _type: KClass<RunConfigurationExecutorDescriptor> = RunConfigurationExecutorDescriptor::class
        
        /**
         * Must equal the RdId that RunConfigurationModel registers this type under, so the
         * serializer lookup finds this marshaller.
         */
        override val id: RdId get() = RdId(2667705524767719328L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationExecutorDescriptor  {
            // This order mirrors write, so swapping these two reads would put the display name
            // into id.
            val id = buffer.readString()
            val displayName = buffer.readString()
            return RunConfigurationExecutorDescriptor(id, displayName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationExecutorDescriptor)  {
            buffer.writeString(value.id)
            buffer.writeString(value.displayName)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RunConfigurationExecutorDescriptor (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
        }
        printer.print(")")
    }
}
