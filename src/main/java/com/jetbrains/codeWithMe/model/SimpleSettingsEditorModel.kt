/*
 * Models a settings editor whose entire content is one UI control, carried over rd. The marshaller
 * writes the model's RdId first and then the control polymorphically, so the control's concrete
 * type is resolved through the registered serializers. The init block adds the control as a
 * bindable child, so the control is bound along with this model.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SimpleSettingsEditorModel (
    val component: BeControl
) : SettingsEditorModelBase()
{
    //companion
    
    companion object : IMarshaller<SimpleSettingsEditorModel> {
        override val _type: KClass<SimpleSettingsEditorModel> = SimpleSettingsEditorModel::class
        override val id: RdId get() = RdId(1779178489897246132)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SimpleSettingsEditorModel  {
            // The id must be read before the control because write emits it first. withId then
            // gives the new instance the sender's identity.
            val id = RdId.read(buffer)
            val component = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val res = SimpleSettingsEditorModel(component)
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SimpleSettingsEditorModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.component)
        }
        
        
    }
    //initializer
    init {
        // The name "component" is the key under which this child is bound.
        bindableChildren.add("component" to component)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SimpleSettingsEditorModel (")
        printer.indent {
            print("component = "); component.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SimpleSettingsEditorModel   {
        // Builds a new instance around a polymorphic clone of the control. withId is not called,
        // so the clone does not take on this model's RdId.
        return SimpleSettingsEditorModel(
            component.deepClonePolymorphic()
        )
    }
}
