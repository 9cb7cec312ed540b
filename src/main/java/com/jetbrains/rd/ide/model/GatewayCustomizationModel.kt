/*
 * Declares a protocol extension that carries Gateway client customization between peers: an
 * optional branding value, a nested control-center panel, a nullable exit-customization value and
 * four Unit signals for exit events. The public no-argument constructor starts with branding
 * unset, exit info null and every signal using the void marshaller, while deepClone rebuilds an
 * instance through the private constructor. Both init blocks run for each instance, first flagging
 * the three action signals async and then registering all seven members as named bindable
 * children. The companion registers lazy marshallers for the four carried model types and supplies
 * the serialization hash and a shared nullable serializer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Members are held privately as concrete rd types and exposed below only through reactive
 * interface types.
 */
class GatewayCustomizationModel private constructor(
    private val _clientBranding: RdOptionalProperty<com.jetbrains.rd.ide.model.GatewayClientBranding>,
    val backendControlCenterUi: com.jetbrains.rd.ide.model.BackendControlCenterPanel,
    private val _exitCustomizationInfo: RdProperty<com.jetbrains.rd.ide.model.GatewayExitCustomizationInfo?>,
    private val _exitCall: RdSignal<Unit>,
    private val _exitPrimaryAction: RdSignal<Unit>,
    private val _exitSecondaryAction: RdSignal<Unit>,
    private val _exitThirdAction: RdSignal<Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one marshaller per model type used by this extension, each keyed by a fixed
         * RdId; changing an id changes how values of that type are identified when serialized.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Marshallers resolve their companion classes lazily by name
            val classLoader = javaClass.classLoader!!
            serializers.register(LazyCompanionMarshaller(RdId(3589619691285635794), classLoader, "com.jetbrains.rd.ide.model.GatewayHostnameDisplayKind"))
            serializers.register(LazyCompanionMarshaller(RdId(5656527498069941495), classLoader, "com.jetbrains.rd.ide.model.GatewayClientBranding"))
            serializers.register(LazyCompanionMarshaller(RdId(6835600853753938419), classLoader, "com.jetbrains.rd.ide.model.BackendControlCenterPanel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4643315275974644878), classLoader, "com.jetbrains.rd.ide.model.GatewayExitCustomizationInfo"))
        }
        
        
        /**
         * Returned by the instance serializationHash override, so every instance of this extension
         * reports the same value.
         */
        const val serializationHash = -4958516746919758152L
        
        /**
         * Built once in the companion and shared by each instance's exitCustomizationInfo
         * property, which lets that property hold null as an ordinary value.
         */
        private val __GatewayExitCustomizationInfoNullableSerializer = com.jetbrains.rd.ide.model.GatewayExitCustomizationInfo.nullable()
        
    }
    /**
     * Points the framework at the companion, so the serializer registration above is done per
     * class rather than per instance.
     */
    override val serializersOwner: ISerializersOwner get() = GatewayCustomizationModel
    
    override val serializationHash: Long get() = GatewayCustomizationModel.serializationHash
    
    //fields
    val clientBranding: IOptProperty<com.jetbrains.rd.ide.model.GatewayClientBranding> get() = _clientBranding
    /**
     * Starts as null from the no-argument constructor; unlike clientBranding, which is optional
     * and simply starts unset, null here is a real value carried by the nullable serializer.
     */
    val exitCustomizationInfo: IProperty<com.jetbrains.rd.ide.model.GatewayExitCustomizationInfo?> get() = _exitCustomizationInfo
    /**
     * exitCall stays a plain ISignal because it is the only signal not flagged async in the init
     * block below.
     */
    val exitCall: ISignal<Unit> get() = _exitCall
    val exitPrimaryAction: IAsyncSignal<Unit> get() = _exitPrimaryAction
    val exitSecondaryAction: IAsyncSignal<Unit> get() = _exitSecondaryAction
    val exitThirdAction: IAsyncSignal<Unit> get() = _exitThirdAction
    //initializer
    init {
        // This block runs before the second init block, so each action signal already has its
        // async flag set when it is registered as a child.
        _exitPrimaryAction.async = true
        _exitSecondaryAction.async = true
        _exitThirdAction.async = true
    }
    
    init {
        // Each string key names its child when the extension binds; the same seven members, in the
        // same order, are printed and cloned further down.
        bindableChildren.add("clientBranding" to _clientBranding)
        bindableChildren.add("backendControlCenterUi" to backendControlCenterUi)
        bindableChildren.add("exitCustomizationInfo" to _exitCustomizationInfo)
        bindableChildren.add("exitCall" to _exitCall)
        bindableChildren.add("exitPrimaryAction" to _exitPrimaryAction)
        bindableChildren.add("exitSecondaryAction" to _exitSecondaryAction)
        bindableChildren.add("exitThirdAction" to _exitThirdAction)
    }
    
    //secondary constructor
    @Suppress("UNCHECKED_CAST")
    constructor() : this(
        RdOptionalProperty(com.jetbrains.rd.ide.model.GatewayClientBranding),
        com.jetbrains.rd.ide.model.BackendControlCenterPanel(),
        RdProperty<com.jetbrains.rd.ide.model.GatewayExitCustomizationInfo?>(null, __GatewayExitCustomizationInfoNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each member on its own indented line in declaration order, then closes the
        // parenthesis without a trailing newline.
        printer.println("GatewayCustomizationModel (")
        printer.indent {
            print("clientBranding = "); _clientBranding.print(printer); println()
            print("backendControlCenterUi = "); backendControlCenterUi.print(printer); println()
            print("exitCustomizationInfo = "); _exitCustomizationInfo.print(printer); println()
            print("exitCall = "); _exitCall.print(printer); println()
            print("exitPrimaryAction = "); _exitPrimaryAction.print(printer); println()
            print("exitSecondaryAction = "); _exitSecondaryAction.print(printer); println()
            print("exitThirdAction = "); _exitThirdAction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GatewayCustomizationModel   {
        // Goes through the private constructor, so both init blocks run again for the clone: its
        // three action signals become async and all seven cloned members are registered as
        // children afresh.
        return GatewayCustomizationModel(
            _clientBranding.deepClonePolymorphic(),
            backendControlCenterUi.deepClonePolymorphic(),
            _exitCustomizationInfo.deepClonePolymorphic(),
            _exitCall.deepClonePolymorphic(),
            _exitPrimaryAction.deepClonePolymorphic(),
            _exitSecondaryAction.deepClonePolymorphic(),
            _exitThirdAction.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
