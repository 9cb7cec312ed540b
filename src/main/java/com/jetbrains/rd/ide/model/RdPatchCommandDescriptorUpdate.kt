/*
 * Holds a command-descriptor update made of a name and an optional group id, and turns it into
 * buffer bytes and back through the companion marshaller. write emits the name and then the
 * nullable group id, and read consumes them in that same order, so the two must change together.
 * equals and hashCode cover both fields. toString renders through the same print routine as pretty
 * output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchCommandDescriptorUpdate (
    val name: kotlin.String,
    val groupId: RdCommandGroupId?
) : RdPatchCommandDescriptorBase()
 {
    companion object : IMarshaller<RdPatchCommandDescriptorUpdate> {
        override val _type: KClass<RdPatchCommandDescriptorUpdate> = RdPatchCommandDescriptorUpdate::class
        /**
         * The getter builds an RdId from the same fixed constant on every access.
         */
        override val id: RdId get() = RdId(-7327068463008143008L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorUpdate  {
            val name = buffer.readString()
            // The concrete RdCommandGroupId subtype is decided by data in the buffer through
            // readPolymorphic, and readNullable wraps it so an absent group reads back as null.
            val groupId = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdCommandGroupId) }
            return RdPatchCommandDescriptorUpdate(name, groupId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorUpdate)  {
            buffer.writeString(value.name)
            // Must mirror read: name first, then groupId, with a null group handled by
            // writeNullable rather than by the polymorphic writer.
            buffer.writeNullable(value.groupId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCommandDescriptorUpdate
        
        if (name != other.name) return false
        if (groupId != other.groupId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // A null groupId adds 0, so name "a" with no group gives (0*31 + 97)*31 + 0 = 3007.
        __r = __r*31 + if (groupId != null) groupId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCommandDescriptorUpdate (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Reuses print so pretty output and toString share one layout, with the printer set to
        // single-line before any text is written.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
