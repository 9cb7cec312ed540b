/*
 * Holds an ordered, observable list of BeControl hints that travels with its own id. read decodes
 * the id and then the list, and write emits them in that same order. The init block registers the
 * list as a bindable child, so the list is bound together with the collection. Elements go through
 * AbstractPolymorphic, so any BeControl subtype can be stored.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The hints shown at a time, in the order they were shown.
 */
class BeHintCollection private constructor(
    private val _hints: RdList<BeControl>
) : RdBindableBase() {
    companion object : IMarshaller<BeHintCollection> {
        override val _type: KClass<BeHintCollection> = BeHintCollection::class
        override val id: RdId get() = RdId(244832492331438555L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHintCollection {
            val _id = RdId.read(buffer)
            val _hints = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            // withId gives the new instance the id read first, so it matches the sender's object.
            return BeHintCollection(_hints).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHintCollection) {
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._hints)
        }
    }

    val hints: IMutableViewableList<BeControl> get() = _hints

    init {
        // Registered under the name hints, so binding the collection also binds the list.
        bindableChildren.add("hints" to _hints)
    }

    /**
     * Starts with an empty list that uses the same polymorphic element serializer as read.
     */
    constructor() : this(RdList<BeControl>(AbstractPolymorphic(BeControl)))

    override fun deepClone(): BeHintCollection {
        // The clone gets a deep polymorphic copy of the list but no withId call, so it does not
        // carry this object's id.
        return BeHintCollection(_hints.deepClonePolymorphic())
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeHintCollection (")
        printer.indent {
            print("hints = "); _hints.print(printer); println()
        }
        printer.print(")")
    }
}
