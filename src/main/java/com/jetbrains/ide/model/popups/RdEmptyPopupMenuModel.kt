/*
 * Holds only a list of ContextPair values named timestamps and carries it across the rd protocol
 * as a popup menu model. The companion marshaller writes the object's rd id followed by the list,
 * and read consumes them in the same order before reattaching the id to the rebuilt instance.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uicontext.ContextPair
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEmptyPopupMenuModel(
    val timestamps: List<ContextPair>
) : IRdPopupMenuModel() {
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEmptyPopupMenuModel (")
        printer.indent {
            print("timestamps = "); timestamps.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEmptyPopupMenuModel   {
        // The clone receives the same list reference, so original and clone share one timestamps
        // list rather than separate copies.
        return RdEmptyPopupMenuModel(
            timestamps
        )
    }
    companion object : IMarshaller<RdEmptyPopupMenuModel> {
        override val _type: KClass<RdEmptyPopupMenuModel> = RdEmptyPopupMenuModel::class
        override val id: RdId get() = RdId(-7400330209800768890L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEmptyPopupMenuModel  {
            // The id comes first because write emits it first; read must take fields in exactly
            // the order write puts them.
            val _id = RdId.read(buffer)
            val timestamps = buffer.readList { ContextPair.read(ctx, buffer) }
            // withId attaches the id read from the buffer to the new instance, so the copy keeps
            // the sender's identity.
            return RdEmptyPopupMenuModel(timestamps).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEmptyPopupMenuModel)  {
            value.rdid.write(buffer)
            // Each element is written with ContextPair.write, which matches the ContextPair.read
            // call that readList makes for each element on the reading side.
            buffer.writeList(value.timestamps) { v -> ContextPair.write(ctx, buffer, v) }
        }
        
        
    }
}
