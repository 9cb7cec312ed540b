/*
 * RdMarkupModel is a bindable rd model that carries highlighter changes as four signals (added,
 * updated, removed, cleared), plus a daemon model, a list of polymorphic extensions and an
 * optional ready flag. The companion marshaller writes the rd id and then each member in a fixed
 * order, and read rebuilds the model from that same order. The init block registers every member
 * as a named bindable child. The public constructor builds fresh members, while read and deepClone
 * pass in existing ones.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made members. Only read and deepClone call it; outside code
 * uses the extensions-only constructor below.
 */
class RdMarkupModel private constructor(
    private val _highlightersAdded: RdSignal<HighlighterList>,
    private val _highlightersUpdated: RdSignal<HighlighterList>,
    private val _highlightersRemoved: RdSignal<HighlighterIdList>,
    private val _highlightersCleared: RdSignal<Unit>,
    val daemon: RdDaemonModel,
    val extensions: List<MarkupModelExtension>,
    private val _isReady: RdOptionalProperty<Boolean>
) : RdMarkupModelBase()
{
    //companion
    
    companion object : IMarshaller<RdMarkupModel> {
        override val _type: KClass<RdMarkupModel> = RdMarkupModel::class
        override val id: RdId get() = RdId(-3827226223825626372L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMarkupModel  {
            // The id comes first because write emits rdid before any member. withId reattaches it
            // to the rebuilt model.
            val _id = RdId.read(buffer)
            val _highlightersAdded = RdSignal.read(ctx, buffer, HighlighterList)
            val _highlightersUpdated = RdSignal.read(ctx, buffer, HighlighterList)
            val _highlightersRemoved = RdSignal.read(ctx, buffer, HighlighterIdList)
            // The cleared signal carries Unit, so the Void marshaller moves no payload data.
            val _highlightersCleared = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val daemon = RdDaemonModel.read(ctx, buffer)
            // readList reads the element count and then each extension polymorphically. The
            // concrete type is resolved through ctx.serializers, with MarkupModelExtension as the
            // abstract declaration.
            val extensions = buffer.readList { ctx.serializers.readPolymorphic<MarkupModelExtension>(ctx, buffer, MarkupModelExtension) }
            val _isReady = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return RdMarkupModel(_highlightersAdded, _highlightersUpdated, _highlightersRemoved, _highlightersCleared, daemon, extensions, _isReady).withId(_id)
        }
        
        /**
         * The write order must match read exactly. Reordering, adding or removing a member here
         * without the same change in read corrupts every field that follows.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMarkupModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._highlightersAdded)
            RdSignal.write(ctx, buffer, value._highlightersUpdated)
            RdSignal.write(ctx, buffer, value._highlightersRemoved)
            RdSignal.write(ctx, buffer, value._highlightersCleared)
            RdDaemonModel.write(ctx, buffer, value.daemon)
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdOptionalProperty.write(ctx, buffer, value._isReady)
        }
        
        
    }
    //fields
    val highlightersAdded : ISignal<HighlighterList> get() = _highlightersAdded
    /**
     * The getters expose the private Rd members through interface types, while the concrete types
     * stay available to the marshaller.
     */
    val highlightersUpdated : ISignal<HighlighterList> get() = _highlightersUpdated
    val highlightersRemoved : ISignal<HighlighterIdList> get() = _highlightersRemoved
    val highlightersCleared : ISignal<Unit> get() = _highlightersCleared
    fun isReady() : IOptProperty<Boolean> = _isReady
    //initializer
    init {
        // init runs for both constructors, so models that are read, cloned or newly built all get
        // this flag and the same child registrations.
        _isReady.optimizeNested = true
        // Each member is added under its name to bindableChildren, which RdBindableBase uses to
        // bind children along with this model.
        bindableChildren.add("highlightersAdded" to _highlightersAdded)
        bindableChildren.add("highlightersUpdated" to _highlightersUpdated)
        bindableChildren.add("highlightersRemoved" to _highlightersRemoved)
        bindableChildren.add("highlightersCleared" to _highlightersCleared)
        bindableChildren.add("daemon" to daemon)
        // The extensions list is registered as a single child entry rather than one entry per
        // extension.
        bindableChildren.add("extensions" to extensions)
        bindableChildren.add("isReady" to _isReady)
    }
    
    /**
     * The caller supplies only the extensions. The signals, the daemon model and isReady start
     * fresh, and isReady holds no value until one is set.
     */
    constructor(extensions: List<MarkupModelExtension>) : this(
        RdSignal(HighlighterList),
        RdSignal(HighlighterList),
        RdSignal(HighlighterIdList),
        RdSignal(FrameworkMarshallers.Void),
        RdDaemonModel(),
        extensions,
        RdOptionalProperty(FrameworkMarshallers.Bool)        
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdMarkupModel (")
        printer.indent {
            print("highlightersAdded = "); _highlightersAdded.print(printer); println()
            print("highlightersUpdated = "); _highlightersUpdated.print(printer); println()
            print("highlightersRemoved = "); _highlightersRemoved.print(printer); println()
            print("highlightersCleared = "); _highlightersCleared.print(printer); println()
            print("daemon = "); daemon.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdMarkupModel   {
        return RdMarkupModel(
            _highlightersAdded.deepClonePolymorphic(),
            _highlightersUpdated.deepClonePolymorphic(),
            _highlightersRemoved.deepClonePolymorphic(),
            _highlightersCleared.deepClonePolymorphic(),
            daemon.deepClonePolymorphic(),
            extensions.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic()
        )
    }
}
