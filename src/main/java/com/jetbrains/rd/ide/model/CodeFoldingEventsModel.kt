/*
 * Wraps one reactive signal, which carries lists of FoldRegionStateChangeEvent, inside a
 * MarkupModelExtension identified by a string key. The public constructor builds a fresh RdSignal
 * that uses a list serializer for the event type. The private constructor lets read and deepClone
 * supply an existing or cloned signal instead. The companion serializes the model as its id, then
 * the key, then the signal, and read must consume the fields in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeFoldingEventsModel private constructor(
    private val _foldRegionsStatesChanged: RdSignal<List<FoldRegionStateChangeEvent>>,
    key: String
) : MarkupModelExtension(key)
{
    val foldRegionsStatesChanged: ISignal<List<FoldRegionStateChangeEvent>> get() = _foldRegionsStatesChanged
    
    constructor(key: String) : this(
        RdSignal<List<FoldRegionStateChangeEvent>>(__FoldRegionStateChangeEventListSerializer),
        key
    )
    
    init {
        // Registering the signal as a named bindable child is what binds it together with this
        // model; without this step, the signal stays unbound when the model is bound.
        bindableChildren.add("foldRegionsStatesChanged" to _foldRegionsStatesChanged)
    }
    
    //companion
    
    companion object : IMarshaller<CodeFoldingEventsModel> {
        override val _type: KClass<CodeFoldingEventsModel> = CodeFoldingEventsModel::class
        /**
         * CodeFoldingsModel registers this same id value for this class through
         * LazyCompanionMarshaller, so the two values must change together.
         */
        override val id: RdId get() = RdId(-25197990616904881)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeFoldingEventsModel  {
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val _foldRegionsStatesChanged = RdSignal.read(ctx, buffer, __FoldRegionStateChangeEventListSerializer)
            val res = CodeFoldingEventsModel(_foldRegionsStatesChanged, key)
            // Puts the id read at the start of the buffer back onto the rebuilt instance.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeFoldingEventsModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._foldRegionsStatesChanged)
        }
        
        /**
         * A single list serializer is shared by the public constructor and by read, so both treat
         * the signal's payload the same way.
         */
        private val __FoldRegionStateChangeEventListSerializer = FoldRegionStateChangeEvent.list()
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeFoldingEventsModel (")
        printer.indent {
            print("foldRegionsStatesChanged = "); _foldRegionsStatesChanged.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeFoldingEventsModel   {
        // The clone keeps the same key but gets a deep copy of the signal rather than sharing the
        // original.
        return CodeFoldingEventsModel(
            _foldRegionsStatesChanged.deepClonePolymorphic(),
            key
        )
    }
}
