/*
 * Binds a live template session's initial data to four reactive members: optional properties for
 * whether the frontend build finished and for the current hotspot index, plus two signals carrying
 * a TemplateTerminationType, one from the frontend and one from the backend. The public
 * constructor creates fresh members, while read and deepClone pass existing ones through the
 * private constructor. The init block registers the members as bindable children, so binding this
 * model also binds them. On the wire the rd id comes first, then the initial data, then the four
 * members in a fixed order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LiveTemplateInteractiveModel private constructor(
    val initialDataModel: LiveTemplateInitialDataModel,
    private val _finishedFrontendBuild: RdOptionalProperty<Boolean>,
    private val _frontendTemplateTerminated: RdSignal<TemplateTerminationType>,
    private val _currentHotspotIndex: RdOptionalProperty<Int>,
    private val _terminateTemplateFromBackend: RdSignal<TemplateTerminationType>
) : RdBindableBase() {
    companion object : IMarshaller<LiveTemplateInteractiveModel> {
        /**
         * A fixed constant that identifies this type to the marshalling layer; both sides must
         * agree on it.
         */
        override val id get() = RdId(3276881259906592960L)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<LiveTemplateInteractiveModel> = LiveTemplateInteractiveModel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateInteractiveModel  {
            // The id is read first but applied only after construction, through withId, matching
            // write, which emits value.rdid first.
            val _id = RdId.read(buffer)
            val initialDataModel = LiveTemplateInitialDataModel.read(ctx, buffer)
            // Each member is read with its own value marshaller, Bool or Int for the properties
            // and TemplateTerminationType.marshaller for the signals, in the same order write
            // uses.
            val finishedFrontendBuild = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val frontendTemplateTerminated = RdSignal.read(ctx, buffer, TemplateTerminationType.marshaller)
            val currentHotspotIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val terminateTemplateFromBackend = RdSignal.read(ctx, buffer, TemplateTerminationType.marshaller)
            val res = LiveTemplateInteractiveModel(initialDataModel, finishedFrontendBuild, frontendTemplateTerminated, currentHotspotIndex, terminateTemplateFromBackend)
            // Gives the new instance the id that came over the wire rather than a fresh one.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateInteractiveModel)  {
            value.rdid.write(buffer)
            LiveTemplateInitialDataModel.write(ctx, buffer, value.initialDataModel)
            // Member order must match read exactly, because the members carry no names on the
            // wire.
            RdOptionalProperty.write(ctx, buffer, value._finishedFrontendBuild)
            RdSignal.write(ctx, buffer, value._frontendTemplateTerminated)
            RdOptionalProperty.write(ctx, buffer, value._currentHotspotIndex)
            RdSignal.write(ctx, buffer, value._terminateTemplateFromBackend)
        }
        
        
    }
    //fields
    val finishedFrontendBuild: IOptProperty<Boolean> get() = _finishedFrontendBuild
    val frontendTemplateTerminated: ISignal<TemplateTerminationType> get() = _frontendTemplateTerminated
    val currentHotspotIndex: IOptProperty<Int> get() = _currentHotspotIndex
    val terminateTemplateFromBackend: ISignal<TemplateTerminationType> get() = _terminateTemplateFromBackend
    //initializer
    init {
        // Set only on the two optional properties; the signals are left unchanged.
        _finishedFrontendBuild.optimizeNested = true
        _currentHotspotIndex.optimizeNested = true
        
        // Each name is paired with its member so the base class can bind and identify the
        // children.
        bindableChildren.add("finishedFrontendBuild" to _finishedFrontendBuild)
        bindableChildren.add("frontendTemplateTerminated" to _frontendTemplateTerminated)
        bindableChildren.add("currentHotspotIndex" to _currentHotspotIndex)
        bindableChildren.add("terminateTemplateFromBackend" to _terminateTemplateFromBackend)
    }
    
    //secondary constructor
    constructor(
        initialDataModel: LiveTemplateInitialDataModel
    ) : this(
        initialDataModel,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<TemplateTerminationType>(TemplateTerminationType.marshaller),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdSignal<TemplateTerminationType>(TemplateTerminationType.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateInteractiveModel (")
        printer.indent {
            // The initial data prints through its own print method, nested inside this model's
            // indented block.
            print("initialDataModel = "); initialDataModel.print(printer); println()
            print("finishedFrontendBuild = "); _finishedFrontendBuild.print(printer); println()
            print("frontendTemplateTerminated = "); _frontendTemplateTerminated.print(printer); println()
            print("currentHotspotIndex = "); _currentHotspotIndex.print(printer); println()
            print("terminateTemplateFromBackend = "); _terminateTemplateFromBackend.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LiveTemplateInteractiveModel   {
        // The initial data is passed by reference and only the reactive members are cloned; no
        // withId call is made, so the clone does not take over this instance's rd id.
        return LiveTemplateInteractiveModel(
            initialDataModel,
            _finishedFrontendBuild.deepClonePolymorphic(),
            _frontendTemplateTerminated.deepClonePolymorphic(),
            _currentHotspotIndex.deepClonePolymorphic(),
            _terminateTemplateFromBackend.deepClonePolymorphic()
        )
    }
}
