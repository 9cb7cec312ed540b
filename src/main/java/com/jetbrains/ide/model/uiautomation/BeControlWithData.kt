/*
 * Base type that holds a single BeControl as a bindable child. Its companion converts known
 * instances and, as an abstract declaration, also rebuilds instances whose subtype id this side
 * does not recognise. Known instances are written as the RdId followed by the polymorphic content.
 * For an unknown subtype, readUnknownInstance decodes that shared prefix and keeps every remaining
 * byte of the declared size. The result is a BeControlWithData_Unknown, which can write those
 * bytes back verbatim.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

open class BeControlWithData (
    val content: BeControl
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<BeControlWithData>, IMarshaller<BeControlWithData> {
        override val _type: KClass<BeControlWithData> = BeControlWithData::class
        override val id get() = RdId(3422513419492631415L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithData  {
            val _id = RdId.read(buffer)
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            // A plain read builds the base class itself, never a subclass.
            return BeControlWithData(content).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithData)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
        }
        
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithData  {
            // The size counts from here. For example, with a start of 100 and a size of 40, if the
            // position is 130 after reading the id and content, 10 bytes remain.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            // keep the remaining bytes of the unknown subtype so it can be written back unchanged
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // The buffer fills the whole array, which leaves the position at start plus size,
            // where the next object begins.
            buffer.readByteArrayRaw(unknownBytes)
            // The shared content is decoded normally so it stays usable, and the id read first is
            // attached again.
            return BeControlWithData_Unknown(content, unknownId, unknownBytes).withId(_id)
        }
        
    }
    //initializer
    init {
        // Registering content as a bindable child lets it bind together with this object.
        bindableChildren.add("content" to content)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeControlWithData (")
        printer.indent {
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeControlWithData   {
        // The copy gets a fresh object and a deep copy of the content, with no id carried over.
        return BeControlWithData(
            content.deepClonePolymorphic()
        )
    }
}
