/*
 * Defines a reactive protocol extension that holds an optional look-and-feel theme and two
 * asynchronous signals, one carrying deferred icon calculation results and one carrying arrays of
 * longs. The companion registers marshallers for the icon, rich text, palette and related model
 * types. create registers the root serializers and then builds an instance through the private
 * no-argument constructor. That constructor gives each child its marshaller, and the init blocks
 * then set flags on the children and register them as bindable so the base class binds them with
 * the model. Printing and deep cloning walk the same three children in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.marshaller.DeferredIconMarshaller
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The primary constructor takes the three children ready-made and is private, so only the
 * no-argument constructor and deepClone call it.
 */
class ShellModel private constructor(
    private val _lookAndFeelTheme: RdOptionalProperty<LookAndFeelTheme>,
    private val _deferredIconReady: RdSignal<DeferredIconCalculationResult>,
    private val _deferredIconsReclaimed: RdSignal<LongArray>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one marshaller per model type. All but one are lazy: each pairs a fixed RdId
         * with a fully qualified class name resolved through this companion's class loader, so a
         * class is looked up only when its marshaller is first needed. The ids identify types in
         * serialized data, so a changed id no longer matches values written under the old one.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // This is the class loader of the companion object's class, and every lazy marshaller
            // below shares it.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-1452140532625672866), classLoader, "com.jetbrains.rd.ide.model.RdTelemetryData"))
            serializers.register(LazyCompanionMarshaller(RdId(553507832661669489), classLoader, "com.jetbrains.rd.ide.model.ScreenPoint"))
            serializers.register(LazyCompanionMarshaller(RdId(-6601773586349221395), classLoader, "com.jetbrains.rd.ide.model.RectangleModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6042521248467946407), classLoader, "com.jetbrains.rd.ide.model.CompositionIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2429426616000571386), classLoader, "com.jetbrains.rd.ide.model.RotatedIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4171537224162472192), classLoader, "com.jetbrains.rd.ide.model.ColorIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5292678505017238691), classLoader, "com.jetbrains.rd.ide.model.CheckboxColorIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-702882555496617616), classLoader, "com.jetbrains.rd.ide.model.ColorizedIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3803010843277548970), classLoader, "com.jetbrains.rd.ide.model.EmptyIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7550188680658788262), classLoader, "com.jetbrains.rd.ide.model.IdeaIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1303465934798758615), classLoader, "com.jetbrains.rd.ide.model.RowIconModel"))
            // Deferred icons use a dedicated marshaller object, registered directly rather than
            // resolved lazily by class name.
            serializers.register(DeferredIconMarshaller)
            serializers.register(LazyCompanionMarshaller(RdId(4688712462394790474), classLoader, "com.jetbrains.rd.ide.model.OffsetIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3955637145577218779), classLoader, "com.jetbrains.rd.ide.model.DeferredIconCalculationResult"))
            serializers.register(LazyCompanionMarshaller(RdId(-2535857064003391033), classLoader, "com.jetbrains.rd.ide.model.BookmarkIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2975423247547297536), classLoader, "com.jetbrains.rd.ide.model.ImageIconInternWrapper"))
            serializers.register(LazyCompanionMarshaller(RdId(1241142864334827016), classLoader, "com.jetbrains.rd.ide.model.ImageIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2038444949456712276), classLoader, "com.jetbrains.rd.ide.model.IndicatorIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2190781004206623184), classLoader, "com.jetbrains.rd.ide.model.TextIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4263490996490495539), classLoader, "com.jetbrains.rd.ide.model.TextBadgeIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(61247671752321235), classLoader, "com.jetbrains.rd.ide.model.IconBodyInternWrapper"))
            serializers.register(LazyCompanionMarshaller(RdId(-8997745813255750803), classLoader, "com.jetbrains.rd.ide.model.HiDpiScaledIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3188523531679375405), classLoader, "com.jetbrains.rd.ide.model.CropIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5410031544541662400), classLoader, "com.jetbrains.rd.ide.model.BadgeIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7327321570666602790), classLoader, "com.jetbrains.rd.ide.model.AvatarPaletteModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6188589662690450477), classLoader, "com.jetbrains.rd.ide.model.ProjectIconPaletteModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8364792846946792605), classLoader, "com.jetbrains.rd.ide.model.ChangeProjectIconPaletteModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4712403942689557436), classLoader, "com.jetbrains.rd.ide.model.AvatarIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7533315886305204179), classLoader, "com.jetbrains.rd.ide.model.IconDataModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7448427252171221550), classLoader, "com.jetbrains.rd.ide.model.ProjectFileIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5013610039961436255), classLoader, "com.jetbrains.rd.ide.model.BadgeDotProviderModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2175062740381935300), classLoader, "com.jetbrains.rd.ide.model.BadgeRectProviderModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5185417399997558349), classLoader, "com.jetbrains.rd.ide.model.AnimatedProgressIconModel"))
            serializers.register(LazyCompanionMarshaller(RdId(542102119217673357), classLoader, "com.jetbrains.rd.ide.model.EffectStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(565210120454095), classLoader, "com.jetbrains.rd.ide.model.FontStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(3379459882134379145), classLoader, "com.jetbrains.rd.ide.model.RichStringModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3681992688704680147), classLoader, "com.jetbrains.rd.ide.model.RichTextModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4367832125078618849), classLoader, "com.jetbrains.rd.ide.model.RichAttributedStringModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6137970700350755451), classLoader, "com.jetbrains.rd.ide.model.RichAttributedTextModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6836456900380974289), classLoader, "com.jetbrains.rd.ide.model.ContentAlignmentKind"))
            serializers.register(LazyCompanionMarshaller(RdId(7923107517745784088), classLoader, "com.jetbrains.rd.ide.model.RichTextBlockModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6929688644563124800), classLoader, "com.jetbrains.rd.ide.model.RichAttributedTextBlockModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2462594505971771748), classLoader, "com.jetbrains.rd.ide.model.EnvironmentVariable"))
            serializers.register(LazyCompanionMarshaller(RdId(-8410851287607221730), classLoader, "com.jetbrains.rd.ide.model.LookAndFeelTheme"))
            serializers.register(LazyCompanionMarshaller(RdId(17590620090970727), classLoader, "com.jetbrains.rd.ide.model.IconSource"))
            serializers.register(LazyCompanionMarshaller(RdId(4859523602364011388), classLoader, "com.jetbrains.rd.ide.model.HighlighterExtension_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-7493846042551529067), classLoader, "com.jetbrains.rd.ide.model.RdTelemetryDataHolder_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-6675061666011908792), classLoader, "com.jetbrains.rd.ide.model.IconModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(8035794915220473225), classLoader, "com.jetbrains.rd.ide.model.ColorPaletteModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1402482156234187534), classLoader, "com.jetbrains.rd.ide.model.BadgeShapeProviderModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-4746368672424723995), classLoader, "com.jetbrains.rd.ide.model.RichStringModelBase_Unknown"))
        }
        
        
        /**
         * A fixed hash of this model's serialization layout, handed to the base class through the
         * serializationHash override below, so the companion and every instance report the same
         * value.
         */
        const val serializationHash = 2975573392328154467L
        
        /**
         * Only forwards to create under the JVM name internalCreateModel and adds no behavior of
         * its own.
         */
        @Deprecated(message = "Use create instead", replaceWith = ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): ShellModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated(message = "Use protocol.shellModel or revise the extension scope instead", replaceWith = ReplaceWith("protocol.shellModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): ShellModel  {
            // Registers IdeRoot's serializers into the protocol's serializer set before the model
            // exists; the returned model is a fresh, unbound instance built by the private
            // no-argument constructor.
            IdeRoot.register(protocol.serializers)
            
            return ShellModel()
        }
    }
    /**
     * Points every instance at the companion, so the base class reaches the serializers registered
     * above.
     */
    override val serializersOwner: ISerializersOwner get() = ShellModel
    /**
     * Instance-level view of the companion's constant hash.
     */
    override val serializationHash: Long get() = ShellModel.serializationHash
    
    //fields
    val lookAndFeelTheme: IOptProperty<LookAndFeelTheme> get() = _lookAndFeelTheme
    /**
     * Read-only async view of the signal that delivers deferred icon calculation results.
     */
    val deferredIconReady: IAsyncSignal<DeferredIconCalculationResult> get() = _deferredIconReady
    /**
     * Async view of the long-array signal, whose values go through the framework's LongArray
     * marshaller.
     */
    val deferredIconsReclaimed: IAsyncSignal<LongArray> get() = _deferredIconsReclaimed
    //initializer
    init {
        // Kotlin runs init blocks in declaration order, so these flags are set before the second
        // block registers the children as bindable.
        _lookAndFeelTheme.optimizeNested = true
        // Both signals are marked async, matching the IAsyncSignal type that their public views
        // expose.
        _deferredIconReady.async = true
        _deferredIconsReclaimed.async = true
    }
    
    init {
        // Each child is paired with the name it is bound under. deepClone relies on this block
        // running again, since the clone is built through the primary constructor.
        bindableChildren.add("lookAndFeelTheme" to _lookAndFeelTheme)
        bindableChildren.add("deferredIconReady" to _deferredIconReady)
        bindableChildren.add("deferredIconsReclaimed" to _deferredIconsReclaimed)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdOptionalProperty(LookAndFeelTheme.marshaller),
        RdSignal(DeferredIconCalculationResult),
        RdSignal(FrameworkMarshallers.LongArray)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output has the form "ShellModel (", then one indented line per child as "name = value",
        // then ")". Each child prints itself into the same printer.
        printer.println("ShellModel (")
        // Inside indent the receiver is the printer, so the bare print and println calls write
        // through it with the added indentation.
        printer.indent {
            print("lookAndFeelTheme = "); _lookAndFeelTheme.print(printer); println()
            print("deferredIconReady = "); _deferredIconReady.print(printer); println()
            print("deferredIconsReclaimed = "); _deferredIconsReclaimed.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ShellModel   {
        // Clones each child polymorphically and passes the results to the primary constructor, so
        // both init blocks run again on the new instance and reapply the flags and the bindable
        // names.
        return ShellModel(
            _lookAndFeelTheme.deepClonePolymorphic(),
            _deferredIconReady.deepClonePolymorphic(),
            _deferredIconsReclaimed.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
