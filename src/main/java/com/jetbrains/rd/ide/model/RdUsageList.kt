/*
 * Describes a bindable usage list that is exchanged over an rd protocol connection. It holds a
 * list id, a Unit value and four reactive children: a list whose elements are lists of
 * RdUsageBase, a navigation call, a group navigation signal and an item update call. The companion
 * marshaller reads and writes these fields in one fixed order. It then makes the object the root
 * of an intern scope, and only after that does serializationContext become available. The public
 * constructor builds fresh children with their serializers, while the private one takes children
 * that were already deserialized or cloned.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readVoid
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.writeVoid
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUsageList private constructor(
    val listId: String,
    val generatorPlease: Unit,
    private val _items: RdList<List<RdUsageBase>>,
    private val _navigateTo: RdCall<RdUsageNavigationData, Unit>,
    private val _navigateToGroup: RdSignal<RdUsageGroupNavigationData>,
    private val _updateItem: RdCall<Int, Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUsageList> {
        override val _type: KClass<RdUsageList> = RdUsageList::class
        override val id: RdId get() = RdId(552690291601293754)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageList  {
            // Field order here must match write exactly: id, listId, the Unit value, then items,
            // navigateTo, navigateToGroup and updateItem. Reordering either side would misread
            // every field after the change.
            val _id = RdId.read(buffer)
            val listId = buffer.readString()
            val generatorPlease = buffer.readVoid()
            // Each element of this list is itself a List of RdUsageBase, read through the
            // polymorphic list serializer declared at the bottom of the companion.
            val _items = RdList.read(ctx, buffer, __RdUsageBaseListSerializer)
            val _navigateTo = RdCall.read(ctx, buffer, RdUsageNavigationData, FrameworkMarshallers.Void)
            val _navigateToGroup = RdSignal.read(ctx, buffer, RdUsageGroupNavigationData)
            val _updateItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
            val res = RdUsageList(listId, generatorPlease, _items, _navigateTo, _navigateToGroup, _updateItem)
            // Gives the new object the id that was read from the buffer, the same id the writer
            // put first.
            res.withId(_id)
            // Roots the "UsagesInternScope" intern scope at this object. Until this line or write
            // runs for an instance, the serializationContext getter throws.
            res.mySerializationContext = ctx.withInternRootsHere(res, "UsagesInternScope")
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageList)  {
            value.rdid.write(buffer)
            buffer.writeString(value.listId)
            buffer.writeVoid(value.generatorPlease)
            RdList.write(ctx, buffer, value._items)
            RdCall.write(ctx, buffer, value._navigateTo)
            RdSignal.write(ctx, buffer, value._navigateToGroup)
            RdCall.write(ctx, buffer, value._updateItem)
            // The writing side installs the same intern root on its instance that read installs on
            // the receiving side.
            value.mySerializationContext = ctx.withInternRootsHere(value, "UsagesInternScope")
        }
        
        /**
         * Shared element serializer, used both by read and by the public constructor when it
         * creates a fresh RdList.
         */
        private val __RdUsageBaseListSerializer: ISerializer<List<RdUsageBase>> = AbstractPolymorphic(RdUsageBase).list()
        
    }
    //fields
    val items: IMutableViewableList<List<RdUsageBase>> get() = _items
    val navigateTo: RdCall<RdUsageNavigationData, Unit> get() = _navigateTo
    val navigateToGroup: ISignal<RdUsageGroupNavigationData> get() = _navigateToGroup
    val updateItem: RdCall<Int, Boolean> get() = _updateItem
    //initializer
    init {
        // Every construction path ends in the primary constructor, including read, deepClone and
        // the public constructor, so both flags are always set on the children.
        _items.optimizeNested = true
        _updateItem.async = true
    }
    
    init {
        // Registers all four children under these names, in the same order in which they are
        // serialized.
        bindableChildren.add("items" to _items)
        bindableChildren.add("navigateTo" to _navigateTo)
        bindableChildren.add("navigateToGroup" to _navigateToGroup)
        bindableChildren.add("updateItem" to _updateItem)
    }
    
    //secondary constructor
    constructor(
        listId: String,
        generatorPlease: Unit
    ) : this(
        listId,
        generatorPlease,
        RdList<List<RdUsageBase>>(__RdUsageBaseListSerializer),
        RdCall<RdUsageNavigationData, Unit>(RdUsageNavigationData, FrameworkMarshallers.Void),
        RdSignal<RdUsageGroupNavigationData>(RdUsageGroupNavigationData),
        RdCall<Int, Boolean>(FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUsageList (")
        printer.indent {
            print("listId = "); listId.print(printer); println()
            print("generatorPlease = "); generatorPlease.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("navigateTo = "); _navigateTo.print(printer); println()
            print("navigateToGroup = "); _navigateToGroup.print(printer); println()
            print("updateItem = "); _updateItem.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUsageList   {
        // listId and generatorPlease are reused, and each child is deep-cloned. The clone's
        // serialization context stays null until the clone itself is read or written.
        return RdUsageList(listId, generatorPlease, _items.deepClonePolymorphic(), _navigateTo.deepClonePolymorphic(), _navigateToGroup.deepClonePolymorphic(), _updateItem.deepClonePolymorphic())
    }
    
    /**
     * Null until read or write runs for this instance. The getter below turns that null into an
     * error that includes the object's location.
     */
    private  var mySerializationContext: SerializationCtx? = null
    override val serializationContext: SerializationCtx
        get() = mySerializationContext ?: error("Attempting to get serialization context too soon for $location")
    
    
}
