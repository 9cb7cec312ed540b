/*
 * Timestamp model that identifies an action by the file it concerns, carried as an RdFileId. The
 * file id is written and read polymorphically through the context's serializer registry rather
 * than through a fixed marshaller, so any concrete RdFileId value can be rebuilt on the other
 * side. Equality and hashing depend only on that id. toString renders the pretty-printed form on a
 * single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class VirtualFileTimestampModel (
    val fileId: RdFileId
) : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<VirtualFileTimestampModel> {
        override val _type: KClass<VirtualFileTimestampModel> = VirtualFileTimestampModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-9087529208476962329)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VirtualFileTimestampModel  {
            // This call must pair with writePolymorphic in write, because a plain read would not
            // match the buffer layout that write produces.
            val fileId = ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId)
            return VirtualFileTimestampModel(fileId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VirtualFileTimestampModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only fileId is compared, and no state from ActionTimestampModel takes part in equality.
        if (other?.javaClass != javaClass) return false
        
        other as VirtualFileTimestampModel
        
        if (fileId != other.fileId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because the hash starts at 0, 0*31 plus the id's hash leaves the result equal to
        // fileId.hashCode().
        __r = __r*31 + fileId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("VirtualFileTimestampModel (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Prints into a single-line PrettyPrinter and returns the text that the printer has gathered.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
