/*
 * Defines one search contributor as a serializable reactive model: four fixed values (group name,
 * sort weight and two flags) plus reactive properties and a signal that can change after creation.
 * The companion object is the marshaller. It writes the id, then the four values, then each
 * reactive member, and reads them back in exactly that order. The public secondary constructor
 * gives every reactive member a new empty instance with its matching serializer. The private
 * constructor receives ready members and is called only from `read` and `deepClone`. Both init
 * blocks run for every path, so the reactive members are always configured and registered as
 * children.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SearchEverywhereContributorModel private constructor(
    private val _groupName: String,
    private val _sortWeight: Int,
    private val _showInFindResults: Boolean,
    private val _isDumbAware: Boolean,
    private val _isAvailable: RdOptionalProperty<Boolean>,
    private val _shownInSeparateTab: RdOptionalProperty<Boolean>,
    private val _scopeChooser: RdProperty<ScopeChooserModelBase?>,
    private val _filter: RdProperty<FilterModel?>,
    private val _otherActions: RdOptionalProperty<List<BeControl>>,
    private val _onActionsChanged: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SearchEverywhereContributorModel> {
        override val _type: KClass<SearchEverywhereContributorModel> = SearchEverywhereContributorModel::class
        /**
         * This constant must equal the id registered for this class in SearchEverywhereModel's
         * serializer registration, because a reader finds this marshaller through that registered
         * id.
         */
        override val id: RdId get() = RdId(-7055226914269617707L)
        
        // fields are read in the same order as they are written below
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SearchEverywhereContributorModel  {
            // The stored id is reapplied with `withId` at the end, so the rebuilt model keeps the
            // identity it was written with.
            val _id = RdId.read(buffer)
            val groupName = buffer.readString()
            val sortWeight = buffer.readInt()
            val showInFindResults = buffer.readBool()
            val isDumbAware = buffer.readBool()
            // Each reactive member is read with the same serializer that the secondary constructor
            // gives it. If this order differs from `write` in any step, every later field is read
            // from the wrong bytes.
            val _isAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _shownInSeparateTab = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _scopeChooser = RdProperty.read(ctx, buffer, __ScopeChooserModelBaseNullableSerializer)
            val _filter = RdProperty.read(ctx, buffer, __FilterModelNullableSerializer)
            val _otherActions = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            val _onActionsChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The four plain values become fixed `val`s, so they cannot change once the model
            // exists; only the reactive members carry later updates.
            return SearchEverywhereContributorModel(groupName, sortWeight, showInFindResults, isDumbAware, _isAvailable, _shownInSeparateTab, _scopeChooser, _filter, _otherActions, _onActionsChanged).withId(_id)
        }
        
        /**
         * This mirrors `read` step by step. A new field must be added at the same position in both
         * methods, or older and newer data will no longer line up.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SearchEverywhereContributorModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.groupName)
            buffer.writeInt(value.sortWeight)
            buffer.writeBool(value.showInFindResults)
            buffer.writeBool(value.isDumbAware)
            RdOptionalProperty.write(ctx, buffer, value._isAvailable)
            RdOptionalProperty.write(ctx, buffer, value._shownInSeparateTab)
            RdProperty.write(ctx, buffer, value._scopeChooser)
            RdProperty.write(ctx, buffer, value._filter)
            RdOptionalProperty.write(ctx, buffer, value._otherActions)
            RdSignal.write(ctx, buffer, value._onActionsChanged)
        }
        
        /**
         * These serializers are companion fields, so they are initialised before any instance
         * exists and are ready for the secondary constructor. Scope choosers go through a
         * polymorphic wrapper, which resolves the concrete subtype from the registered
         * serializers, and `nullable()` allows an empty value.
         */
        private val __ScopeChooserModelBaseNullableSerializer = AbstractPolymorphic(ScopeChooserModelBase).nullable()
        /**
         * FilterModel acts as its own marshaller, so filter values are written as exactly that
         * type rather than as a polymorphic subtype.
         */
        private val __FilterModelNullableSerializer = FilterModel.nullable()
        /**
         * Each control in the list is written polymorphically, so any registered control subtype
         * can appear in `otherActions`.
         */
        private val __BeControlListSerializer = AbstractPolymorphic(BeControl).list()
        
    }
    
    //fields
    val groupName: String get() = _groupName
    val sortWeight: Int get() = _sortWeight
    val showInFindResults: Boolean get() = _showInFindResults
    val isDumbAware: Boolean get() = _isDumbAware
    /**
     * Reactive members are exposed only through their interfaces, while `read`, `write` and
     * `print` work on the private fields directly.
     */
    val isAvailable: IOptProperty<Boolean> get() = _isAvailable
    val shownInSeparateTab: IOptProperty<Boolean> get() = _shownInSeparateTab
    val scopeChooser: IProperty<ScopeChooserModelBase?> get() = _scopeChooser
    val filter: IProperty<FilterModel?> get() = _filter
    val otherActions: IOptProperty<List<BeControl>> get() = _otherActions
    val onActionsChanged: ISignal<Unit> get() = _onActionsChanged
    //initializer
    init {
        // This is set in an init block rather than in one constructor, so it applies both to
        // deserialized instances and to new ones.
        _isAvailable.optimizeNested = true
        _shownInSeparateTab.optimizeNested = true
    }
    
    init {
        // Only the members listed here take part in binding. The four plain values are sent once
        // inside `write` and are never updated afterwards.
        bindableChildren.add("isAvailable" to _isAvailable)
        bindableChildren.add("shownInSeparateTab" to _shownInSeparateTab)
        bindableChildren.add("scopeChooser" to _scopeChooser)
        bindableChildren.add("filter" to _filter)
        bindableChildren.add("otherActions" to _otherActions)
        bindableChildren.add("onActionsChanged" to _onActionsChanged)
    }
    
    //secondary constructor
    constructor(
        groupName: String,
        sortWeight: Int,
        showInFindResults: Boolean,
        isDumbAware: Boolean
    ) : this(
        groupName,
        sortWeight,
        showInFindResults,
        isDumbAware,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<ScopeChooserModelBase?>(null, __ScopeChooserModelBaseNullableSerializer),
        RdProperty<FilterModel?>(null, __FilterModelNullableSerializer),
        RdOptionalProperty<List<BeControl>>(__BeControlListSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Members are printed in declaration order. Reactive members print through their own
        // `print`, so their current values appear nested.
        printer.println("SearchEverywhereContributorModel (")
        printer.indent {
            print("groupName = "); groupName.print(printer); println()
            print("sortWeight = "); sortWeight.print(printer); println()
            print("showInFindResults = "); showInFindResults.print(printer); println()
            print("isDumbAware = "); isDumbAware.print(printer); println()
            print("isAvailable = "); _isAvailable.print(printer); println()
            print("shownInSeparateTab = "); _shownInSeparateTab.print(printer); println()
            print("scopeChooser = "); _scopeChooser.print(printer); println()
            print("filter = "); _filter.print(printer); println()
            print("otherActions = "); _otherActions.print(printer); println()
            print("onActionsChanged = "); _onActionsChanged.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SearchEverywhereContributorModel   {
        // The clone keeps the plain values and deep-clones each reactive member. Unlike `read`, it
        // applies no id, so it starts as a new, unbound entity.
        return SearchEverywhereContributorModel(
            _groupName,
            _sortWeight,
            _showInFindResults,
            _isDumbAware,
            _isAvailable.deepClonePolymorphic(),
            _shownInSeparateTab.deepClonePolymorphic(),
            _scopeChooser.deepClonePolymorphic(),
            _filter.deepClonePolymorphic(),
            _otherActions.deepClonePolymorphic(),
            _onActionsChanged.deepClonePolymorphic()
        )
    }
}
