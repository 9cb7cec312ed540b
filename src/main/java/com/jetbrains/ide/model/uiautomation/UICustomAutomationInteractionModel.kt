/*
 * Defines a protocol extension model that holds no state of its own and mainly tells the
 * serializer registry how to decode a set of UI automation types. The companion maps each type's
 * RdId to its fully qualified class name, and create registers IdeRoot's serializers on the
 * protocol before returning a new instance. Each instance points back to the companion through
 * serializersOwner and serializationHash, so the rd framework reaches registerSerializersCore and
 * the hash from the instance. Printing, cloning and threading are fixed because there are no
 * fields to handle.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from create, internalCreateModel or
 * deepClone.
 */
class UICustomAutomationInteractionModel private constructor(
): RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one LazyCompanionMarshaller per type. Each pairs an RdId with a class name
         * string rather than a class reference, so the listed classes are named here but not
         * referenced as types. Each RdId must be unique within the registry and must match what
         * the other side of the protocol uses. Changing an id or a class name breaks decoding of
         * that type.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's class loader resolves the class names below, so every listed class
            // must be visible to it. The `!!` throws NullPointerException if the loader is null.
            val classLoader = javaClass.classLoader!!
            serializers.register(LazyCompanionMarshaller(RdId(-3684365062515834515L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDynamicControlContainer", null))
            serializers.register(LazyCompanionMarshaller(RdId(5524515349799406947L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCefBrowserControl", null))
            serializers.register(LazyCompanionMarshaller(RdId(-207616674533726843L), classLoader, "com.jetbrains.ide.model.uiautomation.BeConsolePrompt", null))
            serializers.register(LazyCompanionMarshaller(RdId(561485149254849L), classLoader, "com.jetbrains.ide.model.uiautomation.BeConsole", null))
            serializers.register(LazyCompanionMarshaller(RdId(8950106584327809036L), classLoader, "com.jetbrains.ide.model.uiautomation.BeRiderWidgetLabel", null))
            serializers.register(LazyCompanionMarshaller(RdId(7680778535687380970L), classLoader, "com.jetbrains.ide.model.uiautomation.BeArrowControl", null))
            serializers.register(LazyCompanionMarshaller(RdId(7978321561792709065L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithConstraints", null))
            serializers.register(LazyCompanionMarshaller(RdId(539595584927008319L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMigLayout", null))
            serializers.register(LazyCompanionMarshaller(RdId(1014519218870247546L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGridConstraints", null))
            serializers.register(LazyCompanionMarshaller(RdId(9013598676147326734L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGridBagLayoutPanel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-969100711352077021L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithGridConstraints", null))
            serializers.register(LazyCompanionMarshaller(RdId(1021534991422604094L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGridLayoutPanel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1719496631486187133L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditorImpl", null))
            serializers.register(LazyCompanionMarshaller(RdId(3394560740703501894L), classLoader, "com.jetbrains.ide.model.uiautomation.BeConsoleViewImpl", null))
            serializers.register(LazyCompanionMarshaller(RdId(7924357395490707499L), classLoader, "com.jetbrains.ide.model.uiautomation.BeKeyEventType", null))
            serializers.register(LazyCompanionMarshaller(RdId(17406251125417297L), classLoader, "com.jetbrains.ide.model.uiautomation.BeKeyEvent", null))
            serializers.register(LazyCompanionMarshaller(RdId(-3285021546807422925L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditorFragment", null))
            serializers.register(LazyCompanionMarshaller(RdId(4096308369878572509L), classLoader, "com.jetbrains.ide.model.uiautomation.BeIdeaEditorSettings", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8337946218939973781L), classLoader, "com.jetbrains.ide.model.uiautomation.BeProjectorView", null))
            serializers.register(LazyCompanionMarshaller(RdId(539623625912293063L), classLoader, "com.jetbrains.ide.model.uiautomation.BeneluxView", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8499848086985847010L), classLoader, "com.jetbrains.ide.model.uiautomation.BeneluxDebugToolwindowView", null))
            serializers.register(LazyCompanionMarshaller(RdId(656477751264346668L), classLoader, "com.jetbrains.ide.model.uiautomation.ComponentPropertiesModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(5433505167203875926L), classLoader, "com.jetbrains.ide.model.uiautomation.DimensionModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1041790197753332203L), classLoader, "com.jetbrains.ide.model.uiautomation.BeRunDashboardComponentWrapper", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5305769261841574452L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolWindowIdTimestampModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(539601461330126273L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextPanel", null))
            serializers.register(LazyCompanionMarshaller(RdId(698985614687801677L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolbarComboWidget", null))
            serializers.register(LazyCompanionMarshaller(RdId(698985614098161211L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolbarComboButton", null))
            serializers.register(LazyCompanionMarshaller(RdId(712125450446794439L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolbarSplitButton", null))
            serializers.register(LazyCompanionMarshaller(RdId(-3285021631668818112L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditorComboBox", null))
            serializers.register(LazyCompanionMarshaller(RdId(8844808094786596426L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditorTextField", null))
            serializers.register(LazyCompanionMarshaller(RdId(2037528110318682132L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSearchResultHighlightingControl", null))
            serializers.register(LazyCompanionMarshaller(RdId(4842709457003493434L), classLoader, "com.jetbrains.ide.model.uiautomation.ArrowOrientation", null))
            serializers.register(LazyCompanionMarshaller(RdId(1223065262543028940L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGridLayoutGrid", null))
            // The two _Unknown names have their own ids, separate from BeneluxView and
            // BeToolbarComboButton, so each has to be kept in step with the other side
            // independently.
            serializers.register(LazyCompanionMarshaller(RdId(-4622429186832512334L), classLoader, "com.jetbrains.ide.model.uiautomation.BeneluxView_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8403039858556969434L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolbarComboButton_Unknown", null))
        }
        
        
        /**
         * JvmStatic together with JvmName exposes this to Java callers as a static method named
         * internalCreateModel. It adds nothing beyond forwarding to create.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): UICustomAutomationInteractionModel  {
            return create(lifetime, protocol)
        }
        
        /**
         * This runs on every call, so calling it twice gives two separate instances and repeats
         * the IdeRoot registration. The returned model is not bound to the protocol or the
         * lifetime here, and the lifetime parameter is unused.
         */
        @JvmStatic
        @Deprecated("Use protocol.uICustomAutomationInteractionModel or revise the extension scope instead", ReplaceWith("protocol.uICustomAutomationInteractionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): UICustomAutomationInteractionModel  {
            // Registers IdeRoot's serializers on this protocol's registry before the model exists,
            // so types from that scope can be decoded wherever this model is used.
            IdeRoot.register(protocol.serializers)
            
            return UICustomAutomationInteractionModel()
        }
        
        
        /**
         * All instances share this single value through the serializationHash property override
         * below.
         */
        const val serializationHash: Long = -6378291039927100999L
        
    }
    /**
     * Returning the companion lets the framework call registerSerializersCore starting from an
     * instance.
     */
    override val serializersOwner: ISerializersOwner get() = UICustomAutomationInteractionModel
    override val serializationHash: Long get() = UICustomAutomationInteractionModel.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // With no fields, the output is only the opening "UICustomAutomationInteractionModel ("
        // line followed by ")".
        printer.println("UICustomAutomationInteractionModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UICustomAutomationInteractionModel   {
        // There is no state to copy, so a fresh empty instance is a complete deep clone.
        return UICustomAutomationInteractionModel(
        )
    }
    
    /**
     * Always reports the Default threading kind. No override picks a different one per instance.
     */
    protected override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
