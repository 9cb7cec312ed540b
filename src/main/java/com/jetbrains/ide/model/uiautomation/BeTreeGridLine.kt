/*
 * Models one line of a tree grid: a selected flag, a plain list of cell controls, an expanded
 * flag, a reactive list of child lines and a signal, plus the common control members of BeControl.
 * The companion is both the marshaller and an abstract declaration. Lines of a known type are read
 * and written member by member, while readUnknownInstance decodes a subtype this side lacks a
 * class for into BeTreeGridLine_Unknown. That class keeps the common members as live reactive
 * objects and holds the rest of the payload as raw bytes. Its own write puts the common members
 * and then those bytes back on the wire, so the object can travel back in the same layout. Child
 * lines use the same polymorphic rule, so an unknown subtype can turn up at any depth of the tree.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A line of a tree grid: its cells, whether it is selected and expanded, its child lines, and a signal fired when it is activated.
 */
open class BeTreeGridLine(
    protected val _isSelected: RdProperty<Boolean>,
    val columnElements: List<BeControl>,
    protected val _isExpanded: RdProperty<Boolean>,
    protected val _children: RdList<BeTreeGridLine>,
    protected val _signal: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * Implementing IAbstractDeclaration is what lets readPolymorphic send a type id it does not
     * recognise to readUnknownInstance, instead of failing on it.
     */
    companion object : IMarshaller<BeTreeGridLine>, IAbstractDeclaration<BeTreeGridLine> {
        override val _type: KClass<BeTreeGridLine> = BeTreeGridLine::class
        override val id: RdId get() = RdId(8163186073645594862L)

        /**
         * This read order is the contract shared with write and with readUnknownInstance. The
         * line's own members come first, then the BeControl members.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeGridLine {
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Each cell is read polymorphically as some BeControl subtype. The result is a plain
            // list, not a reactive one, so the set of cells is fixed once the line is built.
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Child lines use AbstractPolymorphic over this same declaration, which makes the tree
            // recursive: each child goes through readPolymorphic and may itself be an unknown
            // subtype with children of its own.
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            return BeTreeGridLine(_isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        /**
         * Writes in the same order read expects. BeTreeGridLine_Unknown's marshaller repeats this
         * sequence and then appends the raw bytes, so a change here has to be made in that
         * marshaller too.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeGridLine) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeList(value.columnElements) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdProperty.write(ctx, buffer, value._isExpanded)
            RdList.write(ctx, buffer, value._children)
            RdSignal.write(ctx, buffer, value._signal)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
        }

        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeTreeGridLine {
            // The start position is taken before anything is read, because the count of leftover
            // bytes is measured from it.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The leftover length is the object's start plus size minus the current position. For
            // example, an object starting at byte 100 with size 60, whose known members end at
            // byte 140, keeps 100 + 60 - 140 = 20 bytes. This only works if the known members
            // above are read in the same order and number as write puts them.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // Reading the leftover bytes moves the buffer past the end of this object, so whatever
            // the caller reads next starts at the following object.
            buffer.readByteArrayRaw(unknownBytes)
            // The instance keeps the id it was sent with and records the unrecognised type id, so
            // it can be written back under that type.
            return BeTreeGridLine_Unknown(_isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * Each of the four reactive members is exposed only through its interface. children can be
     * changed on either side, and those changes are shared through the RdList.
     */
    val isSelected: IProperty<Boolean> get() = _isSelected
    val isExpanded: IProperty<Boolean> get() = _isExpanded
    val children: IMutableViewableList<BeTreeGridLine> get() = _children
    val signal: ISignal<Unit> get() = _signal

    /**
     * Only isSelected and isExpanded get optimizeNested. children and signal are registered as
     * bindable children, and columnElements is not registered in this block.
     */
    init {
        _isSelected.optimizeNested = true
        _isExpanded.optimizeNested = true
        bindableChildren.add("isSelected" to _isSelected)
        bindableChildren.add("isExpanded" to _isExpanded)
        bindableChildren.add("children" to _children)
        bindableChildren.add("signal" to _signal)
    }

    /**
     * Builds a new line from its cells alone: not selected, collapsed, with an empty child list,
     * enabled and with no tooltip.
     */
    constructor(
        columnElements: List<BeControl>
    ) : this(
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        columnElements,
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
        RdSignal<Unit>(FrameworkMarshallers.Void),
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
     * The cells, the child list and every reactive member are cloned through deepClonePolymorphic,
     * so the copy has its own subtree of lines.
     */
    override fun deepClone(): BeTreeGridLine {
        return BeTreeGridLine(
            _isSelected.deepClonePolymorphic(),
            columnElements.deepClonePolymorphic(),
            _isExpanded.deepClonePolymorphic(),
            _children.deepClonePolymorphic(),
            _signal.deepClonePolymorphic(),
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
     * Prints in wire order, listing the cells and then the child lines inside the nested output.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeTreeGridLine (")
        printer.indent {
            print("isSelected = "); _isSelected.print(printer); println()
            print("columnElements = "); columnElements.print(printer); println()
            print("isExpanded = "); _isExpanded.print(printer); println()
            print("children = "); _children.print(printer); println()
            print("signal = "); _signal.print(printer); println()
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

/**
 * A BeTreeGridLine subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeTreeGridLine_Unknown(
    _isSelected: RdProperty<Boolean>,
    columnElements: List<BeControl>,
    _isExpanded: RdProperty<Boolean>,
    _children: RdList<BeTreeGridLine>,
    _signal: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeTreeGridLine(_isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    /**
     * This marshaller has its own type id, separate from BeTreeGridLine's. It is used only for
     * writing, because instances of this class come from BeTreeGridLine.readUnknownInstance.
     */
    companion object : IMarshaller<BeTreeGridLine_Unknown> {
        override val _type: KClass<BeTreeGridLine_Unknown> = BeTreeGridLine_Unknown::class
        override val id: RdId get() = RdId(7212854712083994073L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeGridLine_Unknown {
            // Reading through this marshaller always throws. An unknown instance can only be
            // rebuilt by readUnknownInstance, which knows the object's size and original type id.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the same members in the same order as BeTreeGridLine.write, so a peer that knows
         * the real subtype finds its common members where it expects them.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeGridLine_Unknown) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeList(value.columnElements) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdProperty.write(ctx, buffer, value._isExpanded)
            RdList.write(ctx, buffer, value._children)
            RdSignal.write(ctx, buffer, value._signal)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The kept bytes go out unchanged after the common members, restoring the subtype's
            // own fields behind them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
