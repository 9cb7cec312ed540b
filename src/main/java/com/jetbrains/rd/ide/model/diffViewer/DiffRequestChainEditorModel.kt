/*
 * Describes a file editor for a chain of diff requests as a reactive model. It extends
 * FileEditorModel with the current diff viewer, flags for whether a previous or next request
 * exists, the current index, and two no-argument calls that step backward or forward. The
 * companion marshaller writes the id, then the inherited fields (provider, name, top/bottom
 * updates), then this class's own fields, and read consumes them in exactly that order, so any
 * change to one must be mirrored in the other. The public constructor creates empty properties
 * around a provider. read and deepClone go through the private constructor.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.FileEditorProviderModel
import com.jetbrains.rd.ide.model.TopBottomComponentUpdate
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes this class's own members first and the inherited ones last, which
 * differs from the order on the wire.
 */
class DiffRequestChainEditorModel private constructor(
    private val _viewer: RdOptionalProperty<DiffViewerModel>,
    private val _hasPrev: RdOptionalProperty<Boolean>,
    private val _hasNext: RdOptionalProperty<Boolean>,
    private val _goPrev: RdCall<Unit, Unit>,
    private val _goNext: RdCall<Unit, Unit>,
    private val _index: RdOptionalProperty<Int>,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>> 
) : FileEditorModel (
   provider, _name, _topBottomComponentsUpdates
) {
    companion object : IMarshaller<DiffRequestChainEditorModel> {
        override val _type: KClass<DiffRequestChainEditorModel> = DiffRequestChainEditorModel::class
        /**
         * A fixed type id that selects this marshaller when a value is read polymorphically, so
         * both ends must use the same number.
         */
        override val id: RdId get() = RdId(7926939609992218386L)
        
        /**
         * Shared by read and the public constructor so that the name and updates properties always
         * use the same marshallers.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String 
        private val __TopBottomComponentUpdateArraySerializer: ISerializer<Array<TopBottomComponentUpdate>> = TopBottomComponentUpdate.array() 
        
        /**
         * Each read step must match the write step at the same position in write, or every later
         * field is decoded from the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffRequestChainEditorModel  {
            val _id = RdId.read(buffer)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, __TopBottomComponentUpdateArraySerializer)
            // The viewer is read through its abstract base, so concrete subclasses are chosen by
            // their type id, and unknown ids go to DiffViewerModel's readUnknownInstance.
            val _viewer = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(DiffViewerModel))
            val _hasPrev = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _hasNext = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _goPrev = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val _goNext = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val _index = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // withId restores the id read first, so the rebuilt object keeps its identity instead
            // of getting a fresh one.
            return DiffRequestChainEditorModel (
                _viewer, 
                _hasPrev, 
                _hasNext, 
                _goPrev, 
                _goNext, 
                _index, 
                provider, 
                _name, 
                _topBottomComponentsUpdates 
            ).withId(_id)
        }
        
        
        /**
         * Writes the id, then the base fields, then this class's fields, in the same sequence that
         * read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffRequestChainEditorModel)  {
            value.rdid.write(buffer)
            value.provider.let{ FileEditorProviderModel.write(ctx, buffer, it) }
            value._name.let{ RdOptionalProperty.write(ctx, buffer, it) }
            value._topBottomComponentsUpdates.let{ RdOptionalProperty.write(ctx, buffer, it) }
            value._viewer.let{ RdOptionalProperty.write(ctx, buffer, it) }
            value._hasPrev.let{ RdOptionalProperty.write(ctx, buffer, it) }
            value._hasNext.let{ RdOptionalProperty.write(ctx, buffer, it) }
            value._goPrev.let{ RdCall.write(ctx, buffer, it) }
            value._goNext.let{ RdCall.write(ctx, buffer, it) }
            value._index.let{ RdOptionalProperty.write(ctx, buffer, it) }
        }
        
        
    }
    //fields
    val viewer: IOptProperty<DiffViewerModel> get() = _viewer
    val hasPrev: IOptProperty<Boolean> get() = _hasPrev
    val hasNext: IOptProperty<Boolean> get() = _hasNext
    /**
     * The navigation calls are exposed as RdCall rather than a read-only view, so callers can both
     * start them and register handlers for them.
     */
    val goPrev: RdCall<Unit, Unit> get() = _goPrev
    val goNext: RdCall<Unit, Unit> get() = _goNext
    val index: IOptProperty<Int> get() = _index
    //constructors
    constructor(provider: FileEditorProviderModel) : this(
        RdOptionalProperty<DiffViewerModel>(AbstractPolymorphic(DiffViewerModel)), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void), 
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void), 
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), 
        provider,
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Array<TopBottomComponentUpdate>>(__TopBottomComponentUpdateArraySerializer)
    )
    //initializer
    init {
        // This is set only on the Boolean and Int properties, whose values have no bindable
        // children of their own.
        _hasPrev.optimizeNested = true
        _hasNext.optimizeNested = true
        _index.optimizeNested = true
    }
    
    init {
        // Registering these members under these names makes them bind and unbind together with
        // this model.
        bindableChildren.add("viewer" to _viewer)
        bindableChildren.add("hasPrev" to _hasPrev)
        bindableChildren.add("hasNext" to _hasNext)
        bindableChildren.add("goPrev" to _goPrev)
        bindableChildren.add("goNext" to _goNext)
        bindableChildren.add("index" to _index)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The printed output lists this class's own members before the inherited ones, unlike the
        // serialization order.
        printer.println("DiffRequestChainEditorModel (")
        printer.indent {
            print("viewer = "); _viewer.print(printer); println()
            print("hasPrev = "); _hasPrev.print(printer); println()
            print("hasNext = "); _hasNext.print(printer); println()
            print("goPrev = "); _goPrev.print(printer); println()
            print("goNext = "); _goNext.print(printer); println()
            print("index = "); _index.print(printer); println()
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DiffRequestChainEditorModel   {
        // The clone is built from cloned members through the private constructor without withId,
        // so it does not carry this object's id.
        return DiffRequestChainEditorModel(
            _viewer.deepClonePolymorphic(),
            _hasPrev.deepClonePolymorphic(),
            _hasNext.deepClonePolymorphic(),
            _goPrev.deepClonePolymorphic(),
            _goNext.deepClonePolymorphic(),
            _index.deepClonePolymorphic(),
            provider.deepClonePolymorphic(),
            _name.deepClonePolymorphic(),
            _topBottomComponentsUpdates.deepClonePolymorphic()
        )
    }
}
