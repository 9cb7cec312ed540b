/*
 * Bundles a configuration id, a command id and session data into one serializable argument,
 * handled by the companion marshaller. Fields go onto the buffer in declaration order: string,
 * then int, then the nested InitialSessionData through its own marshaller. read must consume them
 * in exactly that order. The data-class equals and hashCode are kept, since no field here is an
 * array.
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

/**
 * Arguments for starting a command.
 * @property configurationUniqueId The unique id of the command configuration.
 * @property commandId The id of the command to start
 * @property sessionData The session data
 */
data class StartCommandArg (
    val configurationUniqueId: String,
    val commandId: Int,
    val sessionData: InitialSessionData
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartCommandArg> {
        override val id: RdId get() = RdId(-5396754809189099398)
        override val _type: KClass<StartCommandArg> = StartCommandArg::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartCommandArg {
            val configurationUniqueId_ = buffer.readString()
            val commandId_ = buffer.readInt()
            // The nested value is decoded by InitialSessionData's companion with the same ctx and
            // buffer, so it must come right after the int, as write emits it.
            val sessionData_ = InitialSessionData.read(ctx, buffer)
            return StartCommandArg(configurationUniqueId_, commandId_, sessionData_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartCommandArg)  {
            buffer.writeString(value.configurationUniqueId)
            buffer.writeInt(value.commandId)
            InitialSessionData.write(ctx, buffer, value.sessionData)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a multi-line, indented dump that includes the nested session data; toString stays
        // the data-class default.
        printer.println("StartCommandArg (")
        printer.indent {
            print("configurationUniqueId = "); configurationUniqueId.print(printer); println()
            print("commandId = "); commandId.print(printer); println()
            print("sessionData = "); sessionData.print(printer); println()
        }
        printer.print(")")
    }
}
