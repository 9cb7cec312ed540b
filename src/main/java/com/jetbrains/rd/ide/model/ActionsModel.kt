/*
 * Defines the actions protocol extension as a fixed set of reactive children: a nullable execute
 * property, two async calls for update and promotion requests, two signals and two optional
 * Boolean flags. Each child is bound under a string name when the extension attaches to a
 * protocol. The companion registers lazy marshallers for the model types these children carry, and
 * it supplies the serialization hash for this model shape. Instances come either from the private
 * no-argument constructor, which builds each child with its serializer, or from deepClone, which
 * copies existing children. In both cases the init blocks run, so every instance gets the same
 * child configuration and registration.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class ActionsModel private constructor(
  private val _execute: RdProperty<ActionExecuteRequest?>,
  private val _update: RdCall<ActionUpdateRequest, PresentationModel?>,
  private val _updatePromotions: RdCall<ActionPromotionRequest, ActionPromotionResponse?>,
  private val _executeAction: RdSignal<ActionExecutionRequest>,
  private val _escapeAvailability: RdOptionalProperty<Boolean>,
  private val _copyOrCutHandler: RdSignal<ClipboardHandlerRequest>,
  private val _dotMemoryUnitAvailability: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each entry pairs a fixed RdId with a class name, and LazyCompanionMarshaller keeps only
         * that name and the class loader, so the named class is resolved when its id is first
         * needed and not at registration.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // marshallers are resolved lazily by class name through this class loader
            val classLoader = javaClass.classLoader
            // The RdId is what identifies the type of a serialized value, so each entry has to
            // keep the same id that the named class's own marshaller reports.
            serializers.register(LazyCompanionMarshaller(RdId(-2837469034572315615), classLoader, "com.jetbrains.rd.ide.model.TextControlConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(2259788404239809108), classLoader, "com.jetbrains.rd.ide.model.ClipboardTextConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-2626232259649852842), classLoader, "com.jetbrains.rd.ide.model.SelectedItemsConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-3052545650865099914), classLoader, "com.jetbrains.rd.ide.model.RdFileStructureConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-7262910684027197), classLoader, "com.jetbrains.rd.ide.model.FilePathsConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-4808323199028192258), classLoader, "com.jetbrains.rd.ide.model.RdActionIsDelegatedConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-5666692546340510592), classLoader, "com.jetbrains.rd.ide.model.RdActionIsEnabledConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(4875879387610754689), classLoader, "com.jetbrains.rd.ide.model.RdActionComponentIdConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-5171680851347680272), classLoader, "com.jetbrains.rd.ide.model.ActionExecuteSyncHandshake"))
            serializers.register(LazyCompanionMarshaller(RdId(4927098351847855587), classLoader, "com.jetbrains.rd.ide.model.ActionExecuteRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(17590620148630293), classLoader, "com.jetbrains.rd.ide.model.IconUpdate"))
            serializers.register(LazyCompanionMarshaller(RdId(8078071716594323569), classLoader, "com.jetbrains.rd.ide.model.ExecutorStatusModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8085999906975419300), classLoader, "com.jetbrains.rd.ide.model.PresentationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4226613946346387421), classLoader, "com.jetbrains.rd.ide.model.ActionUpdateRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-4952095431288274251), classLoader, "com.jetbrains.rd.ide.model.ActionPromotionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-5941005780207154981), classLoader, "com.jetbrains.rd.ide.model.ActionPromotionResponse"))
            serializers.register(LazyCompanionMarshaller(RdId(2448457504863232386), classLoader, "com.jetbrains.rd.ide.model.ActionExecutionStrategy"))
            serializers.register(LazyCompanionMarshaller(RdId(-5871580105582840160), classLoader, "com.jetbrains.rd.ide.model.ActionExecutionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(8297656072062748245), classLoader, "com.jetbrains.rd.ide.model.FrontendCallPolicy"))
            serializers.register(LazyCompanionMarshaller(RdId(6795567755000483601), classLoader, "com.jetbrains.rd.ide.model.BackendCallPolicy"))
            serializers.register(LazyCompanionMarshaller(RdId(-308964730267524417), classLoader, "com.jetbrains.rd.ide.model.BackendFirstCallPolicy"))
            serializers.register(LazyCompanionMarshaller(RdId(5166100534122646275), classLoader, "com.jetbrains.rd.ide.model.ActionExecutionReport"))
            serializers.register(LazyCompanionMarshaller(RdId(-6338568994021578360), classLoader, "com.jetbrains.rd.ide.model.ClipboardHandlerRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-8062551491576738914), classLoader, "com.jetbrains.rd.ide.model.RdDataConstant_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(1428733051767484821), classLoader, "com.jetbrains.rd.ide.model.ActionCallPolicyBase_Unknown"))
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): ActionsModel  {
            // Delegates straight to create, so both entry points register the IdeRoot serializers
            // and return a model that is not yet bound.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.actionsModel or revise the extension scope instead", ReplaceWith("protocol.actionsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): ActionsModel  {
            // Registers the IdeRoot serializers on protocol.serializers before the model is built,
            // so the types its children marshal are known there; the returned model is not bound
            // to the protocol at this point.
            IdeRoot.register(protocol.serializers)
            
            return ActionsModel()
        }
        
        /**
         * These nullable wrappers are built once in the companion and shared by every instance,
         * and they let execute hold null and let update and updatePromotions answer with null.
         */
        private val __ActionExecuteRequestNullableSerializer = ActionExecuteRequest.nullable()
        private val __PresentationModelNullableSerializer = PresentationModel.nullable()
        private val __ActionPromotionResponseNullableSerializer = ActionPromotionResponse.nullable()
        
        /**
         * Returned by the serializationHash override below, so every instance reports this same
         * constant.
         */
        const val serializationHash = -6929610847740107676L
        
    }
    /**
     * Both overrides point back to the companion, which makes serializer registration and the hash
     * per class rather than per instance.
     */
    override val serializersOwner: ISerializersOwner get() = ActionsModel
    override val serializationHash: Long get() = ActionsModel.serializationHash
    
    //fields
    val execute: IProperty<ActionExecuteRequest?> get() = _execute
    /**
     * update and updatePromotions are exposed as full RdCall types, so callers can both start
     * requests and attach handlers, whereas execute, the signals and the flags are narrowed to
     * reactive interfaces.
     */
    val update: RdCall<ActionUpdateRequest, PresentationModel?> get() = _update
    val updatePromotions: RdCall<ActionPromotionRequest, ActionPromotionResponse?> get() = _updatePromotions
    val executeAction: ISignal<ActionExecutionRequest> get() = _executeAction
    val escapeAvailability: IOptProperty<Boolean> get() = _escapeAvailability
    val copyOrCutHandler: ISignal<ClipboardHandlerRequest> get() = _copyOrCutHandler
    val dotMemoryUnitAvailability: IOptProperty<Boolean> get() = _dotMemoryUnitAvailability
    
    //initializer
    init {
        // Applied only to the two Boolean flags, and because it sits in init, the setting is
        // reapplied to instances built by deepClone.
        _escapeAvailability.optimizeNested = true
        _dotMemoryUnitAvailability.optimizeNested = true
        
        // Only the two RdCall children are marked async, while the signals and properties keep
        // their defaults.
        _update.async = true
        _updatePromotions.async = true
    }
    
    init {
        // Each string names its child when the extension binds, the order follows the constructor
        // parameters, and a child not added here would not be bound together with the model.
        bindableChildren.add("execute" to _execute)
        bindableChildren.add("update" to _update)
        bindableChildren.add("updatePromotions" to _updatePromotions)
        bindableChildren.add("executeAction" to _executeAction)
        bindableChildren.add("escapeAvailability" to _escapeAvailability)
        bindableChildren.add("copyOrCutHandler" to _copyOrCutHandler)
        bindableChildren.add("dotMemoryUnitAvailability" to _dotMemoryUnitAvailability)
    }
    
    //secondary constructor
    private constructor(
        
    ) : this(
        RdProperty<ActionExecuteRequest?>(null, __ActionExecuteRequestNullableSerializer),
        RdCall<ActionUpdateRequest, PresentationModel?>(com.jetbrains.rd.ide.model.ActionUpdateRequest, __PresentationModelNullableSerializer),
        RdCall<ActionPromotionRequest, ActionPromotionResponse?>(com.jetbrains.rd.ide.model.ActionPromotionRequest, __ActionPromotionResponseNullableSerializer),
        RdSignal<ActionExecutionRequest>(com.jetbrains.rd.ide.model.ActionExecutionRequest),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal<ClipboardHandlerRequest>(com.jetbrains.rd.ide.model.ClipboardHandlerRequest),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each child in registration order, one per line, inside an indented block closed
        // by a parenthesis.
        printer.println("ActionsModel (")
        printer.indent {
            print("execute = "); _execute.print(printer); println()
            print("update = "); _update.print(printer); println()
            print("updatePromotions = "); _updatePromotions.print(printer); println()
            print("executeAction = "); _executeAction.print(printer); println()
            print("escapeAvailability = "); _escapeAvailability.print(printer); println()
            print("copyOrCutHandler = "); _copyOrCutHandler.print(printer); println()
            print("dotMemoryUnitAvailability = "); _dotMemoryUnitAvailability.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionsModel   {
        // Each child is cloned polymorphically and handed to the primary constructor, so the init
        // blocks run again on the clone and reapply the flags and child registration.
        return ActionsModel(
            _execute.deepClonePolymorphic(),
            _update.deepClonePolymorphic(),
            _updatePromotions.deepClonePolymorphic(),
            _executeAction.deepClonePolymorphic(),
            _escapeAvailability.deepClonePolymorphic(),
            _copyOrCutHandler.deepClonePolymorphic(),
            _dotMemoryUnitAvailability.deepClonePolymorphic()
        )
    }
    
    /**
     * Reports the Default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
