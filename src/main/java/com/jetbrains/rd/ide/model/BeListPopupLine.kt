/*
 * Models one row of a list popup as a tree-grid line. It adds to the BeTreeGridLine state a fixed
 * hasSubstep flag, an optional nextStep popup content and an optional mnemonic string. The
 * companion object moves rows over the rd protocol: write emits the row id, then the base-line
 * fields, then the three popup fields, and read consumes them in exactly that order.
 * readUnknownInstance handles a subtype id this side does not know. It reads the same known fields
 * and keeps whatever bytes remain, so the row can still be rebuilt.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The protected constructor takes every reactive part ready-made, so read, readUnknownInstance and
 * deepClone can pass in deserialized or cloned instances. The public constructor below builds
 * fresh ones instead. Argument order here is not wire order: the popup fields come first here but
 * are written last.
 */
open class BeListPopupLine protected constructor(
    val hasSubstep: Boolean,
    protected val _nextStep: RdOptionalProperty<StepPopupContent>,
    protected val _mnemonicString: RdOptionalProperty<String>,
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
    _visible: RdOptionalProperty<ControlVisibility>
) : BeTreeGridLine(_isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    init {
        // Only the mnemonic string gets this flag. nextStep, whose values are polymorphic
        // StepPopupContent, is left with its default setting.
        _mnemonicString.optimizeNested = true

        // The base constructor has already run, so these two are appended after the base line's
        // bindable children and bind together with them under these names.
        bindableChildren.add("nextStep" to _nextStep)
        bindableChildren.add("mnemonicString" to _mnemonicString)
    }

    /**
     * Callers see only the IOptProperty view; the Rd-typed backing fields stay reachable to
     * subclasses for serialization and cloning.
     */
    val nextStep: IOptProperty<StepPopupContent>
        get() = _nextStep
    val mnemonicString: IOptProperty<String>
        get() = _mnemonicString

    /**
     * Builds a new, unbound row with defaults: not selected, not expanded, enabled, controlId
     * empty, tooltip null, and no children. The optional properties start unset. Each call creates
     * its own property objects, so two rows never share reactive state.
     */
    constructor(
        hasSubstep: Boolean,
        columnElements: List<BeControl>
    ) : this(
        hasSubstep,
        RdOptionalProperty(AbstractPolymorphic(StepPopupContent)),
        RdOptionalProperty(__StringSerializer),
        RdProperty(false, FrameworkMarshallers.Bool),
        columnElements,
        RdProperty(false, FrameworkMarshallers.Bool),
        RdList(AbstractPolymorphic(BeTreeGridLine)),
        RdSignal(FrameworkMarshallers.Void),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    ) {}
    /**
     * Fields print in constructor order, with the popup fields first, which differs from the order
     * on the wire.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeListPopupLine (")
        printer.indent {
            print("hasSubstep = "); hasSubstep.print(printer); println()
            print("nextStep = "); _nextStep.print(printer); println()
            print("mnemonicString = "); _mnemonicString.print(printer); println()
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
    /**
     * hasSubstep is a plain Boolean and is passed as is; every reactive part and each column
     * element is deep-cloned. Unlike read, no withId call is made here, so the clone carries no id
     * from this method.
     */
    override fun deepClone(): BeListPopupLine   {
        return BeListPopupLine(
            hasSubstep,
            _nextStep.deepClonePolymorphic(),
            _mnemonicString.deepClonePolymorphic(),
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
     * Serves both as the marshaller and as the abstract declaration, which lets
     * readUnknownInstance build a fallback row. The fixed id identifies this type in polymorphic
     * streams, and both sides must agree on it.
     */
    companion object : IMarshaller<BeListPopupLine>, IAbstractDeclaration<BeListPopupLine> {
        override val _type: KClass<BeListPopupLine> = BeListPopupLine::class
        
        override val id: RdId get()  = RdId(6732995752976463788)
        
        /**
         * Must read exactly what write emits, in the same order. Reading one field out of place
         * would shift every later field and misread the rest of the row.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeListPopupLine {
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // columnElements is a plain list, not a reactive one. Each entry is read
            // polymorphically, so it may be any BeControl subtype the context knows.
            val columnElements = buffer.readList { ctx.readPolymorphic(buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The popup's own fields follow all base-line fields, matching write.
            val hasSubstep = buffer.readBool()
            val _nextStep = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(StepPopupContent))
            val _mnemonicString = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val res = BeListPopupLine(
            hasSubstep,
            _nextStep,
            _mnemonicString,
            _isSelected,
            columnElements,
            _isExpanded,
            _children,
            _signal,
            _enabled,
            _controlId,
            _uniqueId,
            _dataId,
            _focusable,
            _tooltip,
            _focus,
            _visible
            )
            // Applies the id read from the stream so that the new row matches the id its writer
            // sent.
            res.withId(_id)
            return res
        }
        
        
        
        /**
         * Mirror of read: id, base-line fields, then hasSubstep, nextStep and mnemonicString.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeListPopupLine)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeList(value.columnElements) { v -> ctx.writePolymorphic(buffer, v) }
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
            // hasSubstep is sent once as a raw bool; it is not reactive and cannot change after
            // construction.
            buffer.writeBool(value.hasSubstep)
            RdOptionalProperty.write(ctx, buffer, value._nextStep)
            RdOptionalProperty.write(ctx, buffer, value._mnemonicString)
        }
        
        
        /**
         * Called for a subtype id this side cannot resolve when this class is its declared base.
         * size is the total byte length of the object, counted from where its id starts.
         */
        override fun readUnknownInstance (ctx: SerializationCtx, buffer: AbstractBuffer, unknownId : RdId, size : Int ):BeListPopupLine {
            // Recorded before the id is read, because size is measured from this point.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val columnElements = buffer.readList { ctx.readPolymorphic(buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val hasSubstep = buffer.readBool()
            val _nextStep = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(StepPopupContent))
            val _mnemonicString = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // the rest of the unknown subtype's data is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            // Example: start at position 100 with size 60; if the known fields end at 140, then
            // 100 + 60 - 140 = 20 raw bytes are kept. The result keeps unknownId and those bytes
            // alongside the known fields.
            val res = BeListPopupLine_Unknown(
            hasSubstep,
            _nextStep,
            _mnemonicString,
            _isSelected,
            columnElements,
            _isExpanded,
            _children,
            _signal,
            _enabled,
            _controlId,
            _uniqueId,
            _dataId,
            _focusable,
            _tooltip,
            _focus,
            _visible,
            unknownId,
            unknownBytes
            )
            res.withId(_id)
            return res
        }
        
        /**
         * Shared marshallers: the plain one serves controlId and the mnemonic string, while the
         * nullable one serves tooltip, whose value may be null.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }
    
}
