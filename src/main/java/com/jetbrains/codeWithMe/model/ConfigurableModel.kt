/*
 * Declares a bindable model object with no fields of its own, so only its rd id goes over the
 * wire: write sends the id, and read creates a new instance carrying that id.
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
 * The model of one settings page of a remote settings session, by page id.
 */
class ConfigurableModel private constructor(

) : RdBindableBase() {
    companion object : IMarshaller<ConfigurableModel> {
        override val _type: KClass<ConfigurableModel> = ConfigurableModel::class
        override val id: RdId get() = RdId(-4903399583768635491L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigurableModel {
            val _id = RdId.read(buffer)

            // withId gives the new object the sender's id, so both sides address the same entity
            // once it binds.
            return ConfigurableModel().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurableModel) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * The clone is built fresh and is not given the original's id.
     */
    override fun deepClone(): ConfigurableModel {
        return ConfigurableModel(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurableModel (")
        printer.indent {

        }
        printer.print(")")
    }
}
