/*
 * Carries one icon model as a protocol view model. The marshaller writes the entity id and then
 * writes the icon polymorphically, so the concrete IconModel subtype is recorded in the buffer. On
 * read, that subtype is recovered through the context's serializers.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdThemedIconViewModel (
    val icon: IconModel
) : ProtoViewModel()  {
    
    companion object : IMarshaller<RdThemedIconViewModel> {
        override val _type: KClass<RdThemedIconViewModel> = RdThemedIconViewModel::class
        override val id: RdId = RdId(-8564968672956079829)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdThemedIconViewModel  {
            val _id = RdId.read(buffer)
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel)
            return RdThemedIconViewModel(icon).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdThemedIconViewModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }
    }
    
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdThemedIconViewModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdThemedIconViewModel   {
        // The icon reference is reused as is rather than cloned, so the clone and the original
        // share the same IconModel object.
        return RdThemedIconViewModel(
            icon
        )
    }
}
