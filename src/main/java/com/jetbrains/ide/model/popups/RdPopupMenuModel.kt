package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A popup menu, by its id in the popup interaction model: its items, and the call the client makes
 * with the index of the item it chose (the answer is false when the item could no longer run).
 */
class RdPopupMenuModel private constructor(
    val items: List<RdPopupMenuModelItem>,
    private val _execute: RdCall<Int, Boolean>
) : RdPopupMenuModelBase() {
    companion object : IMarshaller<RdPopupMenuModel> {
        override val _type: KClass<RdPopupMenuModel> = RdPopupMenuModel::class
        override val id: RdId get() = RdId(-5567898954009804093L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModel {
            val _id = RdId.read(buffer)
            // Order must match write: the entity id, the items, then the execute call.
            val items = buffer.readList { RdPopupMenuModelItem.read(ctx, buffer) }
            val execute = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
            return RdPopupMenuModel(items, execute).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModel) {
            value.rdid.write(buffer)
            buffer.writeList(value.items) { v -> RdPopupMenuModelItem.write(ctx, buffer, v) }
            RdCall.write(ctx, buffer, value._execute)
        }
    }

    //fields
    val execute: RdCall<Int, Boolean> get() = _execute
    //initializer
    init {
        bindableChildren.add("execute" to _execute)
    }

    //secondary constructor
    constructor(
        items: List<RdPopupMenuModelItem>
    ) : this(
        items,
        RdCall<Int, Boolean>(FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
    )

    override fun deepClone(): RdPopupMenuModel {
        return RdPopupMenuModel(
            items,
            _execute.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPopupMenuModel (")
        printer.indent {
            print("items = "); items.print(printer); println()
            print("execute = "); _execute.print(printer); println()
        }
        printer.print(")")
    }
}
