/*
 * Models a table-grid UI control that is synchronized between processes: on top of the BeControl
 * members it adds optional selected column and row indices and a signal that fires when a
 * selection is confirmed. The companion marshaller writes the instance id and then all eleven
 * reactive members in one fixed order, and read rebuilds them in that same order, so the two
 * methods must be changed together. Construction flags the two selection properties with
 * optimizeNested and registers the three own members as bindable children. The public no-argument
 * constructor fills every member with defaults, and deepClone copies each member into a new
 * instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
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
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Own members come first in the parameter list and the eight base members are passed on to
 * BeControl, so this order differs from the wire order used by read and write.
 */
class MarkdownTableGridComponentModel private constructor(
    private val _selectedColumn: RdOptionalProperty<Int>,
    private val _selectedRow: RdOptionalProperty<Int>,
    private val _selectionConfirmed: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    companion object : IMarshaller<MarkdownTableGridComponentModel> {
        override val _type: KClass<MarkdownTableGridComponentModel> = MarkdownTableGridComponentModel::class
        
        /**
         * A getter, so a new RdId is built on each access, but its value is always the same.
         */
        override val id: RdId get() = RdId(1915663452904619262)
        
        
        // Inherited BeControl fields are serialized before this model's own fields
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkdownTableGridComponentModel  {
            // The instance's own RdId comes before any member, matching write, which starts with
            // value.rdid.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The three own members are read last, in the same order write emits them; a member
            // read out of place would decode the following bytes with the wrong marshaller.
            val _selectedColumn = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _selectedRow = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _selectionConfirmed = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Arguments are reordered from the read sequence into the constructor's order, and
            // withId attaches the id read first.
            val res = MarkdownTableGridComponentModel(_selectedColumn, _selectedRow, _selectionConfirmed,
                _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible
                ).withId(_id)
            return res
        }
        
        /**
         * Mirrors read step by step, so a new member must be added at the same position in both
         * methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkdownTableGridComponentModel) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The selection row and column are optional properties, so an unset selection is
            // carried as a distinct state rather than as a sentinel index.
            RdOptionalProperty.write(ctx, buffer, value._selectedColumn)
            RdOptionalProperty.write(ctx, buffer, value._selectedRow)
            RdSignal.write(ctx, buffer, value._selectionConfirmed)
        }
        
        
    }
    
    
    //initializer
    init {
        // Only the two Int selection properties get this flag; the confirmation signal is left
        // unchanged.
        _selectedColumn.optimizeNested = true
        _selectedRow.optimizeNested = true
    }
    
    init {
        // These string keys name the children when the model is bound, and print uses the same
        // names.
        bindableChildren.add("selectedColumn" to _selectedColumn)
        bindableChildren.add("selectedRow" to _selectedRow)
        bindableChildren.add("selectionConfirmed" to _selectionConfirmed)
    }
    
    //default constructors
    constructor() : this(
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Void),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", FrameworkMarshallers.String),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, FrameworkMarshallers.String.nullable()),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints own members before the inherited ones, which is the reverse of the wire order.
        printer.println("MarkdownTableGridComponentModel (")
        printer.indent {
            print("selectedColumn = "); _selectedColumn.print(printer); println()
            print("selectedRow = "); _selectedRow.print(printer); println()
            print("selectionConfirmed = "); _selectionConfirmed.print(printer); println()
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
    //deepClone
    override fun deepClone(): MarkdownTableGridComponentModel   {
        // The copy is built without withId, so it does not take over this instance's RdId.
        return MarkdownTableGridComponentModel(
            _selectedColumn.deepClonePolymorphic(),
            _selectedRow.deepClonePolymorphic(),
            _selectionConfirmed.deepClonePolymorphic(),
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
     * Callers get the IOptProperty and ISignal interfaces, while the concrete Rd objects stay
     * private and reach the marshaller only through the companion.
     */
    val selectedColumn: IOptProperty<Int> get() = _selectedColumn
    val selectedRow: IOptProperty<Int> get() = _selectedRow
    val selectionConfirmed: ISignal<Unit> get()= _selectionConfirmed
}
