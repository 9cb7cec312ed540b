/*
 * Describes a popup placed at the mouse position, carrying only a BePosition besides its identity.
 * The companion marshaller writes the identity and then the position enum. read restores both in
 * that order and reattaches the identity through withId. print shows the position alone, and
 * deepClone creates a new instance with the same position.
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
 * #### Generation info:
 *  Class: [com.jetbrains.rd.ide.model.BePopupPositionMousePositionContext]
 *  Base class: [com.jetbrains.rd.ide.model.BePopupPositionContext]
 */
class BePopupPositionMousePositionContext (position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
    companion object : IMarshaller<BePopupPositionMousePositionContext> {
        override val _type: KClass<BePopupPositionMousePositionContext> = BePopupPositionMousePositionContext::class
        /**
         * This context and the focus context share a byte layout, so this constant, not the
         * payload, is what differs between their marshallers.
         */
        override val id: RdId get() = RdId(-2175650270699493024L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionMousePositionContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            // The identity is read before the position and applied after construction, because the
            // constructor accepts only the position.
            return BePopupPositionMousePositionContext(position).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionMousePositionContext)  {
            value.rdid.write(buffer)
            // Exactly two values are written, the identity then the enum, and read must consume
            // them in the same order.
            buffer.writeEnum(value.position)
        }
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionMousePositionContext (")
        printer.indent {
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionMousePositionContext   {
        // The copy is built without withId, so it keeps the position but not the source's
        // identity.
        return BePopupPositionMousePositionContext(position)
    }
}
