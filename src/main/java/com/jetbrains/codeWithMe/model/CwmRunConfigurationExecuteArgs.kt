/*
 * Carries the executor id for a run configuration execution as a one-string rd message. The
 * marshaller writes only that string, and read rebuilds the object from it without storing any rd
 * identity. Two instances with the same executor id are therefore interchangeable, and equals,
 * hashCode and print all work from that one field.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CwmRunConfigurationExecuteArgs (
    val executorId: String
) : IPrintable {
    companion object : IMarshaller<CwmRunConfigurationExecuteArgs> {
        override val _type: KClass<CwmRunConfigurationExecuteArgs> = CwmRunConfigurationExecuteArgs::class
        override val id: RdId get() = RdId(-7520541243021668479)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CwmRunConfigurationExecuteArgs  {
            val executorId = buffer.readString()
            return CwmRunConfigurationExecuteArgs(executorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CwmRunConfigurationExecuteArgs)  {
            buffer.writeString(value.executorId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as CwmRunConfigurationExecuteArgs
        
        if (executorId != other.executorId) return false
        
        return true
    }
    /**
     * With one field the result equals executorId.hashCode(), since 0*31 + h gives h. This keeps
     * hashCode consistent with equals, which compares only executorId.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + executorId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CwmRunConfigurationExecuteArgs (")
        printer.indent {
            print("executorId = "); executorId.print(printer); println()
        }
        printer.print(")")
    }
}
