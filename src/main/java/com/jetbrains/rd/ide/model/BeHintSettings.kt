/*
 * Holds an immutable triple of hint type, display-flag set and integer timeout, and serializes it
 * through its companion marshaller. Reading and writing share one fixed field order: type, then
 * flags, then timeout. Equality, hashing and pretty printing all cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readEnumSet
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeEnumSet
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName")
data class BeHintSettings (
    val type: BeHintType,
    val displayFlags: EnumSet<BeHintDisplayFlags>,
    val timeout: Int
) : IPrintable {
    
    companion object : IMarshaller<BeHintSettings> {
        override val _type: KClass<BeHintSettings> = BeHintSettings::class
        override val id: RdId get() = RdId(7851158765215304352L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHintSettings  {
            val type = buffer.readEnum<BeHintType>()
            val displayFlags = buffer.readEnumSet<BeHintDisplayFlags>()
            val timeout = buffer.readInt()
            return BeHintSettings(type, displayFlags, timeout)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHintSettings)  {
            buffer.writeEnum(value.type)
            buffer.writeEnumSet(value.displayFlags)
            buffer.writeInt(value.timeout)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes means an object of any other class is unequal, even if it
        // carries the same three values.
        if (other == null || other::class != this::class) return false
        other as BeHintSettings
        if (type != other.type) return false
        if (displayFlags != other.displayFlags) return false
        if (timeout != other.timeout) return false
        return true
    }
    override fun hashCode(): Int  {
        // With type hash t, flags hash f and timeout 5, the result is 961t + 31f + 5, with Int
        // arithmetic wrapping on overflow.
        var __r = 0
        __r = __r*31 + type.hashCode()
        __r = __r*31 + displayFlags.hashCode()
        __r = __r*31 + timeout.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeHintSettings (")
        // The three fields are printed inside an indented block, each on its own line, between the
        // opening line and the closing parenthesis.
        printer.indent {
            print("type = "); type.print(printer); println()
            print("displayFlags = "); displayFlags.print(printer); println()
            print("timeout = "); timeout.print(printer); println()
        }
        printer.print(")")
    }
}
