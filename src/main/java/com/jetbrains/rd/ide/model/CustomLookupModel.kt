/*
 * Holds the state of a lookup popup shared over the rd protocol. Seven reactive properties carry
 * visibility, the item model, selection indices, a calculating flag, the focus degree and the
 * prefix. Two calls let one side report a chosen item and ask for completion items within an index
 * range. The companion marshaller writes the RdId, the plain id and ownerId, and then each child
 * in a fixed order; read rebuilds the model from that same layout. The public constructor starts
 * every optional property empty and items at null.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private; read, deepClone and the two-argument constructor, which
 * supplies fresh children, all reach it.
 */
class CustomLookupModel private constructor(
  val id: Int,
  val ownerId: String,
  private val _isShown: RdOptionalProperty<Boolean>,
  private val _items: RdProperty<CustomLookupItemsModel?>,
  private val _selectedIndex: RdOptionalProperty<Int>,
  private val _lastVisibleIndex: RdOptionalProperty<Int>,
  private val _calculating: RdOptionalProperty<Boolean>,
  private val _focusDegree: RdOptionalProperty<FocusDegreeModel>,
  private val _prefix: RdOptionalProperty<String>,
  private val _itemSelected: RdCall<CompleteData?, Boolean>,
  private val _queryItems: RdCall<IndexRange, List<CompletionItem>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CustomLookupModel> {
        /**
         * The framework uses _type to link this marshaller to CustomLookupModel values.
         */
        override val _type: KClass<CustomLookupModel> = CustomLookupModel::class
        
        /**
         * This is the type identifier of this marshaller; the getter builds a new RdId from the
         * same literal on every access.
         */
        override val id: RdId get() = RdId(457188372189184459)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLookupModel  {
            // Fields must be read in exactly the order write emits them, starting with the entity
            // RdId; swapping any two lines here or in write breaks decoding of every later field.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val ownerId = buffer.readString()
            // Each property is read with the marshaller of its value type, which must match the
            // one the public constructor gives it.
            val _isShown = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _items = RdProperty.read(ctx, buffer, __CustomLookupItemsModelNullableSerializer)
            val _selectedIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _lastVisibleIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _calculating = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _focusDegree = RdOptionalProperty.read(ctx, buffer, FocusDegreeModel.marshaller)
            val _prefix = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // itemSelected takes a nullable CompleteData as its request and answers with a
            // Boolean.
            val _itemSelected = RdCall.read(ctx, buffer, __CompleteDataNullableSerializer, FrameworkMarshallers.Bool)
            // IndexRange's companion serves as the request marshaller; the response is a list of
            // CompletionItem.
            val _queryItems = RdCall.read(ctx, buffer, IndexRange, __CompletionItemListSerializer)
            // withId attaches the RdId read at the start to the rebuilt model.
            return CustomLookupModel(id, ownerId, _isShown, _items, _selectedIndex, _lastVisibleIndex, _calculating, _focusDegree, _prefix, _itemSelected, _queryItems).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLookupModel)  {
            // value.rdid goes first so that read can restore it before any other field.
            buffer.writeRdId(value.rdid)
            buffer.writeInt(value.id)
            buffer.writeString(value.ownerId)
            RdOptionalProperty.write(ctx, buffer, value._isShown)
            RdProperty.write(ctx, buffer, value._items)
            RdOptionalProperty.write(ctx, buffer, value._selectedIndex)
            RdOptionalProperty.write(ctx, buffer, value._lastVisibleIndex)
            RdOptionalProperty.write(ctx, buffer, value._calculating)
            RdOptionalProperty.write(ctx, buffer, value._focusDegree)
            RdOptionalProperty.write(ctx, buffer, value._prefix)
            RdCall.write(ctx, buffer, value._itemSelected)
            RdCall.write(ctx, buffer, value._queryItems)
        }
        
        /**
         * These are built once when the companion initializes. nullable lets items and the
         * itemSelected request carry null, and list wraps CompletionItem for the queryItems
         * response.
         */
        private val __CustomLookupItemsModelNullableSerializer = CustomLookupItemsModel.nullable()
        private val __CompleteDataNullableSerializer = CompleteData.nullable()
        private val __CompletionItemListSerializer = CompletionItem.list()
        
    }
    //fields
    val isShown: IOptProperty<Boolean> get() = _isShown
    /**
     * Unlike the IOptProperty fields, items always holds a value; the public constructor sets that
     * value to null at the start.
     */
    val items: IProperty<CustomLookupItemsModel?> get() = _items
    val selectedIndex: IOptProperty<Int> get() = _selectedIndex
    val lastVisibleIndex: IOptProperty<Int> get() = _lastVisibleIndex
    val calculating: IOptProperty<Boolean> get() = _calculating
    val focusDegree: IOptProperty<FocusDegreeModel> get() = _focusDegree
    val prefix: IOptProperty<String> get() = _prefix
    /**
     * The calls are exposed as RdCall itself rather than an interface, so callers use RdCall's own
     * members directly.
     */
    val itemSelected: RdCall<CompleteData?, Boolean> get() = _itemSelected
    val queryItems: RdCall<IndexRange, List<CompletionItem>> get() = _queryItems
    //initializer
    init {
        // optimizeNested is set on the seven properties only; the two calls are left as they are.
        _isShown.optimizeNested = true
        _items.optimizeNested = true
        _selectedIndex.optimizeNested = true
        _lastVisibleIndex.optimizeNested = true
        _calculating.optimizeNested = true
        _focusDegree.optimizeNested = true
        _prefix.optimizeNested = true
    }
    
    /**
     * Each of the nine members is registered under its name, in the same order as the serialized
     * layout, so that they bind along with the model.
     */
    init {
        bindableChildren.add("isShown" to _isShown)
        bindableChildren.add("items" to _items)
        bindableChildren.add("selectedIndex" to _selectedIndex)
        bindableChildren.add("lastVisibleIndex" to _lastVisibleIndex)
        bindableChildren.add("calculating" to _calculating)
        bindableChildren.add("focusDegree" to _focusDegree)
        bindableChildren.add("prefix" to _prefix)
        bindableChildren.add("itemSelected" to _itemSelected)
        bindableChildren.add("queryItems" to _queryItems)
    }
    
    //secondary constructor
    constructor(
        id: Int,
        ownerId: String
    ) : this(
        id,
        ownerId,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<CustomLookupItemsModel?>(null, __CustomLookupItemsModelNullableSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<FocusDegreeModel>(FocusDegreeModel.marshaller),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdCall<CompleteData?, Boolean>(__CompleteDataNullableSerializer, FrameworkMarshallers.Bool),
        RdCall<IndexRange, List<CompletionItem>>(IndexRange, __CompletionItemListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists every field in declaration order inside an indented block, for example
        // "id = 3" and then "ownerId = ..." each on its own line, and ends with ")".
        printer.println("CustomLookupModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("ownerId = "); ownerId.print(printer); println()
            print("isShown = "); _isShown.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("selectedIndex = "); _selectedIndex.print(printer); println()
            print("lastVisibleIndex = "); _lastVisibleIndex.print(printer); println()
            print("calculating = "); _calculating.print(printer); println()
            print("focusDegree = "); _focusDegree.print(printer); println()
            print("prefix = "); _prefix.print(printer); println()
            print("itemSelected = "); _itemSelected.print(printer); println()
            print("queryItems = "); _queryItems.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CustomLookupModel   {
        // id and ownerId are copied as values and each child is deep-cloned. No withId is applied,
        // so the clone does not get this instance's RdId.
        return CustomLookupModel(
            id,
            ownerId,
            _isShown.deepClonePolymorphic(),
            _items.deepClonePolymorphic(),
            _selectedIndex.deepClonePolymorphic(),
            _lastVisibleIndex.deepClonePolymorphic(),
            _calculating.deepClonePolymorphic(),
            _focusDegree.deepClonePolymorphic(),
            _prefix.deepClonePolymorphic(),
            _itemSelected.deepClonePolymorphic(),
            _queryItems.deepClonePolymorphic()
        )
    }
}
