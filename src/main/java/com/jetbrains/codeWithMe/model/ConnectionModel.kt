/*
 * Declares a bindable model object with no fields, whose serialized form is only its rd id. The
 * companion writes value.rdid and reads it back into a new instance.
 */
package com.jetbrains.codeWithMe.model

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
 * The connection of a session, held by the connection extension model.
 */
class ConnectionModel private constructor(

) : RdBindableBase() {
    companion object : IMarshaller<ConnectionModel> {
        override val _type: KClass<ConnectionModel> = ConnectionModel::class
        override val id: RdId get() = RdId(1730409122069042776L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConnectionModel {
            val _id = RdId.read(buffer)

            // The id read from the buffer is attached with withId so this instance matches the
            // peer's object when bound.
            return ConnectionModel().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConnectionModel) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * A deep clone is a fresh instance; nothing here carries over the original's id or binding
     * state.
     */
    override fun deepClone(): ConnectionModel {
        return ConnectionModel(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConnectionModel (")
        printer.indent {

        }
        printer.print(")")
    }
}
