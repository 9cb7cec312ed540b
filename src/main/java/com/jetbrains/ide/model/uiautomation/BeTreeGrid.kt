/*
 * Describes a tree grid control that is kept in sync over the rd protocol, built from a hidden
 * root line, a configuration and the grid's own reactive members, on top of the validation and
 * common control members of BeControlWithValidation. The companion marshaller writes the grid as
 * its id, then the inherited members, then the root line, the configuration and the grid's own
 * properties and signals, and read takes them back in exactly that order. A grid read from the
 * wire gets its id back through withId, while the public constructor builds a new grid whose
 * reactive members hold defaults. The init block registers the root line, the configuration and
 * each reactive member as bindable children, so the whole line tree under fakeRoot binds together
 * with the grid. deepClone and print walk the same twenty members.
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
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A tree, list or table of lines under a hidden root line (fakeRoot), laid out by its configuration.
 * The backend answers the sort keys the view sends with the view-to-model row order; the view fires
 * mouse clicks and Enter, and shows a busy indicator while progress is true and emptyText when there
 * are no lines.
 */
class BeTreeGrid private constructor(
    val fakeRoot: BeTreeGridLine,
    val configuration: BeTreeConfiguration,
    private val _emptyText: RdProperty<BeEmptyText>,
    private val _progress: RdProperty<Boolean>,
    private val _viewToModelMap: RdOptionalProperty<IntArray>,
    private val _sortKeys: RdSignal<List<SortKey>>,
    private val _mouseClicked: RdSignal<Unit>,
    private val _enter: RdSignal<Unit>,
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithValidation(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * The companion is the marshaller for this type, and id is the type id under which the grid is
     * written and recognised, so both sides must use the same value.
     */
    companion object : IMarshaller<BeTreeGrid> {
        override val _type: KClass<BeTreeGrid> = BeTreeGrid::class
        override val id: RdId get() = RdId(17406509732073946L)

        /**
         * One list marshaller for SortKey serves both read and the public constructor, so a signal
         * read from the wire and one created locally encode the list the same way.
         */
        private val __SortKeyListSerializer = SortKey.list()

        /**
         * Fields come off the buffer in the exact order write puts them: the id, the inherited
         * validation and control members, then the grid's own members. Any change in order or
         * count shifts every later read. The values are then passed to the constructor in its own
         * parameter order, which differs from the wire order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeGrid {
            val _id = RdId.read(buffer)
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The root line is read polymorphically against the BeTreeGridLine declaration, so a
            // subtype is accepted, and a subtype this side has no class for comes back as
            // BeTreeGridLine_Unknown.
            val fakeRoot = ctx.serializers.readPolymorphic<BeTreeGridLine>(ctx, buffer, BeTreeGridLine)
            val configuration = BeTreeConfiguration.read(ctx, buffer)
            val _emptyText = RdProperty.read(ctx, buffer, BeEmptyText)
            val _progress = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _viewToModelMap = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.IntArray)
            val _sortKeys = RdSignal.read(ctx, buffer, __SortKeyListSerializer)
            val _mouseClicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enter = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the new grid the id the other side wrote, so its reactive members can
            // be matched with their counterparts once bound.
            return BeTreeGrid(fakeRoot, configuration, _emptyText, _progress, _viewToModelMap, _sortKeys, _mouseClicked, _enter, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        /**
         * Mirrors read field by field. A new member has to be written here and read in read at the
         * same position, or every field after it is decoded from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeGrid) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
            RdOptionalProperty.write(ctx, buffer, value._validationStyle)
            RdProperty.write(ctx, buffer, value._handledByParent)
            RdSignal.write(ctx, buffer, value._revalidate)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // writePolymorphic also records the concrete type of the root line, which is what lets
            // read pick the subtype, or the unknown-instance path, on the other side.
            ctx.serializers.writePolymorphic(ctx, buffer, value.fakeRoot)
            BeTreeConfiguration.write(ctx, buffer, value.configuration)
            RdProperty.write(ctx, buffer, value._emptyText)
            RdProperty.write(ctx, buffer, value._progress)
            RdOptionalProperty.write(ctx, buffer, value._viewToModelMap)
            RdSignal.write(ctx, buffer, value._sortKeys)
            RdSignal.write(ctx, buffer, value._mouseClicked)
            RdSignal.write(ctx, buffer, value._enter)
        }
    }

    /**
     * Callers see the reactive members only through the property and signal interfaces, so they
     * can set values and fire signals, while the Rd instances themselves stay private.
     */
    val emptyText: IProperty<BeEmptyText> get() = _emptyText
    val progress: IProperty<Boolean> get() = _progress
    val viewToModelMap: IOptProperty<IntArray> get() = _viewToModelMap
    val sortKeys: ISignal<List<SortKey>> get() = _sortKeys
    val mouseClicked: ISignal<Unit> get() = _mouseClicked
    val enter: ISignal<Unit> get() = _enter

    /**
     * Property values arriving from the wire are applied only after this block has registered the
     * members with the grid.
     */
    init {
        // Only the three properties get optimizeNested, so the framework treats the values they
        // hold as plain data and does not bind or identify them. The three signals are left as
        // they are.
        _emptyText.optimizeNested = true
        _progress.optimizeNested = true
        _viewToModelMap.optimizeNested = true
        // Each pair names a child for binding. Registering fakeRoot here means that every line
        // reachable through the children lists is bound when the grid is bound.
        bindableChildren.add("fakeRoot" to fakeRoot)
        bindableChildren.add("configuration" to configuration)
        bindableChildren.add("emptyText" to _emptyText)
        bindableChildren.add("progress" to _progress)
        bindableChildren.add("viewToModelMap" to _viewToModelMap)
        bindableChildren.add("sortKeys" to _sortKeys)
        bindableChildren.add("mouseClicked" to _mouseClicked)
        bindableChildren.add("enter" to _enter)
    }

    /**
     * Builds a new local grid from a root line and a configuration alone. It starts with empty
     * rich text in emptyText, progress false, viewToModelMap unset, enabled true, handledByParent
     * false and tooltip null.
     */
    constructor(
        fakeRoot: BeTreeGridLine,
        configuration: BeTreeConfiguration
    ) : this(
        fakeRoot,
        configuration,
        RdProperty<BeEmptyText>(BeEmptyText(RichTextModel(emptyList()), null, null, null), BeEmptyText),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdOptionalProperty<IntArray>(FrameworkMarshallers.IntArray),
        RdSignal<List<SortKey>>(__SortKeyListSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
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
     * Every member, the root line tree included, is cloned through deepClonePolymorphic and passed
     * to the private constructor. withId is not applied here as it is in read.
     */
    override fun deepClone(): BeTreeGrid {
        return BeTreeGrid(
            fakeRoot.deepClonePolymorphic(),
            configuration.deepClonePolymorphic(),
            _emptyText.deepClonePolymorphic(),
            _progress.deepClonePolymorphic(),
            _viewToModelMap.deepClonePolymorphic(),
            _sortKeys.deepClonePolymorphic(),
            _mouseClicked.deepClonePolymorphic(),
            _enter.deepClonePolymorphic(),
            _validationResult.deepClonePolymorphic(),
            _validationStyle.deepClonePolymorphic(),
            _handledByParent.deepClonePolymorphic(),
            _revalidate.deepClonePolymorphic(),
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
     * Prints the grid's own members before the inherited ones. This order is for reading only and
     * is not the wire order used by read and write.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeTreeGrid (")
        printer.indent {
            print("fakeRoot = "); fakeRoot.print(printer); println()
            print("configuration = "); configuration.print(printer); println()
            print("emptyText = "); _emptyText.print(printer); println()
            print("progress = "); _progress.print(printer); println()
            print("viewToModelMap = "); _viewToModelMap.print(printer); println()
            print("sortKeys = "); _sortKeys.print(printer); println()
            print("mouseClicked = "); _mouseClicked.print(printer); println()
            print("enter = "); _enter.print(printer); println()
            print("validationResult = "); _validationResult.print(printer); println()
            print("validationStyle = "); _validationStyle.print(printer); println()
            print("handledByParent = "); _handledByParent.print(printer); println()
            print("revalidate = "); _revalidate.print(printer); println()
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
