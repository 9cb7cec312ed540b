/*
 * Holds a group of settings as reactive members that are synchronized over an rd protocol: two
 * key-path maps with polymorphic values, a String-keyed encoding map, many optional scalar and
 * enum properties, two locale properties, a change signal and a per-project Boolean map. The
 * companion registers lazy marshallers for the model types by class name and builds instances
 * through create, which calls IdeRoot.register on the protocol's serializers before calling the
 * no-argument constructor. That constructor gives each member its marshaller, and the two init
 * blocks then set flags on the members and list each one by name as a bindable child of the
 * extension. Callers reach each member only through an interface-typed getter, while print and
 * deepClone visit the members in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.AsyncRdProperty
import com.jetbrains.rd.framework.impl.IMutableAsyncProperty
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * Every member is a constructor parameter and the constructor is private, so instances come only
 * from the no-argument constructor or from deepClone; both pass arguments by position, so adding
 * or reordering a member means changing this list, the no-argument constructor's arguments and
 * deepClone in the same order, then adding it to the getters, the init blocks and print.
 */
class SettingsModel private constructor(
    private val _protocolStorage: RdMap<KeyPathComponents, PredefinedValue>,
    private val _lowPriorityProtocolStorage: RdMap<KeyPathComponents, PredefinedValue>,
    private val _defaultEncoding: RdOptionalProperty<DocumentEncoding>,
    private val _fileEncodings: RdMap<String, DocumentEncoding>,
    private val _rightMargin: RdOptionalProperty<Int>,
    private val _virtualSpace: RdOptionalProperty<Boolean>,
    private val _lineSeparator: RdOptionalProperty<LineSeparators>,
    private val _matchCase: RdOptionalProperty<MatchCase>,
    private val _isSelectAutopopupSuggestionsByChars: RdOptionalProperty<Boolean>,
    private val _insertPairBracket: RdOptionalProperty<Boolean>,
    private val _insertPairQuote: RdOptionalProperty<Boolean>,
    private val _surroundSelectionOnTyping: RdOptionalProperty<Boolean>,
    private val _reformatBlockOnClosingBrace: RdOptionalProperty<Boolean>,
    private val _useCamelHumps: RdOptionalProperty<Boolean>,
    private val _isMouseClickSelectionHonorsCamelWords: RdOptionalProperty<Boolean>,
    private val _isIndentGuidesShown: RdOptionalProperty<Boolean>,
    private val _customSoftWrapIndent: RdOptionalProperty<Int>,
    private val _insertPairBraceOnEnter: RdOptionalProperty<Boolean>,
    private val _reformatOnPaste: RdOptionalProperty<ReformatOnPasteKind>,
    private val _smartBackspace: RdOptionalProperty<SmartBackspaceKind>,
    private val _smartIndent: RdOptionalProperty<Boolean>,
    private val _noBomForNewFiles: RdOptionalProperty<Boolean>,
    private val _showBuildProgressOnStatusBar: RdOptionalProperty<Boolean>,
    private val _showBuildProgressOnTaskBar: RdOptionalProperty<Boolean>,
    private val _switchToTreeViewForEvents: RdOptionalProperty<Boolean>,
    private val _showResultAfterBuild: RdOptionalProperty<WhenShowBuildResultMode>,
    private val _showBuildProgressInToolWindow: RdOptionalProperty<Boolean>,
    private val _winFormsEnabled: RdOptionalProperty<Boolean>,
    private val _showDesignerExceptions: RdOptionalProperty<Boolean>,
    private val _stickyScrollEnabled: RdOptionalProperty<Boolean>,
    private val _inlayHintsEnabled: RdOptionalProperty<Boolean>,
    private val _paramHintsEnabled: RdOptionalProperty<Boolean>,
    private val _pushToHintEnabled: RdOptionalProperty<Boolean>,
    private val _pushToHintLongTapDurationInMilliseconds: RdOptionalProperty<Int>,
    private val _docCommentRenderingEnabled: RdOptionalProperty<Boolean>,
    private val _isBreadcrumbsShown: RdOptionalProperty<Boolean>,
    private val _isBreadcrumbsAbove: RdOptionalProperty<Boolean>,
    private val _rainbowOnLanguages: RdOptionalProperty<String>,
    private val _frontendLocaleAndRegion: AsyncRdProperty<LocaleAndRegionModel?>,
    private val _backendLocaleAndRegion: RdProperty<LocaleAndRegionModel?>,
    private val _settingsChanges: RdSignal<SettingChangeModel>,
    private val _projectIsReady: RdMap<RdProjectId, Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one LazyCompanionMarshaller per model type, pairing a fixed RdId with a fully
         * qualified class name; the classes are named only as strings here, so no model class is
         * loaded while this list is registered.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Class names below are resolved through the companion's own class loader; the
            // non-null assertion throws right here if that loader is null, instead of leaving the
            // failure until a marshaller is first used.
            val classLoader = javaClass.classLoader!!
            // Each class name string must match the real package and class name, because the
            // marshaller finds the class through this string; renaming or moving a class without
            // updating its string leaves that id unresolved at runtime, and each RdId should stay
            // paired with the same class so both sides read the same id as the same type.
            serializers.register(LazyCompanionMarshaller(RdId(-2115626417120914379L), classLoader, "com.jetbrains.rd.ide.model.LineSeparators"))
            serializers.register(LazyCompanionMarshaller(RdId(4871277697726339147L), classLoader, "com.jetbrains.rd.ide.model.ReformatOnPasteKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-8904633197865057571L), classLoader, "com.jetbrains.rd.ide.model.SmartBackspaceKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-7182519915669358201L), classLoader, "com.jetbrains.rd.ide.model.KeyPathComponents"))
            serializers.register(LazyCompanionMarshaller(RdId(572196322590039L), classLoader, "com.jetbrains.rd.ide.model.NullValue"))
            serializers.register(LazyCompanionMarshaller(RdId(-1533017191772977530L), classLoader, "com.jetbrains.rd.ide.model.IntegerValue"))
            serializers.register(LazyCompanionMarshaller(RdId(570327096692098L), classLoader, "com.jetbrains.rd.ide.model.LongValue"))
            serializers.register(LazyCompanionMarshaller(RdId(-1710183188324131364L), classLoader, "com.jetbrains.rd.ide.model.BooleanValue"))
            serializers.register(LazyCompanionMarshaller(RdId(541533165918146061L), classLoader, "com.jetbrains.rd.ide.model.DoubleValue"))
            serializers.register(LazyCompanionMarshaller(RdId(553957424081113549L), classLoader, "com.jetbrains.rd.ide.model.StringValue"))
            serializers.register(LazyCompanionMarshaller(RdId(7109384428170982532L), classLoader, "com.jetbrains.rd.ide.model.WhenShowBuildResultMode"))
            serializers.register(LazyCompanionMarshaller(RdId(570800037356482L), classLoader, "com.jetbrains.rd.ide.model.MatchCase"))
            // Several registered types, this one included, are also handed directly to members as
            // marshallers in the no-argument constructor; registering them here also makes them
            // findable by their id in the serializer set.
            serializers.register(LazyCompanionMarshaller(RdId(8347460641212418652L), classLoader, "com.jetbrains.rd.ide.model.SettingChangeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5314215443380251199L), classLoader, "com.jetbrains.rd.ide.model.DocumentEncoding"))
            serializers.register(LazyCompanionMarshaller(RdId(-2437857324799184917L), classLoader, "com.jetbrains.rd.ide.model.LocaleAndRegionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3593812600661610651L), classLoader, "com.jetbrains.rd.ide.model.DocumentEncodingType"))
            // The two storage maps write values through AbstractPolymorphic over PredefinedValue
            // rather than a single fixed marshaller, so the concrete value types they may carry
            // need registrations such as the ones in this list.
            serializers.register(LazyCompanionMarshaller(RdId(5510320394819508579L), classLoader, "com.jetbrains.rd.ide.model.PredefinedValue_Unknown"))
        }
        
        /**
         * Fixed hash for this extension, handed to the framework through the serializationHash
         * override on the instance.
         */
        const val serializationHash = 5709819306308737462L
        
        /**
         * Built once and shared by both locale properties, so the frontend and backend values are
         * written with the same nullable wrapper around LocaleAndRegionModel; null is therefore a
         * value that can be sent, and both properties start from null in the no-argument
         * constructor.
         */
        private val __LocaleAndRegionModelNullableSerializer = LocaleAndRegionModel.nullable()
        /**
         * Callable from Java as a static named internalCreateModel; it forwards to create, so
         * serializer registration and construction happen exactly as they do there.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): SettingsModel  {
            return create(lifetime, protocol)
        }
        
        /**
         * Calls IdeRoot.register on the protocol's serializers before building the model, so that
         * registration has already run by the time the model is used with this protocol; the
         * returned model is fresh and not yet bound, since nothing here binds it.
         */
        @JvmStatic
        @Deprecated("Use protocol.settingsModel or revise the extension scope instead", ReplaceWith("protocol.settingsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): SettingsModel  {
            IdeRoot.register(protocol.serializers)
            
            // The no-argument constructor creates every member with its marshaller: the two
            // storage maps use KeyPathComponents keys with polymorphic PredefinedValue values,
            // fileEncodings maps String keys to DocumentEncoding, the options use the Bool, Int,
            // String or enum marshallers, and projectIsReady maps RdProjectId to Bool.
            return SettingsModel()
        }
        
        
    }
    // Both overrides point the framework back at the companion, so the serializers it registers
    // and its fixed hash are what each instance reports.
    override val serializersOwner: ISerializersOwner get() = SettingsModel
    override val serializationHash: Long get() = SettingsModel.serializationHash
    
    //fields
    val protocolStorage: IMutableViewableMap<KeyPathComponents, PredefinedValue> get() = _protocolStorage
    // Same key and value types as protocolStorage but a separate map registered under its own
    // name, so an entry put into one does not appear in the other.
    val lowPriorityProtocolStorage: IMutableViewableMap<KeyPathComponents, PredefinedValue> get() = _lowPriorityProtocolStorage
    // Optional properties are created with no value, so readers must handle the unset case until
    // some side assigns one; the getters expose only IOptProperty and hide the concrete
    // RdOptionalProperty.
    val defaultEncoding: IOptProperty<DocumentEncoding> get() = _defaultEncoding
    // Putting a key that is already present replaces its DocumentEncoding rather than adding a
    // second entry, since this is a map keyed by the String.
    val fileEncodings: IMutableViewableMap<String, DocumentEncoding> get() = _fileEncodings
    // This class checks no range on Int options such as this one; zero or a negative number is
    // stored and sent exactly like any other Int.
    val rightMargin: IOptProperty<Int> get() = _rightMargin
    val virtualSpace: IOptProperty<Boolean> get() = _virtualSpace
    // Enum-valued options like this one are built with the enum's own marshaller in the
    // no-argument constructor, and the same enum classes also appear by name in the companion's
    // registration list.
    val lineSeparator: IOptProperty<LineSeparators> get() = _lineSeparator
    val matchCase: IOptProperty<MatchCase> get() = _matchCase
    val isSelectAutopopupSuggestionsByChars: IOptProperty<Boolean> get() = _isSelectAutopopupSuggestionsByChars
    val insertPairBracket: IOptProperty<Boolean> get() = _insertPairBracket
    val insertPairQuote: IOptProperty<Boolean> get() = _insertPairQuote
    val surroundSelectionOnTyping: IOptProperty<Boolean> get() = _surroundSelectionOnTyping
    val reformatBlockOnClosingBrace: IOptProperty<Boolean> get() = _reformatBlockOnClosingBrace
    val useCamelHumps: IOptProperty<Boolean> get() = _useCamelHumps
    val isMouseClickSelectionHonorsCamelWords: IOptProperty<Boolean> get() = _isMouseClickSelectionHonorsCamelWords
    val isIndentGuidesShown: IOptProperty<Boolean> get() = _isIndentGuidesShown
    val customSoftWrapIndent: IOptProperty<Int> get() = _customSoftWrapIndent
    val insertPairBraceOnEnter: IOptProperty<Boolean> get() = _insertPairBraceOnEnter
    val reformatOnPaste: IOptProperty<ReformatOnPasteKind> get() = _reformatOnPaste
    val smartBackspace: IOptProperty<SmartBackspaceKind> get() = _smartBackspace
    val smartIndent: IOptProperty<Boolean> get() = _smartIndent
    val noBomForNewFiles: IOptProperty<Boolean> get() = _noBomForNewFiles
    val showBuildProgressOnStatusBar: IOptProperty<Boolean> get() = _showBuildProgressOnStatusBar
    val showBuildProgressOnTaskBar: IOptProperty<Boolean> get() = _showBuildProgressOnTaskBar
    val switchToTreeViewForEvents: IOptProperty<Boolean> get() = _switchToTreeViewForEvents
    val showResultAfterBuild: IOptProperty<WhenShowBuildResultMode> get() = _showResultAfterBuild
    val showBuildProgressInToolWindow: IOptProperty<Boolean> get() = _showBuildProgressInToolWindow
    val winFormsEnabled: IOptProperty<Boolean> get() = _winFormsEnabled
    val showDesignerExceptions: IOptProperty<Boolean> get() = _showDesignerExceptions
    val stickyScrollEnabled: IOptProperty<Boolean> get() = _stickyScrollEnabled
    val inlayHintsEnabled: IOptProperty<Boolean> get() = _inlayHintsEnabled
    val paramHintsEnabled: IOptProperty<Boolean> get() = _paramHintsEnabled
    val pushToHintEnabled: IOptProperty<Boolean> get() = _pushToHintEnabled
    // The Int is sent as given with no unit conversion or bounds applied here, so a value of 500
    // set on one side reads as 500 on the other.
    val pushToHintLongTapDurationInMilliseconds: IOptProperty<Int> get() = _pushToHintLongTapDurationInMilliseconds
    val docCommentRenderingEnabled: IOptProperty<Boolean> get() = _docCommentRenderingEnabled
    val isBreadcrumbsShown: IOptProperty<Boolean> get() = _isBreadcrumbsShown
    val isBreadcrumbsAbove: IOptProperty<Boolean> get() = _isBreadcrumbsAbove
    val rainbowOnLanguages: IOptProperty<String> get() = _rainbowOnLanguages
    // Exposed as a mutable async property, unlike backendLocaleAndRegion, which is a plain
    // IProperty; both hold a nullable LocaleAndRegionModel and start at null rather than unset.
    val frontendLocaleAndRegion: IMutableAsyncProperty<LocaleAndRegionModel?> get() = _frontendLocaleAndRegion
    val backendLocaleAndRegion: IProperty<LocaleAndRegionModel?> get() = _backendLocaleAndRegion
    // Only IAsyncSignal is exposed, matching the async flag set on the underlying signal in the
    // first init block; a signal keeps no value, so a listener that subscribes late sees only
    // changes fired after it subscribed.
    val settingsChanges: IAsyncSignal<SettingChangeModel> get() = _settingsChanges
    // Readiness is kept per RdProjectId; a project with no entry is absent from the map, a case
    // readers must tell apart from an entry holding false.
    val projectIsReady: IMutableViewableMap<RdProjectId, Boolean> get() = _projectIsReady
    //initializer
    init {
        // Sets optimizeNested on each map and property listed here; defaultEncoding, fileEncodings
        // and settingsChanges are not in this list and keep the framework's default, so a newly
        // added member needs an explicit choice about being listed.
        _protocolStorage.optimizeNested = true
        _lowPriorityProtocolStorage.optimizeNested = true
        _rightMargin.optimizeNested = true
        _virtualSpace.optimizeNested = true
        _lineSeparator.optimizeNested = true
        _matchCase.optimizeNested = true
        _isSelectAutopopupSuggestionsByChars.optimizeNested = true
        _insertPairBracket.optimizeNested = true
        _insertPairQuote.optimizeNested = true
        _surroundSelectionOnTyping.optimizeNested = true
        _reformatBlockOnClosingBrace.optimizeNested = true
        _useCamelHumps.optimizeNested = true
        _isMouseClickSelectionHonorsCamelWords.optimizeNested = true
        _isIndentGuidesShown.optimizeNested = true
        _customSoftWrapIndent.optimizeNested = true
        _insertPairBraceOnEnter.optimizeNested = true
        _reformatOnPaste.optimizeNested = true
        _smartBackspace.optimizeNested = true
        _smartIndent.optimizeNested = true
        _noBomForNewFiles.optimizeNested = true
        _showBuildProgressOnStatusBar.optimizeNested = true
        _showBuildProgressOnTaskBar.optimizeNested = true
        _switchToTreeViewForEvents.optimizeNested = true
        _showResultAfterBuild.optimizeNested = true
        _showBuildProgressInToolWindow.optimizeNested = true
        _winFormsEnabled.optimizeNested = true
        _showDesignerExceptions.optimizeNested = true
        _stickyScrollEnabled.optimizeNested = true
        _inlayHintsEnabled.optimizeNested = true
        _paramHintsEnabled.optimizeNested = true
        _pushToHintEnabled.optimizeNested = true
        _pushToHintLongTapDurationInMilliseconds.optimizeNested = true
        _docCommentRenderingEnabled.optimizeNested = true
        _isBreadcrumbsShown.optimizeNested = true
        _isBreadcrumbsAbove.optimizeNested = true
        _rainbowOnLanguages.optimizeNested = true
        _frontendLocaleAndRegion.optimizeNested = true
        _backendLocaleAndRegion.optimizeNested = true
        _projectIsReady.optimizeNested = true
        
        // Marks the change signal async, the counterpart of the IAsyncSignal type its getter
        // returns; no other member is given this flag.
        _settingsChanges.async = true
    }
    
    // Adds each member to the framework's bindable children under a name, in declaration order; a
    // member constructed but left out of this list would not be bound together with the model, and
    // each name must be distinct from the others.
    init {
        // Each name string here repeats its Kotlin property name; changing a string changes the
        // name the member is registered under without touching its getter or its label in print.
        bindableChildren.add("protocolStorage" to _protocolStorage)
        bindableChildren.add("lowPriorityProtocolStorage" to _lowPriorityProtocolStorage)
        bindableChildren.add("defaultEncoding" to _defaultEncoding)
        bindableChildren.add("fileEncodings" to _fileEncodings)
        bindableChildren.add("rightMargin" to _rightMargin)
        bindableChildren.add("virtualSpace" to _virtualSpace)
        bindableChildren.add("lineSeparator" to _lineSeparator)
        bindableChildren.add("matchCase" to _matchCase)
        bindableChildren.add("isSelectAutopopupSuggestionsByChars" to _isSelectAutopopupSuggestionsByChars)
        bindableChildren.add("insertPairBracket" to _insertPairBracket)
        bindableChildren.add("insertPairQuote" to _insertPairQuote)
        bindableChildren.add("surroundSelectionOnTyping" to _surroundSelectionOnTyping)
        bindableChildren.add("reformatBlockOnClosingBrace" to _reformatBlockOnClosingBrace)
        bindableChildren.add("useCamelHumps" to _useCamelHumps)
        bindableChildren.add("isMouseClickSelectionHonorsCamelWords" to _isMouseClickSelectionHonorsCamelWords)
        bindableChildren.add("isIndentGuidesShown" to _isIndentGuidesShown)
        bindableChildren.add("customSoftWrapIndent" to _customSoftWrapIndent)
        bindableChildren.add("insertPairBraceOnEnter" to _insertPairBraceOnEnter)
        bindableChildren.add("reformatOnPaste" to _reformatOnPaste)
        bindableChildren.add("smartBackspace" to _smartBackspace)
        bindableChildren.add("smartIndent" to _smartIndent)
        bindableChildren.add("noBomForNewFiles" to _noBomForNewFiles)
        bindableChildren.add("showBuildProgressOnStatusBar" to _showBuildProgressOnStatusBar)
        bindableChildren.add("showBuildProgressOnTaskBar" to _showBuildProgressOnTaskBar)
        bindableChildren.add("switchToTreeViewForEvents" to _switchToTreeViewForEvents)
        bindableChildren.add("showResultAfterBuild" to _showResultAfterBuild)
        bindableChildren.add("showBuildProgressInToolWindow" to _showBuildProgressInToolWindow)
        bindableChildren.add("winFormsEnabled" to _winFormsEnabled)
        bindableChildren.add("showDesignerExceptions" to _showDesignerExceptions)
        bindableChildren.add("stickyScrollEnabled" to _stickyScrollEnabled)
        bindableChildren.add("inlayHintsEnabled" to _inlayHintsEnabled)
        bindableChildren.add("paramHintsEnabled" to _paramHintsEnabled)
        bindableChildren.add("pushToHintEnabled" to _pushToHintEnabled)
        bindableChildren.add("pushToHintLongTapDurationInMilliseconds" to _pushToHintLongTapDurationInMilliseconds)
        bindableChildren.add("docCommentRenderingEnabled" to _docCommentRenderingEnabled)
        bindableChildren.add("isBreadcrumbsShown" to _isBreadcrumbsShown)
        bindableChildren.add("isBreadcrumbsAbove" to _isBreadcrumbsAbove)
        bindableChildren.add("rainbowOnLanguages" to _rainbowOnLanguages)
        bindableChildren.add("frontendLocaleAndRegion" to _frontendLocaleAndRegion)
        bindableChildren.add("backendLocaleAndRegion" to _backendLocaleAndRegion)
        // The change signal is listed like the stateful members, so it is bound together with
        // them.
        bindableChildren.add("settingsChanges" to _settingsChanges)
        bindableChildren.add("projectIsReady" to _projectIsReady)
    }
    
    //secondary constructor
    private constructor(): this(
        RdMap<KeyPathComponents, PredefinedValue>(KeyPathComponents, AbstractPolymorphic(PredefinedValue)),
        RdMap<KeyPathComponents, PredefinedValue>(KeyPathComponents, AbstractPolymorphic(PredefinedValue)),
        RdOptionalProperty<DocumentEncoding>(DocumentEncoding),
        RdMap<String, DocumentEncoding>(FrameworkMarshallers.String, DocumentEncoding),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<LineSeparators>(LineSeparators.marshaller),
        RdOptionalProperty<MatchCase>(MatchCase.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<ReformatOnPasteKind>(ReformatOnPasteKind.marshaller),
        RdOptionalProperty<SmartBackspaceKind>(SmartBackspaceKind.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<WhenShowBuildResultMode>(WhenShowBuildResultMode.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        AsyncRdProperty<LocaleAndRegionModel?>(null, __LocaleAndRegionModelNullableSerializer),
        RdProperty<LocaleAndRegionModel?>(null, __LocaleAndRegionModelNullableSerializer),
        RdSignal<SettingChangeModel>(SettingChangeModel),
        RdMap<RdProjectId, Boolean>(RdProjectId, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Writes a header line, then each member on its own indented line as name = value through
        // the member's own print, in declaration order, and ends with a closing parenthesis that
        // is not followed by a newline.
        printer.println("SettingsModel (")
        // The indent block runs with the printer as its receiver, so the bare print and println
        // calls inside write to the same printer the members print into, one level deeper.
        printer.indent {
            print("protocolStorage = "); _protocolStorage.print(printer); println()
            print("lowPriorityProtocolStorage = "); _lowPriorityProtocolStorage.print(printer); println()
            print("defaultEncoding = "); _defaultEncoding.print(printer); println()
            print("fileEncodings = "); _fileEncodings.print(printer); println()
            print("rightMargin = "); _rightMargin.print(printer); println()
            print("virtualSpace = "); _virtualSpace.print(printer); println()
            print("lineSeparator = "); _lineSeparator.print(printer); println()
            print("matchCase = "); _matchCase.print(printer); println()
            print("isSelectAutopopupSuggestionsByChars = "); _isSelectAutopopupSuggestionsByChars.print(printer); println()
            print("insertPairBracket = "); _insertPairBracket.print(printer); println()
            print("insertPairQuote = "); _insertPairQuote.print(printer); println()
            print("surroundSelectionOnTyping = "); _surroundSelectionOnTyping.print(printer); println()
            print("reformatBlockOnClosingBrace = "); _reformatBlockOnClosingBrace.print(printer); println()
            print("useCamelHumps = "); _useCamelHumps.print(printer); println()
            print("isMouseClickSelectionHonorsCamelWords = "); _isMouseClickSelectionHonorsCamelWords.print(printer); println()
            print("isIndentGuidesShown = "); _isIndentGuidesShown.print(printer); println()
            print("customSoftWrapIndent = "); _customSoftWrapIndent.print(printer); println()
            print("insertPairBraceOnEnter = "); _insertPairBraceOnEnter.print(printer); println()
            print("reformatOnPaste = "); _reformatOnPaste.print(printer); println()
            print("smartBackspace = "); _smartBackspace.print(printer); println()
            print("smartIndent = "); _smartIndent.print(printer); println()
            print("noBomForNewFiles = "); _noBomForNewFiles.print(printer); println()
            print("showBuildProgressOnStatusBar = "); _showBuildProgressOnStatusBar.print(printer); println()
            print("showBuildProgressOnTaskBar = "); _showBuildProgressOnTaskBar.print(printer); println()
            print("switchToTreeViewForEvents = "); _switchToTreeViewForEvents.print(printer); println()
            print("showResultAfterBuild = "); _showResultAfterBuild.print(printer); println()
            print("showBuildProgressInToolWindow = "); _showBuildProgressInToolWindow.print(printer); println()
            print("winFormsEnabled = "); _winFormsEnabled.print(printer); println()
            print("showDesignerExceptions = "); _showDesignerExceptions.print(printer); println()
            print("stickyScrollEnabled = "); _stickyScrollEnabled.print(printer); println()
            print("inlayHintsEnabled = "); _inlayHintsEnabled.print(printer); println()
            print("paramHintsEnabled = "); _paramHintsEnabled.print(printer); println()
            print("pushToHintEnabled = "); _pushToHintEnabled.print(printer); println()
            print("pushToHintLongTapDurationInMilliseconds = "); _pushToHintLongTapDurationInMilliseconds.print(printer); println()
            print("docCommentRenderingEnabled = "); _docCommentRenderingEnabled.print(printer); println()
            print("isBreadcrumbsShown = "); _isBreadcrumbsShown.print(printer); println()
            print("isBreadcrumbsAbove = "); _isBreadcrumbsAbove.print(printer); println()
            print("rainbowOnLanguages = "); _rainbowOnLanguages.print(printer); println()
            print("frontendLocaleAndRegion = "); _frontendLocaleAndRegion.print(printer); println()
            print("backendLocaleAndRegion = "); _backendLocaleAndRegion.print(printer); println()
            print("settingsChanges = "); _settingsChanges.print(printer); println()
            print("projectIsReady = "); _projectIsReady.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SettingsModel   {
        // Deep-clones every member and passes the clones to the primary constructor in the same
        // positional order, so the copy runs both init blocks again and gets the same flags and
        // bindable-child list as the original; two members of equal type placed in each other's
        // position, such as the insertPairBracket and insertPairQuote clones, would still compile
        // but exchange their values.
        return SettingsModel(
            _protocolStorage.deepClonePolymorphic(),
            _lowPriorityProtocolStorage.deepClonePolymorphic(),
            _defaultEncoding.deepClonePolymorphic(),
            _fileEncodings.deepClonePolymorphic(),
            _rightMargin.deepClonePolymorphic(),
            _virtualSpace.deepClonePolymorphic(),
            _lineSeparator.deepClonePolymorphic(),
            _matchCase.deepClonePolymorphic(),
            _isSelectAutopopupSuggestionsByChars.deepClonePolymorphic(),
            _insertPairBracket.deepClonePolymorphic(),
            _insertPairQuote.deepClonePolymorphic(),
            _surroundSelectionOnTyping.deepClonePolymorphic(),
            _reformatBlockOnClosingBrace.deepClonePolymorphic(),
            _useCamelHumps.deepClonePolymorphic(),
            _isMouseClickSelectionHonorsCamelWords.deepClonePolymorphic(),
            _isIndentGuidesShown.deepClonePolymorphic(),
            _customSoftWrapIndent.deepClonePolymorphic(),
            _insertPairBraceOnEnter.deepClonePolymorphic(),
            _reformatOnPaste.deepClonePolymorphic(),
            _smartBackspace.deepClonePolymorphic(),
            _smartIndent.deepClonePolymorphic(),
            _noBomForNewFiles.deepClonePolymorphic(),
            _showBuildProgressOnStatusBar.deepClonePolymorphic(),
            _showBuildProgressOnTaskBar.deepClonePolymorphic(),
            _switchToTreeViewForEvents.deepClonePolymorphic(),
            _showResultAfterBuild.deepClonePolymorphic(),
            _showBuildProgressInToolWindow.deepClonePolymorphic(),
            _winFormsEnabled.deepClonePolymorphic(),
            _showDesignerExceptions.deepClonePolymorphic(),
            _stickyScrollEnabled.deepClonePolymorphic(),
            _inlayHintsEnabled.deepClonePolymorphic(),
            _paramHintsEnabled.deepClonePolymorphic(),
            _pushToHintEnabled.deepClonePolymorphic(),
            _pushToHintLongTapDurationInMilliseconds.deepClonePolymorphic(),
            _docCommentRenderingEnabled.deepClonePolymorphic(),
            _isBreadcrumbsShown.deepClonePolymorphic(),
            _isBreadcrumbsAbove.deepClonePolymorphic(),
            _rainbowOnLanguages.deepClonePolymorphic(),
            _frontendLocaleAndRegion.deepClonePolymorphic(),
            _backendLocaleAndRegion.deepClonePolymorphic(),
            _settingsChanges.deepClonePolymorphic(),
            _projectIsReady.deepClonePolymorphic()
        )
    }
    // Reports the Default threading kind to the framework for this extension; beyond this, the
    // only threading-related setting in the class is the async flag on settingsChanges.
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
