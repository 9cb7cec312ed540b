/*
 * Models an entity with no data members. Its wire form is only its entity id: write emits the id,
 * and read builds a new instance and attaches that id. A peer can therefore refer to and bind this
 * object only by identity. deepClone returns a fresh instance without an id.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The popup currently shown, as the UI automation model reports it.
 */
class BePopup private constructor(

) : RdBindableBase() {
    companion object : IMarshaller<BePopup> {
        override val _type: KClass<BePopup> = BePopup::class
        /**
         * Type id that polymorphic reading maps to this marshaller.
         */
        override val id: RdId get() = RdId(584283755158L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopup {
            val _id = RdId.read(buffer)

            // With no fields to decode, the id alone identifies the instance to its peer.
            return BePopup().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopup) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * Returns a new empty instance; having no members, there is nothing else to clone.
     */
    override fun deepClone(): BePopup {
        return BePopup(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopup (")
        printer.indent {

        }
        printer.print(")")
    }
}
