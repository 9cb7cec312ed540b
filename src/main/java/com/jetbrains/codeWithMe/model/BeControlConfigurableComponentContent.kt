/*
 * Carries one UI control as the content of a settings page over the rd protocol. The companion
 * writes the object's rd id and then the control, and read takes them back in that same order,
 * giving the new object the read id through withId. The init block registers the control as a
 * bindable child, so it is bound along with this object, and deepClone copies the control
 * polymorphically instead of sharing it.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.ide.model.uiautomation.BeControl

/**
 * Settings page content shown as a UI control.
 */
class BeControlConfigurableComponentContent(
    val control: BeControl
) : ConfigurableComponentContent() {
    companion object : IMarshaller<BeControlConfigurableComponentContent> {
        override val _type: KClass<BeControlConfigurableComponentContent> = BeControlConfigurableComponentContent::class
        override val id: RdId get() = RdId(-7450349824642827652L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlConfigurableComponentContent {
            val _id = RdId.read(buffer)
            // Read polymorphically, since the control can be any BeControl subtype and write
            // recorded which one.
            val control = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            return BeControlConfigurableComponentContent(control).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlConfigurableComponentContent) {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.control)
        }
    }


    init {
        bindableChildren.add("control" to control)
    }

    /**
     * The copy is built without withId, so unlike a read object it does not take over the
     * original's rd id.
     */
    override fun deepClone(): BeControlConfigurableComponentContent {
        return BeControlConfigurableComponentContent(
            control.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlConfigurableComponentContent (")
        printer.indent {
            print("control = "); control.print(printer); println()
        }
        printer.print(")")
    }
}
