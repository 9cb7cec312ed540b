/*
 * Holds the list of colour chooser sessions as a reactive model object with its own protocol id.
 * The list is registered as a bindable child, so binding the model binds the list too. On the wire
 * the model is its id followed by the list. The companion reads both and restores the id, and
 * deepClone copies the list into a new model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The colour choosers open on a client: adding a session shows a chooser there, removing it ends the session.
 */
class ColorChooserModel private constructor(
    private val _colorChooserSessions: RdList<ColorChooserSession>
) : RdBindableBase() {
    companion object : IMarshaller<ColorChooserModel> {
        override val _type: KClass<ColorChooserModel> = ColorChooserModel::class
        override val id: RdId get() = RdId(-6148523090157722393L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorChooserModel {
            // The id is read first and applied with withId after construction, to match write,
            // which sends rdid before the list.
            val _id = RdId.read(buffer)
            val _colorChooserSessions = RdList.read(ctx, buffer, ColorChooserSession)
            return ColorChooserModel(_colorChooserSessions).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorChooserModel) {
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._colorChooserSessions)
        }
    }

    val colorChooserSessions: RdList<ColorChooserSession> get() = _colorChooserSessions

    init {
        bindableChildren.add("colorChooserSessions" to _colorChooserSessions)
    }

    /**
     * Public entry point, which starts with an empty list whose items use ColorChooserSession as
     * their marshaller.
     */
    constructor() : this(RdList<ColorChooserSession>(ColorChooserSession))

    override fun print(printer: PrettyPrinter) {
        printer.println("ColorChooserModel (")
        printer.indent {
            print("colorChooserSessions = "); _colorChooserSessions.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The clone gets a polymorphic copy of the list, but no id is set on it here.
     */
    override fun deepClone(): ColorChooserModel = ColorChooserModel(_colorChooserSessions.deepClonePolymorphic())
}
