/*
 * Describes one grid cell: a child control together with its size and alignment, as a bindable
 * node in the rd model tree. The content is registered as a bindable child, so binding this
 * element also reaches the control it holds. The companion serializes the element's rd id first,
 * then the content polymorphically so that its concrete BeControl subtype survives, then size and
 * alignment. read mirrors this order and reattaches the id with withId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeGridElement (
    content: BeControl,
    val size: BeUnitSize,
    val alignment: BeAlignment = BeAlignment.Stretch
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BeGridElement> {
        override val _type: KClass<BeGridElement> = BeGridElement::class
        
        override val id: RdId get() = RdId(2037845578718157632L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridElement  {
            // The id comes first because write emits rdid first, and withId gives the rebuilt
            // element that same identity.
            val _id = RdId.read(buffer)
            // The content may be any BeControl subtype, so its concrete type is resolved through
            // the serializer registry with BeControl as the expected base.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val size = BeUnitSize.read(ctx, buffer)
            val alignment = buffer.readEnum<BeAlignment>()
            return BeGridElement(content, size, alignment).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridElement)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            BeUnitSize.write(ctx, buffer, value.size)
            buffer.writeEnum(value.alignment)
        }
        
        
    }
    //fields
    val content = content
    //initializer
    init {
        // Registering under "content" ties the child's binding to this element's binding.
        bindableChildren.add("content" to content)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeGridElement (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("size = "); size.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
        }
        printer.print(")")
    }
    
    //deepClone
    override fun deepClone(): BeGridElement   {
        // Only content is deep-cloned, keeping its subtype, while size and alignment are reused;
        // no withId is applied, so the clone lacks this element's rd id.
        return BeGridElement((content.deepClonePolymorphic()), size, alignment)
    }
}
