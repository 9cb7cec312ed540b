/*
 * Holds a BeControlWithData whose concrete subtype was not recognised when it was read. It keeps
 * that subtype's id and the bytes that followed the content. Instances come from
 * BeControlWithData.readUnknownInstance, because the companion's read only throws. Write emits the
 * rdid, the content and then the saved bytes unchanged, matching the layout that
 * readUnknownInstance consumed.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeControlWithData_Unknown (
    content: BeControl,
    override val unknownId: RdId,
    val unknownBytes : ByteArray
) : BeControlWithData(content), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<BeControlWithData_Unknown> {
        override val _type: KClass<BeControlWithData_Unknown> = BeControlWithData_Unknown::class
        override val id get() = RdId(7534371820794292066L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithData_Unknown  {
            // Reading needs the unknown id and size that only readUnknownInstance receives, so
            // this path always fails.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithData_Unknown)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            // The bytes are written raw with no length prefix, the same layout readUnknownInstance
            // consumed.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeControlWithData_Unknown (")
        printer.indent {
            // Only the content is printed; unknownId and unknownBytes are left out.
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeControlWithData_Unknown   {
        // The clone reuses the same unknownBytes array instead of copying it.
        return BeControlWithData_Unknown(
            content.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
