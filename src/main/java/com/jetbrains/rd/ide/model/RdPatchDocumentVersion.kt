/*
 * Pairs an RdDocumentVersion with the RdPatchItemId it belongs to, as a subtype of
 * RdPatchItemVersion, which receives the id through its constructor. The companion marshaller
 * writes the id polymorphically and then the version, and read takes them in that order before
 * passing them to the constructor as (version, id). equals, hashCode and print all cover both
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchDocumentVersion (
    val version: RdDocumentVersion,
    id: RdPatchItemId
) : RdPatchItemVersion(id)
 {
    companion object : IMarshaller<RdPatchDocumentVersion> {
        override val _type: KClass<RdPatchDocumentVersion> = RdPatchDocumentVersion::class
        override val id: RdId get() = RdId(-306717451654414566L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchDocumentVersion  {
            // The id is read first even though the constructor takes it second, and its concrete
            // RdPatchItemId subtype comes from the buffer through readPolymorphic.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItemId)
            // The version has a fixed type, so its own marshaller is called directly with no
            // polymorphic tag.
            val version = RdDocumentVersion.read(ctx, buffer)
            return RdPatchDocumentVersion(version, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchDocumentVersion)  {
            // Order must match read: the polymorphic id, then the version.
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            RdDocumentVersion.write(ctx, buffer, value.version)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchDocumentVersion
        
        if (version != other.version) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + version.hashCode()
        // With a version hash of 5 and an id hash of 2 the result is (0*31+5)*31+2 = 157.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchDocumentVersion (")
        printer.indent {
            print("version = "); version.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
