/*
 * Defines a serializable, reactive model of an asynchronously loaded project-view pane that adds
 * drag-and-drop support to the base pane: a map of items keyed by Int, two nullable-Int signals, a
 * nullable-Int selection property and four remote calls. The companion marshaller moves the base
 * pane's fields first, then dndEnabled, then the reactive members, and read and write must keep
 * exactly that order or every later field is decoded from the wrong bytes. The init blocks set
 * flags on the reactive members and register all eight as bindable children. New instances come
 * from the secondary constructor, from read or from deepClone.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so callers build panes through the secondary constructor,
 * while read and deepClone pass in existing reactive members; the last six parameters are
 * forwarded unchanged to RdProjectViewPaneBase.
 */
class RdProjectViewAsyncPane private constructor(
    val dndEnabled: Boolean,
    private val _items: RdMap<Int, RdProjectViewItem>,
    private val _update: RdSignal<Int?>,
    private val _childrenLoaded: RdSignal<Int?>,
    private val _selection: RdProperty<Int?>,
    private val _expand: RdCall<Int, Unit>,
    private val _expandByPath: RdCall<String, Int>,
    private val _navigate: RdCall<RdProjectViewNavigation, Unit>,
    private val _dnd: RdCall<RdProjectViewDndAction, Unit>,
    id: String,
    name: String,
    weight: Int,
    icon: IconModel?,
    popupActionGroup: String,
    _activate: RdSignal<Unit>
) : RdProjectViewPaneBase(
    id,
    name,
    weight,
    icon,
    popupActionGroup,
    _activate
)
{
    //companion
    
    companion object : IMarshaller<RdProjectViewAsyncPane> {
        override val _type: KClass<RdProjectViewAsyncPane> = RdProjectViewAsyncPane::class
        
        /**
         * A fixed type id returned on each access; both sides of a connection have to agree on it
         * for this marshaller to be matched to the type.
         */
        override val id: RdId get() = RdId(-3858350134012542581)
        /**
         * One shared Int? marshaller used by update, childrenLoaded and selection, both here in
         * read and in the secondary constructor, so all three encode null the same way.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewAsyncPane  {
            // The entity id is read before any field, mirroring write, and is reapplied with
            // withId at the end so the rebuilt pane keeps the sender's identity.
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val name = buffer.readString()
            val weight = buffer.readInt()
            // A nullable flag comes first; only when it is set is the IconModel read
            // polymorphically, so a concrete icon subtype survives the round trip.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val popupActionGroup = buffer.readString()
            // This is the last base-pane field; everything from dndEnabled on belongs to this
            // subclass, matching the write sequence.
            val _activate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val dndEnabled = buffer.readBool()
            val _items = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdProjectViewItem)
            val _update = RdSignal.read(ctx, buffer, __IntNullableSerializer)
            val _childrenLoaded = RdSignal.read(ctx, buffer, __IntNullableSerializer)
            // The selection's current value travels in the buffer, so the rebuilt property starts
            // with the sender's selection rather than null.
            val _selection = RdProperty.read(ctx, buffer, __IntNullableSerializer)
            val _expand = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _expandByPath = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Int)
            val _navigate = RdCall.read(ctx, buffer, RdProjectViewNavigation, FrameworkMarshallers.Void)
            val _dnd = RdCall.read(ctx, buffer, RdProjectViewDndAction, FrameworkMarshallers.Void)
            // The constructor takes dndEnabled and the reactive members first and the base fields
            // last, which differs from the stream order, so arguments are matched by position to
            // the private constructor, not to the read sequence.
            return RdProjectViewAsyncPane(dndEnabled, _items, _update, _childrenLoaded, _selection, _expand, _expandByPath, _navigate, _dnd, id, name, weight, icon, popupActionGroup, _activate).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewAsyncPane)  {
            // Writing the id first pairs with RdId.read in read; the remaining writes must stay in
            // the same order as the reads above.
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.weight)
            // writePolymorphic records the icon's concrete type so readPolymorphic can rebuild the
            // same subclass; a null icon writes only the nullable flag.
            buffer.writeNullable(value.icon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeString(value.popupActionGroup)
            RdSignal.write(ctx, buffer, value._activate)
            buffer.writeBool(value.dndEnabled)
            RdMap.write(ctx, buffer, value._items)
            RdSignal.write(ctx, buffer, value._update)
            RdSignal.write(ctx, buffer, value._childrenLoaded)
            RdProperty.write(ctx, buffer, value._selection)
            RdCall.write(ctx, buffer, value._expand)
            RdCall.write(ctx, buffer, value._expandByPath)
            RdCall.write(ctx, buffer, value._navigate)
            RdCall.write(ctx, buffer, value._dnd)
            
        }
        
        
    }
    //fields
    val items: IMutableViewableMap<Int, RdProjectViewItem> get() = _items
    /**
     * The getters return the same backing objects typed as narrower interfaces, so listeners on
     * update see what the private signal fires.
     */
    val update: IAsyncSignal<Int?> get() = _update
    val childrenLoaded: IAsyncSignal<Int?> get() = _childrenLoaded
    val selection: IProperty<Int?> get() = _selection
    /**
     * The four calls are exposed with their concrete RdCall type, unlike the map, signals and
     * property above.
     */
    val expand: RdCall<Int, Unit> get() = _expand
    val expandByPath: RdCall<String, Int> get() = _expandByPath
    val navigate: RdCall<RdProjectViewNavigation, Unit> get() = _navigate
    val dnd: RdCall<RdProjectViewDndAction, Unit> get() = _dnd
    //initializer
    init {
        // optimizeNested is set only on the item map and the selection property, not on the
        // signals or calls.
        _items.optimizeNested = true
        _selection.optimizeNested = true
    }
    
    init {
        // The async flag is set on the map, both signals and the property, but none of the four
        // calls.
        _items.async = true
        _update.async = true
        _childrenLoaded.async = true
        _selection.async = true
    }
    
    init {
        // Each member is registered under a string key; members missing from bindableChildren
        // would not be bound along with the pane.
        bindableChildren.add("items" to _items)
        bindableChildren.add("update" to _update)
        bindableChildren.add("childrenLoaded" to _childrenLoaded)
        bindableChildren.add("selection" to _selection)
        bindableChildren.add("expand" to _expand)
        bindableChildren.add("expandByPath" to _expandByPath)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("dnd" to _dnd)
    }
    
    //secondary constructor
    constructor(
        dndEnabled: Boolean,
        id: String,
        name: String,
        weight: Int,
        icon: IconModel?,
        popupActionGroup: String
    ) : this(
        dndEnabled,
        RdMap<Int, RdProjectViewItem>(FrameworkMarshallers.Int, RdProjectViewItem),
        RdSignal<Int?>(__IntNullableSerializer),
        RdSignal<Int?>(__IntNullableSerializer),
        RdProperty<Int?>(null, __IntNullableSerializer),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<String, Int>(FrameworkMarshallers.String, FrameworkMarshallers.Int),
        RdCall<RdProjectViewNavigation, Unit>(RdProjectViewNavigation, FrameworkMarshallers.Void),
        RdCall<RdProjectViewDndAction, Unit>(RdProjectViewDndAction, FrameworkMarshallers.Void),
        id,
        name,
        weight,
        icon,
        popupActionGroup,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectViewAsyncPane (")
        printer.indent {
            // Subclass fields are printed before the inherited ones, each as "name = value" inside
            // the indented block; the activate signal is labelled without its underscore.
            print("dndEnabled = "); dndEnabled.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("update = "); _update.print(printer); println()
            print("childrenLoaded = "); _childrenLoaded.print(printer); println()
            print("selection = "); _selection.print(printer); println()
            print("expand = "); _expand.print(printer); println()
            print("expandByPath = "); _expandByPath.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("dnd = "); _dnd.print(printer); println()
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("weight = "); weight.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("popupActionGroup = "); popupActionGroup.print(printer); println()
            print("activate = "); _activate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdProjectViewAsyncPane   {
        // Reactive members are cloned with deepClonePolymorphic, while dndEnabled, the strings,
        // weight and the icon reference are passed as they are; unlike read, no withId is applied,
        // so the clone does not take this pane's id.
        return RdProjectViewAsyncPane(
            dndEnabled,
            _items.deepClonePolymorphic(),
            _update.deepClonePolymorphic(),
            _childrenLoaded.deepClonePolymorphic(),
            _selection.deepClonePolymorphic(),
            _expand.deepClonePolymorphic(),
            _expandByPath.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _dnd.deepClonePolymorphic(),
            id,
            name,
            weight,
            icon,
            popupActionGroup,
            _activate.deepClonePolymorphic()
        )
    }
}
