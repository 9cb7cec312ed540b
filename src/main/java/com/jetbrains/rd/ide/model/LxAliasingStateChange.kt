/*
 * Carries a state change made of a fractional-metrics flag and an AntiAliasingMode, and lets it be
 * sent over an rd protocol. The companion marshaller writes the two fields to a buffer and reads
 * them back in the same order. equals, hashCode and print give the pair value semantics and
 * readable output. read must consume the fields in exactly the order that write produces them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxAliasingStateChange (
    val fractionalMetrics: Boolean,
    val textAliasing: AntiAliasingMode
) : LxStateChange() {
    //companion
    
    companion object : IMarshaller<LxAliasingStateChange> {
        override val _type: KClass<LxAliasingStateChange> = LxAliasingStateChange::class
        override val id: RdId = RdId(8396001310091332912)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxAliasingStateChange  {
            val fractionalMetrics = buffer.readBool()
            val textAliasing = buffer.readEnum<AntiAliasingMode>()
            return LxAliasingStateChange(fractionalMetrics, textAliasing)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxAliasingStateChange)  {
            buffer.writeBool(value.fractionalMetrics)
            // The mode goes out as its ordinal Int, so reordering AntiAliasingMode constants or
            // inserting new ones changes what a stored or in-flight value decodes to.
            buffer.writeInt(value.textAliasing.ordinal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxAliasingStateChange
        
        if (fractionalMetrics != other.fractionalMetrics) return false
        if (textAliasing != other.textAliasing) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + fractionalMetrics.hashCode()
        // Enum hashCode is identity-based, so this result is stable within one process but not
        // across runs. It still agrees with equals, because enum equality is also identity.
        __r = __r*31 + textAliasing.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxAliasingStateChange (")
        printer.indent {
            print("fractionalMetrics = "); fractionalMetrics.print(printer); println()
            print("textAliasing = "); textAliasing.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
