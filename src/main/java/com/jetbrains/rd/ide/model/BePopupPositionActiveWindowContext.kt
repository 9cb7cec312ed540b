/*
 * Places a popup in relation to a project's window. It is marshalled as the object id, then the
 * BePosition passed to BePopupPositionContext, then the project id. read and write must keep that
 * sequence, and print and deepClone cover the same two values.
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
 * Puts the popup in the middle of the window of the project [projectId].
 */
class BePopupPositionActiveWindowContext (val projectId: RdProjectId, position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
    companion object : IMarshaller<BePopupPositionActiveWindowContext> {
        override val _type: KClass<BePopupPositionActiveWindowContext> = BePopupPositionActiveWindowContext::class
        override val id: RdId get() = RdId(1928483824253843930L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionActiveWindowContext {
            val _id = RdId.read(buffer)
            // Position is read before projectId even though the constructor lists projectId first;
            // the order of these reads is the wire order.
            val position = buffer.readEnum<BePosition>()
            val projectId = RdProjectId.read(ctx, buffer)
            // Arguments go in constructor order, and withId restores the id read first.
            return BePopupPositionActiveWindowContext(projectId, position).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionActiveWindowContext)  {
            // Write order must mirror read: id, position, then the fields.
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            RdProjectId.write(ctx, buffer, value.projectId)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionActiveWindowContext (")
        printer.indent {
            print("position = "); position.print(printer); println()
            // Printed in wire order: position first, then projectId.
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionActiveWindowContext   {
        // The clone is built without withId, so it has the same values but not this object's id;
        // projectId is passed as is.
        return BePopupPositionActiveWindowContext(projectId, position)
    }
}
