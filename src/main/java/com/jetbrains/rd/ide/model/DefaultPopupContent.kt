/*
 * Wraps one BeControl as popup content and carries it over the protocol: write puts the object's
 * RdId and then the control on the wire, and read takes them in the same order before attaching
 * the id with withId. The control is registered as a bindable child named content, so it binds
 * along with this object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DefaultPopupContent (
    val content: BeControl
) : BePopupContent()
 {
    init {
        bindableChildren.add("content" to content)
    }
    
    //companion
    
    companion object : IMarshaller<DefaultPopupContent> {
        override val _type: KClass<DefaultPopupContent> = DefaultPopupContent::class
        override val id: RdId get() = RdId(-7320317305231571973)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultPopupContent  {
            val _id = RdId.read(buffer)
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            return DefaultPopupContent(content).withId(_id)
        }
        
        /**
         * The field order here must match read, id first and then the polymorphic control, or the
         * other side misreads the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultPopupContent)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("DefaultPopupContent (")
        printer.indent {
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DefaultPopupContent   {
        // The copy gets a deep clone of the control but no RdId, because withId is not called.
        return DefaultPopupContent(
            content.deepClonePolymorphic()
        )
    }
}
