/*
 * A field-less bindable object whose serialized form is just its RdId. write puts value.rdid into
 * the buffer, and read takes it back and assigns it with withId. Printing shows the class name
 * only, and deepClone yields a new bare instance.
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
 * The code analysis state of a markup model.
 */
class RdDaemonModel() : RdBindableBase() {
    companion object : IMarshaller<RdDaemonModel> {
        override val _type: KClass<RdDaemonModel> = RdDaemonModel::class
        override val id: RdId get() = RdId(-3834613916348992480L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDaemonModel {
            val _id = RdId.read(buffer)

            return RdDaemonModel().withId(_id)
        }

        /**
         * Must write exactly what read consumes, one RdId, or later data in the buffer is misread.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDaemonModel) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * There is no state to copy, so the clone is a plain new object and gets no RdId from this
     * one.
     */
    override fun deepClone(): RdDaemonModel {
        return RdDaemonModel(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDaemonModel (")
        printer.indent {

        }
        printer.print(")")
    }
}
