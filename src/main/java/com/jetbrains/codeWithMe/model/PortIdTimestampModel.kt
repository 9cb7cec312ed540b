/*
 * Wraps a single RdPortId in a model derived from ActionTimestampModel. Equality, hashing,
 * printing and the wire form all depend only on portId; these overrides never compare, hash or
 * write anything held by ActionTimestampModel. The companion marshaller sends no rd id, so a read
 * builds a new value that has only the decoded portId.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class PortIdTimestampModel (
    val portId: RdPortId
) : ActionTimestampModel() {
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes instead of using an is-check means an instance of a subclass
        // never equals a PortIdTimestampModel, even when portId matches.
        if (other == null || other::class != this::class) return false
        
        other as PortIdTimestampModel
        
        if (portId != other.portId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a start of 0, the result is simply portId.hashCode(): 0*31 + h gives h.
        __r = __r*31 + portId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PortIdTimestampModel (")
        printer.indent {
            print("portId = "); portId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    companion object : IMarshaller<PortIdTimestampModel> {
        override val _type: KClass<PortIdTimestampModel> = PortIdTimestampModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4843322342671805182L)
        
        // Only portId is on the wire, which mirrors write below.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PortIdTimestampModel  {
            val portId = RdPortId.read(ctx, buffer)
            return PortIdTimestampModel(portId)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PortIdTimestampModel)  {
            RdPortId.write(ctx, buffer, value.portId)
        }
        
        
    }
}
