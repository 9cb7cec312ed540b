/*
 * Defines a bindable rd object with no fields of its own; on the wire it is just its RdId, which
 * read applies to a fresh panel and write takes from the instance being sent.
 */
package com.jetbrains.rd.ide.model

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
 * The control center panel of the host.
 */
class BackendControlCenterPanel() : RdBindableBase() {
    companion object : IMarshaller<BackendControlCenterPanel> {
        override val _type: KClass<BackendControlCenterPanel> = BackendControlCenterPanel::class
        override val id: RdId get() = RdId(6835600853753938419L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendControlCenterPanel {
            // The id read here is the one write put out, so both sides end up with the same id for
            // the panel.
            val _id = RdId.read(buffer)

            return BackendControlCenterPanel().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendControlCenterPanel) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * A fresh panel is returned; with no fields, there is nothing else to copy.
     */
    override fun deepClone(): BackendControlCenterPanel {
        return BackendControlCenterPanel(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BackendControlCenterPanel (")
        printer.indent {

        }
        printer.print(")")
    }
}
