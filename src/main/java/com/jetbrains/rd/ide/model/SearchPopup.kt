/*
 * Models a search popup shared over the rd protocol: one polymorphic key plus five reactive
 * children, which are two item signals, an optional input property, a signal carrying result lists
 * and a call returning an Int. The public constructor takes only the key and creates new child
 * entities. The companion marshaller rebuilds an instance from a buffer by reading its id, key and
 * children in a fixed order, then reattaching the id. Both init blocks run for every instance, so
 * each child is always configured and registered as a bindable child of the popup.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Private, so outside code either passes just a key to the secondary constructor, which creates
 * new children, or gets an instance from read, whose children come from the buffer.
 */
class SearchPopup private constructor(
    val currentPopupKey: GotoKey,
    private val _itemExecutedSignal: RdSignal<SearchItemData>,
    private val _itemLookupExecutedSignal: RdSignal<SearchItemData>,
    private val _input: RdOptionalProperty<GotoInput>,
    private val _getItemsTask: RdSignal<GotoResultListBase>,
    private val _createUsagesSession: RdCall<Unit, Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SearchPopup> {
        override val _type: KClass<SearchPopup> = SearchPopup::class
        /**
         * Fixed type identifier for this marshaller, rebuilt by the getter on each access from the
         * same constant.
         */
        override val id: RdId get() = RdId(553546568475562449)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SearchPopup {
            // The entity id comes first because write emits rdid first; it is attached to the new
            // instance by withId only after every child is read.
            val _id = RdId.read(buffer)
            // The key is read polymorphically, so its concrete type is taken from the stream
            // rather than fixed to GotoKey.
            val currentPopupKey = ctx.serializers.readPolymorphic(ctx, buffer, GotoKey)
            val _itemExecutedSignal = RdSignal.read(ctx, buffer, SearchItemData)
            val _itemLookupExecutedSignal = RdSignal.read(ctx, buffer, SearchItemData)
            val _input = RdOptionalProperty.read(ctx, buffer, GotoInput)
            // Result lists arrive as GotoResultListBase subtypes, so the element marshaller is
            // wrapped in AbstractPolymorphic, the same as in the secondary constructor.
            val _getItemsTask = RdSignal.read(ctx, buffer, AbstractPolymorphic(GotoResultListBase))
            // The Void and Int marshallers match the call's Unit request and Int response, as in
            // the secondary constructor.
            val _createUsagesSession = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Int)
            return SearchPopup(currentPopupKey, _itemExecutedSignal, _itemLookupExecutedSignal, _input, _getItemsTask, _createUsagesSession).withId(_id)
        }
        
        /**
         * Writes in exactly the order read consumes: id, key, both item signals, input, the result
         * signal, then the call. Reordering either side would misread every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SearchPopup)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.currentPopupKey)
            RdSignal.write(ctx, buffer, value._itemExecutedSignal)
            RdSignal.write(ctx, buffer, value._itemLookupExecutedSignal)
            RdOptionalProperty.write(ctx, buffer, value._input)
            RdSignal.write(ctx, buffer, value._getItemsTask)
            RdCall.write(ctx, buffer, value._createUsagesSession)
        }
        
        
        
    }
    //fields
    val itemExecutedSignal: ISignal<SearchItemData> get() = _itemExecutedSignal
    val itemLookupExecutedSignal: ISignal<SearchItemData> get() = _itemLookupExecutedSignal
    val input: IOptProperty<GotoInput> get() = _input
    val getItemsTask: IAsyncSignal<GotoResultListBase> get() = _getItemsTask
    val createUsagesSession: RdCall<Unit, Int> get() = _createUsagesSession
    //initializer
    init {
        // Only input and getItemsTask are marked async, which in rd lets them fire outside the
        // protocol's own scheduler; the item signals and the call keep their default.
        _input.optimizeNested = true
        _input.async = true
        _getItemsTask.async = true
    }
    
    /**
     * Each child is registered under its field name, so binding the popup also binds these
     * children.
     */
    init {
        bindableChildren.add("itemExecutedSignal" to _itemExecutedSignal)
        bindableChildren.add("itemLookupExecutedSignal" to _itemLookupExecutedSignal)
        bindableChildren.add("input" to _input)
        bindableChildren.add("getItemsTask" to _getItemsTask)
        bindableChildren.add("createUsagesSession" to _createUsagesSession)
    }
    
    //secondary constructor
    constructor(
        currentPopupKey: GotoKey
    ) : this(
        currentPopupKey,
        RdSignal<SearchItemData>(SearchItemData),
        RdSignal<SearchItemData>(SearchItemData),
        RdOptionalProperty<GotoInput>(GotoInput),
        RdSignal<GotoResultListBase>(AbstractPolymorphic(GotoResultListBase)),
        RdCall<Unit, Int>(FrameworkMarshallers.Void, FrameworkMarshallers.Int)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every member, including currentPopupKey, one per indented line between the
        // parentheses.
        printer.println("SearchPopup (")
        printer.indent {
            print("currentPopupKey = "); currentPopupKey.print(printer); println()
            print("itemExecutedSignal = "); _itemExecutedSignal.print(printer); println()
            print("itemLookupExecutedSignal = "); _itemLookupExecutedSignal.print(printer); println()
            print("input = "); _input.print(printer); println()
            print("getItemsTask = "); _getItemsTask.print(printer); println()
            print("createUsagesSession = "); _createUsagesSession.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SearchPopup   {
        // Each reactive child is deep-cloned polymorphically, but the clone shares the same
        // currentPopupKey object.
        return SearchPopup(
            currentPopupKey,
            _itemExecutedSignal.deepClonePolymorphic(),
            _itemLookupExecutedSignal.deepClonePolymorphic(),
            _input.deepClonePolymorphic(),
            _getItemsTask.deepClonePolymorphic(),
            _createUsagesSession.deepClonePolymorphic()
        )
    }
}
