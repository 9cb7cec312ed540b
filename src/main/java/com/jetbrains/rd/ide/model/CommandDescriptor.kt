/*
 * Describes a command as a name and two flags, one for navigation and one for typing
 * post-processing. The companion marshaller writes the name as a string and then both flags as
 * booleans, in field order, and reads them back the same way. equals, hashCode and print are
 * written out explicitly, in place of the data class versions, using all three fields and the
 * exact runtime class.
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

data class CommandDescriptor (
    val name: String,
    val isNavigation: Boolean,
    val isTypingPostProcessor: Boolean
) : IPrintable {
    
    companion object : IMarshaller<CommandDescriptor> {
        override val _type: KClass<CommandDescriptor> = CommandDescriptor::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6767289327586495161)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommandDescriptor  {
            // Reads must follow the write order: name, then isNavigation, then
            // isTypingPostProcessor. The two booleans share a type, so swapping them would decode
            // without error but mix up the flags.
            val name = buffer.readString()
            val isNavigation = buffer.readBool()
            val isTypingPostProcessor = buffer.readBool()
            return CommandDescriptor(name, isNavigation, isTypingPostProcessor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommandDescriptor)  {
            buffer.writeString(value.name)
            buffer.writeBool(value.isNavigation)
            buffer.writeBool(value.isTypingPostProcessor)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison: a subclass instance is never equal, even with the same three
        // values.
        if (other == null || other::class != this::class) return false
        
        other as CommandDescriptor
        
        if (name != other.name) return false
        if (isNavigation != other.isNavigation) return false
        if (isTypingPostProcessor != other.isTypingPostProcessor) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Booleans hash to 1231 for true and 1237 for false. For name hash h, with isNavigation
        // true and isTypingPostProcessor false, the result is h*961 + 1231*31 + 1237, which is
        // h*961 + 39398.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + isNavigation.hashCode()
        __r = __r*31 + isTypingPostProcessor.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CommandDescriptor (")
        printer.indent {
            // Each line is written inside the indent block, so fields appear one level deeper than
            // the header and the closing parenthesis.
            print("name = "); name.print(printer); println()
            print("isNavigation = "); isNavigation.print(printer); println()
            print("isTypingPostProcessor = "); isTypingPostProcessor.print(printer); println()
        }
        printer.print(")")
    }
}
