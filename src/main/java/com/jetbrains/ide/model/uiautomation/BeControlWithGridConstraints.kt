/*
 * Pairs a wrapped control with the grid constraints that place it. The companion marshaller reads
 * and writes the rdid first, then the content, then the constraints. The read order (content
 * before constraints) differs from the constructor's parameter order, so any change must keep
 * `read` and `write` in step.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class BeControlWithGridConstraints (
    val gridConstraints: BeGridConstraints, content: BeControl) : BeControlWithData(content) {//companion
    
    companion object : IMarshaller<BeControlWithGridConstraints> {
        override val _type: KClass<BeControlWithGridConstraints> = BeControlWithGridConstraints::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId = RdId(-969100711352077021L)
        
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithGridConstraints  {
            val _id = RdId.read(buffer)
            // Content is read polymorphically because it may be any `BeControl` subtype. The type
            // tag written by `writePolymorphic` picks the concrete reader.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val gridConstraints = BeGridConstraints.read(ctx, buffer)
            val res = BeControlWithGridConstraints(gridConstraints, content)
            // Gives the new object the id read at the start, so both sides refer to it by the same
            // rdid.
            res.withId(_id)
            return  res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithGridConstraints)  {
            value.rdid.write(buffer)
            // Must stay before the constraints, to match the order in `read`.
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            BeGridConstraints.write(ctx, buffer, value.gridConstraints)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeControlWithGridConstraints (")
        printer.indent {
            print("gridConstraints = "); gridConstraints.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeControlWithGridConstraints   {
        // Only `content` is deep-cloned. The clone shares the same `gridConstraints` object with
        // the original.
        return BeControlWithGridConstraints(
            gridConstraints, content.deepClonePolymorphic()
        )
    }
}
