/*
 * Describes a popup placed relative to the current focus, carrying only a BePosition besides its
 * identity. The companion marshaller writes the identity and then the position enum. read takes
 * them back in the same order and reattaches the identity with withId. print shows only the
 * position, and deepClone makes a new instance with the same position.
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
 *  Class: [com.jetbrains.rd.ide.model.BePopupPositionFocusContext]
 *  Base class: [com.jetbrains.rd.ide.model.BePopupPositionContext]
 */
class BePopupPositionFocusContext (position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
    companion object : IMarshaller<BePopupPositionFocusContext> {
        override val _type: KClass<BePopupPositionFocusContext> = BePopupPositionFocusContext::class
        override val id: RdId get() = RdId(-6986899093081494218L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionFocusContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            // The position always comes from the buffer here, so the TOP default applies only when
            // the class is constructed directly.
            return BePopupPositionFocusContext(position).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionFocusContext)  {
            value.rdid.write(buffer)
            // The payload is just the identity and one enum, the same layout that the
            // mouse-position context writes, so nothing in these bytes tells the two types apart.
            buffer.writeEnum(value.position)
        }
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionFocusContext (")
        printer.indent {
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionFocusContext   {
        // No withId call, so the copy has the same position but not the source's identity.
        return BePopupPositionFocusContext(position)
    }
}
