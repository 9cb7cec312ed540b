/*
 * Models a control laid out by three MigLayout constraint strings, fixed at construction, plus a
 * reactive list of children that each carry their own constraints. The marshaller writes the base
 * control members, then the layout, column and row strings, then the item list. read consumes them
 * in that same order. Only the item list is a bindable child. The strings are plain immutable
 * values, so a different layout needs a new control. deepClone shares the strings and clones the
 * list and base members.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A panel laid out by MigLayout: its layout, column and row constraints, and its children each with their component constraints.
 */
class BeMigLayout private constructor(
    val layoutConstraints: String,
    val columnConstraints: String,
    val rowConstraints: String,
    private val _items: RdOptionalProperty<List<BeControlWithConstraints>>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IMarshaller<BeMigLayout> {
        override val _type: KClass<BeMigLayout> = BeMigLayout::class
        /**
         * Type id that polymorphic reading uses to select this marshaller; both ends must agree on
         * it.
         */
        override val id: RdId get() = RdId(539595584927008319L)

        /**
         * Decodes a layout in write's order: entity id, base members, the three constraint
         * strings, then the items.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMigLayout {
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The three strings are read positionally as layout, column and row. Swapping two
            // reads without swapping the matching writes would silently feed, say, column
            // constraints in as row constraints.
            val layoutConstraints = buffer.readString()
            val columnConstraints = buffer.readString()
            val rowConstraints = buffer.readString()
            // Items are decoded by BeControlWithConstraints' own marshaller through list(), not
            // wrapped in AbstractPolymorphic. No per-element type id is expected, so each element
            // must be of that exact type.
            val _items = RdOptionalProperty.read(ctx, buffer, BeControlWithConstraints.list())
            // The constructor takes the strings first and the base members last. withId ties the
            // result to the id read at the start.
            return BeMigLayout(layoutConstraints, columnConstraints, rowConstraints, _items, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        /**
         * Must stay field-for-field in step with read above.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMigLayout) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The strings follow the base members; being non-null Strings, each is written as an
            // actual string value.
            buffer.writeString(value.layoutConstraints)
            buffer.writeString(value.columnConstraints)
            buffer.writeString(value.rowConstraints)
            RdOptionalProperty.write(ctx, buffer, value._items)
        }
    }

    /**
     * Public view of the child list. No constructor assigns it, so it is unset until a caller sets
     * a list.
     */
    val items: IOptProperty<List<BeControlWithConstraints>> get() = _items

    init {
        // Registers only the item list, so the children bind with the layout while the constraint
        // strings stay outside binding.
        bindableChildren.add("items" to _items)
    }

    /**
     * Public constructor with named, defaulted strings. BeMigLayout(columnConstraints = "[grow]")
     * sets only the column constraints and leaves the other two at their defaults.
     */
    constructor(layoutConstraints: String = "", columnConstraints: String = "", rowConstraints: String = "") : this(
        layoutConstraints,
        columnConstraints,
        rowConstraints,
        RdOptionalProperty<List<BeControlWithConstraints>>(BeControlWithConstraints.list()),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", FrameworkMarshallers.String),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    /**
     * Reuses the immutable strings as they are and deep-clones the item list and every base
     * member. The clone carries no entity id.
     */
    override fun deepClone(): BeMigLayout {
        return BeMigLayout(
            layoutConstraints,
            columnConstraints,
            rowConstraints,
            _items.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }

    /**
     * Prints the constraint strings and items before the base members, in an order independent of
     * the wire layout.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeMigLayout (")
        printer.indent {
            print("layoutConstraints = "); layoutConstraints.print(printer); println()
            print("columnConstraints = "); columnConstraints.print(printer); println()
            print("rowConstraints = "); rowConstraints.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
}
