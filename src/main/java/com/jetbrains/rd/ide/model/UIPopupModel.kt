/*
 * Declares a protocol extension model with no members of its own, whose job is to make the popup,
 * hint, balloon and popup-position types serializable. Its companion registers a lazy marshaller
 * for each of these types, keyed by a fixed `RdId` and a class name. `create` registers the
 * serializers reachable from `IdeRoot` on the protocol and then returns an empty model. The
 * instance points its serializer owner and hash back at the companion, so the extension machinery
 * can reach both the registrations and the hash.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The constructor is private and takes no arguments, so instances come only from `create` and
 * `deepClone`.
 */
class UIPopupModel private constructor(
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * The instance's `serializationHash` property returns this constant.
         */
        const val serializationHash = -6220881027168451650L
        
        /**
         * Each registration pairs a fixed `RdId` with a fully qualified class name.
         * `LazyCompanionMarshaller` resolves that class's companion through the given class loader
         * only when the id is first needed, so none of these types load during registration.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // This is the class loader that loaded the companion's own class. The `!!` throws if
            // that loader is null.
            val classLoader = javaClass.classLoader!!
            serializers.register(LazyCompanionMarshaller(RdId(-7320317305231571973), classLoader, "com.jetbrains.rd.ide.model.DefaultPopupContent", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(732313811145541662), classLoader, "com.jetbrains.rd.ide.model.ListPopupContent", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(1703828627238340940), classLoader, "com.jetbrains.rd.ide.model.StepPopupContent", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(6732995752976463788), classLoader, "com.jetbrains.rd.ide.model.BeListPopupLine", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(8377168552629063851), classLoader, "com.jetbrains.rd.ide.model.WizardPopupContent", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-3483021128856588958), classLoader, "com.jetbrains.rd.ide.model.ActionStepPopupContent", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(8748981550085759636), classLoader, "com.jetbrains.rd.ide.model.BeActionPopupLine", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-7726916819252432650), classLoader, "com.jetbrains.rd.ide.model.ActionPopupContent", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-2109125605448421996), classLoader, "com.jetbrains.rd.ide.model.BeAbstractPopup", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(4414643280902437335), classLoader, "com.jetbrains.rd.ide.model.BeAbstractPopupSettings", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-1719602949993235189), classLoader, "com.jetbrains.rd.ide.model.BeActionMenu", null) as IMarshaller<*>)
            // These ids must match the ones the peer uses for the same types. Changing one means
            // values of that type can no longer be matched on read.
            serializers.register(LazyCompanionMarshaller(RdId(18847618909), classLoader, "com.jetbrains.rd.ide.model.BeHint", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(244832492331438555), classLoader, "com.jetbrains.rd.ide.model.BeHintCollection", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(5813443572190399175), classLoader, "com.jetbrains.rd.ide.model.HideHintsOptions", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(7851158765215304352), classLoader, "com.jetbrains.rd.ide.model.BeHintSettings", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(17406171865080887), classLoader, "com.jetbrains.rd.ide.model.BeHintType", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-4502968440693909790), classLoader, "com.jetbrains.rd.ide.model.BeHintDisplayFlags", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(561483858887577), classLoader, "com.jetbrains.rd.ide.model.BeBalloon", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-8790220292086220068), classLoader, "com.jetbrains.rd.ide.model.BeBalloonSettings", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(5136348001016605577), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionDataContextContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(3704790141941088227), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionEditorContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(3061774301500102766), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(7979852769940462408), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-2175650270699493024), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionMousePositionContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-6986899093081494218), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionFocusContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(1928483824253843930), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-3751099671055031094), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-7483903554368308356), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionDirectTransferContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-8735335108460426767), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionComponentContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-5791702702317502509), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionTreeOrTableSelectedItemContext", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(7770703775405313368), classLoader, "com.jetbrains.rd.ide.model.BeEditorAnchor", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(2841473442073168686), classLoader, "com.jetbrains.rd.ide.model.BePopupRelativePoint", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(2530726074497146748), classLoader, "com.jetbrains.rd.ide.model.BeComponentAnchor", null) as IMarshaller<*>)
            // The `_Unknown` classes are registered exactly like the other entries, each with its
            // own id.
            serializers.register(LazyCompanionMarshaller(RdId(-2459855505074979602), classLoader, "com.jetbrains.rd.ide.model.BePopupContent_Unknown", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-4135408109819221961), classLoader, "com.jetbrains.rd.ide.model.StepPopupContent_Unknown", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-8546909225828108649), classLoader, "com.jetbrains.rd.ide.model.BeListPopupLine_Unknown", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(-5350970448804100677), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionContext_Unknown", null) as IMarshaller<*>)
            serializers.register(LazyCompanionMarshaller(RdId(7072906597614344142), classLoader, "com.jetbrains.rd.ide.model.BePopupPositionEditorContext_Unknown", null) as IMarshaller<*>)
            }
        
        @Deprecated(message = "Use create instead", replaceWith = ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): UIPopupModel {
            return create(lifetime, protocol)
        }
        
        /**
         * `create` registers the `IdeRoot` serializers on the protocol before it constructs the
         * model. As a result, the types are already known to the protocol's serializers when the
         * model is returned.
         */
        @JvmStatic
        @Deprecated(message = "Use protocol.uIPopupModel or revise the extension scope instead", replaceWith = ReplaceWith("protocol.uIPopupModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): UIPopupModel  {
            IdeRoot.register(protocol.serializers)
            
            return UIPopupModel()
        }
        
    }
    /**
     * Pointing back at the companion lets the extension base reach `registerSerializersCore` for
     * this model.
     */
    override val serializersOwner: ISerializersOwner get() = UIPopupModel
    override val serializationHash: Long get() = UIPopupModel.serializationHash
    /**
     * The model declares the default extension threading kind.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // With no fields to list, the output is just the type name followed by empty parentheses.
        printer.println("UIPopupModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UIPopupModel   {
        // There is no state to copy, so the clone is simply a new empty instance.
        return UIPopupModel(
        )
    }
}
