/*
 * Holds one key/value pair of a run configuration template, where the key is an enum constant and
 * the value is a string. The companion marshaller writes the key and then the value, and it reads
 * them back in that same order. equals and hashCode compare both fields. print renders the pair as
 * an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RunConfigurationTemplateEntry (
    val key: RunConfigurationTemplateKey,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RunConfigurationTemplateEntry> {
        override val _type: KClass<RunConfigurationTemplateEntry> = RunConfigurationTemplateEntry::class
        /**
         * Fixed protocol identifier for this type, and it must match on both sides.
         */
        override val id: RdId get() = RdId(9012463995641601626)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationTemplateEntry  {
            // readEnum decodes what writeEnum produced, so both ends must agree on the constants
            // of RunConfigurationTemplateKey.
            val key = buffer.readEnum<RunConfigurationTemplateKey>()
            val value = buffer.readString()
            return RunConfigurationTemplateEntry(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationTemplateEntry)  {
            // The key goes first because read takes the enum before the string; swapping the two
            // here alone would break decoding.
            buffer.writeEnum(value.key)
            buffer.writeString(value.value)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class match is required, so an instance of another class never equals this one
        // even with the same fields.
        if (other == null || other::class != this::class) return false
        
        other as RunConfigurationTemplateEntry
        
        if (key != other.key) return false
        if (value != other.value) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // With two fields the result works out to key.hashCode()*31 + value.hashCode(); for
        // example, hashes 2 and 5 give 67.
        var __r = 0
        __r = __r*31 + key.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunConfigurationTemplateEntry (")
        // Each field prints on its own line inside the indent block, so nested values line up
        // under the header.
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
