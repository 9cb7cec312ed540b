/*
 * Wraps a single Boolean that reports whether a command start succeeded, and serializes it through
 * the companion marshaller. read and write are symmetric, so the encoding is only the flag, with
 * no other fields.
 */
package com.jetbrains.codeWithMe.model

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

/**
 * Result of starting a command.
 * @property success Whether the start was successful.
 */
data class StartCommandResult (
    val success: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartCommandResult> {
        /**
         * The getter builds a new RdId on each access, always with the same constant value, so the
         * marshaller's id never changes.
         */
        override val id: RdId get() = RdId(7098825900466882425)
        override val _type: KClass<StartCommandResult> = StartCommandResult::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartCommandResult {
            val success_ = buffer.readBool()
            return StartCommandResult(success_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartCommandResult)  {
            buffer.writeBool(value.success)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output spans several lines: a header, the indented success flag, then a closing
        // parenthesis.
        printer.println("StartCommandResult (")
        printer.indent {
            print("success = "); success.print(printer); println()
        }
        printer.print(")")
    }
}
