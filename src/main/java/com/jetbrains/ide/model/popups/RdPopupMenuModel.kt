package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A popup menu, by its id in the popup interaction model.
 */
class RdPopupMenuModel private constructor(

) : RdPopupMenuModelBase() {
    companion object : IMarshaller<RdPopupMenuModel> {
        override val _type: KClass<RdPopupMenuModel> = RdPopupMenuModel::class
        override val id: RdId get() = RdId(-5567898954009804093L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModel {
            val _id = RdId.read(buffer)

            return RdPopupMenuModel().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModel) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    override fun deepClone(): RdPopupMenuModel {
        return RdPopupMenuModel(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPopupMenuModel (")
        printer.indent {

        }
        printer.print(")")
    }
}
