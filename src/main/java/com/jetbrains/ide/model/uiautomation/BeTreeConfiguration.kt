/*
 * Holds the setup of a tree or list grid and serializes it. Most settings are fixed values passed
 * at construction. Four are optional reactive properties, registered as bindable children so they
 * can be set or changed after the configuration is bound. The marshaller writes the id, the fixed
 * values in constructor order and then the four properties, and read takes them back in the same
 * order. Callers build instances through the secondary constructor, whose defaults cover
 * everything except the column list.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a tree grid shows its lines: columns, selection mode, list or tree, header, editing, size,
 * double click, borders and context menu; speed search, auto scroll, select on mouse over and
 * cyclic scrolling may change while it is shown.
 */
class BeTreeConfiguration private constructor(
    val columnDefinitions: List<BeColumnDefinition>,
    val selection: BeTreeSelection,
    val showAsList: Boolean,
    val hasHeader: Boolean,
    val autoStartEditing: Boolean,
    val visibleRowsCount: Int,
    val childOffsetSize: Int,
    val doubleClickBehavior: DoubleClickBehavior,
    val showBorders: BeShowBorders,
    val backendContextMenu: BeBackendContextMenu?,
    private val _speedSearch: RdOptionalProperty<BeSpeedSearch>,
    private val _autoScroll: RdOptionalProperty<BeScrollSettings>,
    private val _selectOnMouseOver: RdOptionalProperty<Boolean>,
    private val _infiniteCycleScroll: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    /**
     * Serializer for the whole configuration, identified on the wire by its fixed RdId.
     */
    companion object : IMarshaller<BeTreeConfiguration> {
        override val _type: KClass<BeTreeConfiguration> = BeTreeConfiguration::class
        override val id: RdId get() = RdId(-669475433605753630L)

        /**
         * Reads in write order; a field added to one side only would shift the rest of the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeConfiguration {
            val _id = RdId.read(buffer)
            // The column list is read with readList, each element through BeColumnDefinition.read;
            // an empty list reads back as empty.
            val columnDefinitions = buffer.readList { BeColumnDefinition.read(ctx, buffer) }
            val selection = BeTreeSelection.marshaller.read(ctx, buffer)
            val showAsList = buffer.readBool()
            val hasHeader = buffer.readBool()
            val autoStartEditing = buffer.readBool()
            // visibleRowsCount and childOffsetSize are plain Ints with no range check here, so the
            // constructor's default of zero arrives as zero.
            val visibleRowsCount = buffer.readInt()
            val childOffsetSize = buffer.readInt()
            val doubleClickBehavior = DoubleClickBehavior.marshaller.read(ctx, buffer)
            val showBorders = BeShowBorders.marshaller.read(ctx, buffer)
            // The context menu is optional: readNullable yields null when the writer had none,
            // matching writeNullable in write.
            val backendContextMenu = buffer.readNullable { BeBackendContextMenu.read(ctx, buffer) }
            // The four reactive properties come last, after every fixed value, in the order they
            // are declared.
            val _speedSearch = RdOptionalProperty.read(ctx, buffer, BeSpeedSearch.marshaller)
            val _autoScroll = RdOptionalProperty.read(ctx, buffer, BeScrollSettings.marshaller)
            val _selectOnMouseOver = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _infiniteCycleScroll = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return BeTreeConfiguration(columnDefinitions, selection, showAsList, hasHeader, autoStartEditing, visibleRowsCount, childOffsetSize, doubleClickBehavior, showBorders, backendContextMenu, _speedSearch, _autoScroll, _selectOnMouseOver, _infiniteCycleScroll).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeConfiguration) {
            value.rdid.write(buffer)
            buffer.writeList(value.columnDefinitions) { v -> BeColumnDefinition.write(ctx, buffer, v) }
            BeTreeSelection.marshaller.write(ctx, buffer, value.selection)
            buffer.writeBool(value.showAsList)
            buffer.writeBool(value.hasHeader)
            buffer.writeBool(value.autoStartEditing)
            buffer.writeInt(value.visibleRowsCount)
            buffer.writeInt(value.childOffsetSize)
            DoubleClickBehavior.marshaller.write(ctx, buffer, value.doubleClickBehavior)
            BeShowBorders.marshaller.write(ctx, buffer, value.showBorders)
            buffer.writeNullable(value.backendContextMenu) { BeBackendContextMenu.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._speedSearch)
            RdOptionalProperty.write(ctx, buffer, value._autoScroll)
            RdOptionalProperty.write(ctx, buffer, value._selectOnMouseOver)
            RdOptionalProperty.write(ctx, buffer, value._infiniteCycleScroll)
        }
    }

    /**
     * Public views of the optional properties; a property that is still unset has not been given a
     * value yet.
     */
    val speedSearch: IOptProperty<BeSpeedSearch> get() = _speedSearch
    val autoScroll: IOptProperty<BeScrollSettings> get() = _autoScroll
    val selectOnMouseOver: IOptProperty<Boolean> get() = _selectOnMouseOver
    val infiniteCycleScroll: IOptProperty<Boolean> get() = _infiniteCycleScroll

    init {
        // All four properties get optimizeNested before they are registered.
        _speedSearch.optimizeNested = true
        _autoScroll.optimizeNested = true
        _selectOnMouseOver.optimizeNested = true
        _infiniteCycleScroll.optimizeNested = true
        // Each property is registered under its name and bound along with the configuration. The
        // fixed values need no registration because they are vals.
        bindableChildren.add("speedSearch" to _speedSearch)
        bindableChildren.add("autoScroll" to _autoScroll)
        bindableChildren.add("selectOnMouseOver" to _selectOnMouseOver)
        bindableChildren.add("infiniteCycleScroll" to _infiniteCycleScroll)
    }

    /**
     * For example, BeTreeConfiguration(columns) yields single selection, showAsList false, a
     * header, no automatic editing, a row count and child offset of 0, DEFAULT_IDE double click,
     * all borders and no context menu. All four properties start unset.
     */
    constructor(
        columnDefinitions: List<BeColumnDefinition>,
        selection: BeTreeSelection = BeTreeSelection.Single,
        showAsList: Boolean = false,
        hasHeader: Boolean = true,
        autoStartEditing: Boolean = false,
        visibleRowsCount: Int = 0,
        childOffsetSize: Int = 0,
        doubleClickBehavior: DoubleClickBehavior = DoubleClickBehavior.DEFAULT_IDE,
        showBorders: BeShowBorders = BeShowBorders.All,
        backendContextMenu: BeBackendContextMenu? = null
    ) : this(
        columnDefinitions,
        selection,
        showAsList,
        hasHeader,
        autoStartEditing,
        visibleRowsCount,
        childOffsetSize,
        doubleClickBehavior,
        showBorders,
        backendContextMenu,
        RdOptionalProperty<BeSpeedSearch>(BeSpeedSearch.marshaller),
        RdOptionalProperty<BeScrollSettings>(BeScrollSettings.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )

    /**
     * Only the four reactive properties are cloned. The column list, the context menu and the
     * other fixed values are passed as the same references, so the clone shares them with the
     * original.
     */
    override fun deepClone(): BeTreeConfiguration {
        return BeTreeConfiguration(
            columnDefinitions,
            selection,
            showAsList,
            hasHeader,
            autoStartEditing,
            visibleRowsCount,
            childOffsetSize,
            doubleClickBehavior,
            showBorders,
            backendContextMenu,
            _speedSearch.deepClonePolymorphic(),
            _autoScroll.deepClonePolymorphic(),
            _selectOnMouseOver.deepClonePolymorphic(),
            _infiniteCycleScroll.deepClonePolymorphic()
        )
    }

    /**
     * Prints every member in constructor order, which here is also the wire order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeTreeConfiguration (")
        printer.indent {
            print("columnDefinitions = "); columnDefinitions.print(printer); println()
            print("selection = "); selection.print(printer); println()
            print("showAsList = "); showAsList.print(printer); println()
            print("hasHeader = "); hasHeader.print(printer); println()
            print("autoStartEditing = "); autoStartEditing.print(printer); println()
            print("visibleRowsCount = "); visibleRowsCount.print(printer); println()
            print("childOffsetSize = "); childOffsetSize.print(printer); println()
            print("doubleClickBehavior = "); doubleClickBehavior.print(printer); println()
            print("showBorders = "); showBorders.print(printer); println()
            print("backendContextMenu = "); backendContextMenu.print(printer); println()
            print("speedSearch = "); _speedSearch.print(printer); println()
            print("autoScroll = "); _autoScroll.print(printer); println()
            print("selectOnMouseOver = "); _selectOnMouseOver.print(printer); println()
            print("infiniteCycleScroll = "); _infiniteCycleScroll.print(printer); println()
        }
        printer.print(")")
    }
}
