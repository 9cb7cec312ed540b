/*
 * A bindable rd model that carries a UI control, a document id and a text range. Its companion
 * marshaller writes the entity id, then control, then documentId, then range, and read must
 * consume them in exactly that order. Only control is registered as a bindable child, so
 * documentId and range travel as plain values. deepClone clones control polymorphically but reuses
 * the same documentId and range instances.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CodeVisionPopupModel (
    val control: BeControl,
    val documentId: RdDocumentId,
    val range: RdTextRange
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CodeVisionPopupModel> {
        override val _type: KClass<CodeVisionPopupModel> = CodeVisionPopupModel::class
        override val id: RdId get() = RdId(-5934819350754328411L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionPopupModel  {
            // The entity id is first on the wire, matching write. withId reattaches it, so the
            // rebuilt model keeps the sender's identity.
            val _id = RdId.read(buffer)
            // control and documentId are read polymorphically, so their concrete subtypes come
            // from type information in the buffer. range uses RdTextRange's own reader with no
            // type tag.
            val control = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId)
            val range = RdTextRange.read(ctx, buffer)
            return CodeVisionPopupModel(control, documentId, range).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionPopupModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.control)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdTextRange.write(ctx, buffer, value.range)
        }
        
        
    }
    //initializer
    init {
        // Putting control in bindableChildren makes it bind and unbind together with this model.
        bindableChildren.add("control" to control)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeVisionPopupModel (")
        printer.indent {
            print("control = "); control.print(printer); println()
            print("documentId = "); documentId.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeVisionPopupModel   {
        return CodeVisionPopupModel(
            control.deepClonePolymorphic(),
            documentId,
            range
        )
    }
}
