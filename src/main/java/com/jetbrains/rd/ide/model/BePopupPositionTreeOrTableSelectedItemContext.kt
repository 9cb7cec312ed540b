/*
 * Places a popup beside the selected row of a tree or table named by a string id. It is marshalled
 * as the object id, then the inherited BePosition, then componentId as a string. read and write
 * must agree on that sequence, and print and deepClone carry the same two values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Puts the popup beside the selected row of the tree or table whose data id is [componentId].
 */
class BePopupPositionTreeOrTableSelectedItemContext (val componentId: String, position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
    companion object : IMarshaller<BePopupPositionTreeOrTableSelectedItemContext> {
        override val _type: KClass<BePopupPositionTreeOrTableSelectedItemContext> = BePopupPositionTreeOrTableSelectedItemContext::class
        override val id: RdId get() = RdId(-5791702702317502509L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionTreeOrTableSelectedItemContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            // componentId is a String on the wire, read right after the enum; any change to this
            // order has to be made in write as well.
            val componentId = buffer.readString()
            // The constructor takes componentId before position, the reverse of the wire order,
            // and withId restores the id read first.
            return BePopupPositionTreeOrTableSelectedItemContext(componentId, position).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionTreeOrTableSelectedItemContext)  {
            // Write order must mirror read: id, position, then the fields.
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            // Written with writeString so that readString in read gets it back.
            buffer.writeString(value.componentId)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionTreeOrTableSelectedItemContext (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("componentId = "); componentId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionTreeOrTableSelectedItemContext   {
        // The clone keeps componentId and position but gets no withId call, so it has no id of
        // this object.
        return BePopupPositionTreeOrTableSelectedItemContext(componentId, position)
    }
}
