/*
 * A text-control extension that holds one TextControlConsoleInfo enum value. The marshaller writes
 * the object's rdid and then the enum, and read restores them in that order, attaching the id with
 * withId. deepClone builds a copy from the enum value alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConsoleTextControlExtension (
    val consoleInfo: TextControlConsoleInfo
) : TextControlExtension() {
    //companion
    
    companion object : IMarshaller<ConsoleTextControlExtension> {
        override val _type: KClass<ConsoleTextControlExtension> = ConsoleTextControlExtension::class
        
        override val id: RdId get() = RdId(-6613623464378459501L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleTextControlExtension  {
            // The id comes first on the wire, mirroring write. Reading the enum first would
            // misinterpret the bytes.
            val _id = RdId.read(buffer)
            val consoleInfo = buffer.readEnum<TextControlConsoleInfo>()
            return ConsoleTextControlExtension(consoleInfo).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleTextControlExtension)  {
            value.rdid.write(buffer)
            // The enum goes after the id, which is the order read expects.
            buffer.writeEnum(value.consoleInfo)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ConsoleTextControlExtension (")
        printer.indent {
            print("consoleInfo = "); consoleInfo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ConsoleTextControlExtension   {
        // The copy receives only consoleInfo. The source's rdid is not passed to it.
        return ConsoleTextControlExtension(consoleInfo)
    }
}
