/*
 * Carries a single BeControl as the content of a popup, and lets it be serialized, printed and
 * deep-cloned. The companion marshaller writes the object's RdId and then the control. It reads
 * them back in that same order and rebuilds the object under its original id. The control goes
 * through polymorphic serialization, so its concrete subtype survives the round trip.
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

class ListPopupContent (
    val content: BeControl
) : BePopupContent()
 {
    init {
        // Runs in the constructor, so every instance (built directly, read from a buffer or
        // cloned) lists its control under the key "content".
        bindableChildren.add("content" to content)
    }
    
    //companion
    
    companion object : IMarshaller<ListPopupContent> {
        override val _type: KClass<ListPopupContent> = ListPopupContent::class
        override val id: RdId get() = RdId(732313811145541662)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ListPopupContent  {
            // The id comes first because write puts it before the content; changing either order
            // alone would misread the buffer.
            val _id = RdId.read(buffer)
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            return ListPopupContent(content).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ListPopupContent)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ListPopupContent (")
        printer.indent {
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ListPopupContent   {
        // The clone gets a deep copy of the control and is built without withId, so it does not
        // carry this object's RdId.
        return ListPopupContent(
            content.deepClonePolymorphic()
        )
    }
}
