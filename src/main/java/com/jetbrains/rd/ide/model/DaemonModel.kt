/*
 * Declares a bindable model with no members. The marshaller writes and reads only its RdId,
 * deepClone yields a new instance without that id, and print shows an empty body.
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
 * The code analysis state of a solution.
 */
class DaemonModel() : RdBindableBase() {
    companion object : IMarshaller<DaemonModel> {
        override val _type: KClass<DaemonModel> = DaemonModel::class
        override val id: RdId get() = RdId(541149670502323442L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DaemonModel {
            val _id = RdId.read(buffer)

            // read restores identity from the stream with withId, so this instance takes the id
            // the peer wrote.
            return DaemonModel().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DaemonModel) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * There is no state to copy, so the clone is just a new DaemonModel.
     */
    override fun deepClone(): DaemonModel {
        return DaemonModel(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DaemonModel (")
        printer.indent {

        }
        printer.print(")")
    }
}
