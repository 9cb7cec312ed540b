/*
 * A bindable pair of action identifier and display text that, unlike the plain value models,
 * carries its own RdId on the wire. write emits value.rdid first, then actionId and text, and read
 * consumes them in that order before attaching the id to the new instance through withId. The
 * class defines no equals or hashCode of its own.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 *  Base class        : [com.jetbrains.rd.framework.base.RdBindableBase]
 */
class HoverTooltip (
    val actionId: String,
    val text: String
)  : RdBindableBase()
    {
    @Suppress("NESTED_CLASS_IN_EXTERNAL_INTERFACE")
    companion object : IMarshaller<HoverTooltip> {
        override val _type: KClass<HoverTooltip> = HoverTooltip::class
        override val id: RdId get() = RdId(-1557552873649351974L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HoverTooltip  {
            // The id has to be read before the strings because write puts value.rdid ahead of
            // them.
            val _id = RdId.read(buffer)
            val actionId = buffer.readString()
            val text = buffer.readString()
            val _res = HoverTooltip(actionId, text)
            // withId attaches the id that came off the buffer, so the received instance is given
            // the identity the sender's instance had.
            return _res.withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HoverTooltip)  {
            value.rdid.write(buffer)
            buffer.writeString(value.actionId)
            buffer.writeString(value.text)
        }

    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HoverTooltip (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HoverTooltip   {
        return HoverTooltip(
            actionId,
            text
        )
    }
}
