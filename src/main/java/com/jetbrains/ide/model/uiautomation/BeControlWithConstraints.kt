/*
 * Wraps a BeControl together with a constraints string and converts it to and from a byte buffer.
 * The companion's read and write use the same field order: the object's RdId, then the polymorphic
 * content control, then the constraints string. Changing the order on one side alone breaks the
 * wire format. Printing and deep cloning reuse the inherited content field, and the string is
 * shared as is.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeControlWithConstraints (
    val constraints: String,
    content: BeControl
) : BeControlWithData(content) {
    //companion
    
    companion object : IMarshaller<BeControlWithConstraints> {
        override val _type: KClass<BeControlWithConstraints> = BeControlWithConstraints::class
        /**
         * A new RdId is built from the same constant on every access, so this type's id never
         * changes between calls.
         */
        override val id get() = RdId(7978321561792709065L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithConstraints  {
            val _id = RdId.read(buffer)
            // The content is read through the polymorphic serializers, so any registered BeControl
            // subtype can appear here.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val constraints = buffer.readString()
            // withId attaches the id that was read first, so the rebuilt object carries the same
            // identity the writer sent.
            return BeControlWithConstraints(constraints, content).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithConstraints)  {
            value.rdid.write(buffer)
            // Content goes before constraints, which mirrors read; the two methods must change
            // together.
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeString(value.constraints)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeControlWithConstraints (")
        printer.indent {
            print("constraints = "); constraints.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeControlWithConstraints   {
        // The clone is built without withId, so it does not copy this object's rdid, and its
        // content is a polymorphic deep copy.
        return BeControlWithConstraints(
            constraints,
            content.deepClonePolymorphic()
        )
    }
}
