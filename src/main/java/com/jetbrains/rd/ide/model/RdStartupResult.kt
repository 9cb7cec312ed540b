/*
 * Carries three startup timing figures and a cold-start flag as an immutable value sent over the
 * rd protocol. The companion marshaller writes the entity id, then the three Longs, then the
 * Boolean, and read consumes them in that order. Pretty printing and deepClone go over the same
 * four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdStartupResult (
    val fullStartupTime: Long,
    val fullProjectsLoadingStartupTime: Long,
    val fullCacheStartupTime: Long,
    val isCold: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdStartupResult> {
        override val _type: KClass<RdStartupResult> = RdStartupResult::class
        /**
         * The same constant is wrapped in a new RdId each time this is read.
         */
        override val id: RdId get() = RdId(-1867341953080961195L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStartupResult  {
            // Sequence is id, three longs in declaration order, then the bool; it must match write
            // exactly, or the times land in the wrong fields.
            val _id = RdId.read(buffer)
            val fullStartupTime = buffer.readLong()
            val fullProjectsLoadingStartupTime = buffer.readLong()
            val fullCacheStartupTime = buffer.readLong()
            val isCold = buffer.readBool()
            val res = RdStartupResult(fullStartupTime, fullProjectsLoadingStartupTime, fullCacheStartupTime, isCold)
            // Restores the sender's id on the received object.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStartupResult)  {
            // Each value is written with a fixed-width call, so the reader needs no length prefix.
            value.rdid.write(buffer)
            buffer.writeLong(value.fullStartupTime)
            buffer.writeLong(value.fullProjectsLoadingStartupTime)
            buffer.writeLong(value.fullCacheStartupTime)
            buffer.writeBool(value.isCold)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdStartupResult (")
        printer.indent {
            print("fullStartupTime = "); fullStartupTime.print(printer); println()
            print("fullProjectsLoadingStartupTime = "); fullProjectsLoadingStartupTime.print(printer); println()
            print("fullCacheStartupTime = "); fullCacheStartupTime.print(printer); println()
            print("isCold = "); isCold.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdStartupResult   {
        // Every field is an immutable value, so a new instance with the same values is a complete
        // copy; the rdid is not carried over.
        return RdStartupResult(fullStartupTime, fullProjectsLoadingStartupTime, fullCacheStartupTime, isCold)
    }
}
