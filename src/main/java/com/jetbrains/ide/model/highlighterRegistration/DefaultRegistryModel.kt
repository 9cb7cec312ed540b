/*
 * A bindable model that publishes four signals: a colors scheme, a list of demo text tag mappings,
 * a color settings page and a list of highlight severities. Each signal is backed by an `RdSignal`
 * that is registered as a named bindable child. The public no-argument constructor creates fresh
 * signals with the serializer for each payload. The companion's `read` instead restores an id and
 * four signals from a buffer and attaches that id. `init` runs on every path, so the async flag
 * and the child registrations always apply. Callers reach the signals only through the `ISignal`
 * and `IAsyncSignal` views.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Takes ready-made signals. It is used by the public constructor, by `read` and by `deepClone`.
 */
class DefaultRegistryModel private constructor(
    private val _colorsScheme: RdSignal<ColorsSchemeModel>,
    private val _demoTextTagsMap: RdSignal<List<DemoTextTagAndTextAttributesKey>>,
    private val _colorSettingsPage: RdSignal<ColorSettingsPageModel>,
    private val _severities: RdSignal<List<HighlightSeverityModel>>
) : AbstractRegistryModel()
{
    init {
        // Makes fires of `colorSettingsPage` asynchronous. This matches its public type,
        // `IAsyncSignal`. The other three signals stay synchronous.
        _colorSettingsPage.async = true
        // Registers each signal under a string key so that binding this model also binds the
        // child. Each key must stay unique within the model.
        bindableChildren.add("colorsScheme" to _colorsScheme)
        bindableChildren.add("demoTextTagsMap" to _demoTextTagsMap)
        bindableChildren.add("colorSettingsPage" to _colorSettingsPage)
        bindableChildren.add("severities" to _severities)
    }
    
    companion object : IMarshaller<DefaultRegistryModel> {
        override val _type: KClass<DefaultRegistryModel> = DefaultRegistryModel::class
        override val id: RdId get() = RdId(-4255356799366909730)
        
        
        /**
         * The list serializers are created once. The public constructor and `read` share them, so
         * both paths encode list elements the same way.
         */
        private val __DemoTextTagAndTextAttributesKeyListSerializer = DemoTextTagAndTextAttributesKey.list()
        private val __HighlightSeverityModelListSerializer = HighlightSeverityModel.list()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultRegistryModel  {
            // The id comes first because `write` emits `rdid` before the signals. The four signals
            // follow in the same order as in `write`.
            val _id = RdId.read(buffer)
            val _colorsScheme = RdSignal.read(ctx, buffer, ColorsSchemeModel)
            val _demoTextTagsMap = RdSignal.read(ctx, buffer, __DemoTextTagAndTextAttributesKeyListSerializer)
            val _colorSettingsPage = RdSignal.read(ctx, buffer, ColorSettingsPageModel)
            val _severities = RdSignal.read(ctx, buffer, __HighlightSeverityModelListSerializer)
            // `withId` gives the rebuilt model the id that was read. Without it, the model would
            // lack the id written by the sender.
            return DefaultRegistryModel(_colorsScheme, _demoTextTagsMap, _colorSettingsPage, _severities).withId(_id)
        }
        
        /**
         * Writes the id, then each signal in the fixed order that `read` expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultRegistryModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._colorsScheme)
            RdSignal.write(ctx, buffer, value._demoTextTagsMap)
            RdSignal.write(ctx, buffer, value._colorSettingsPage)
            RdSignal.write(ctx, buffer, value._severities)
        }
        
        
    }
    /**
     * The getters hide the `RdSignal` type and return only the signal interfaces.
     */
    val colorsScheme: ISignal<ColorsSchemeModel> get() = _colorsScheme
    val demoTextTagsMap: ISignal<List<DemoTextTagAndTextAttributesKey>> get() = _demoTextTagsMap
    val colorSettingsPage: IAsyncSignal<ColorSettingsPageModel> get() = _colorSettingsPage
    val severities: ISignal<List<HighlightSeverityModel>> get() = _severities
    
    /**
     * Builds a new model whose signals carry no values yet. Each signal gets the marshaller or
     * list serializer for its payload type.
     */
    constructor() : this(
        RdSignal<ColorsSchemeModel>(ColorsSchemeModel),
        RdSignal<List<DemoTextTagAndTextAttributesKey>>(__DemoTextTagAndTextAttributesKeyListSerializer),
        RdSignal<ColorSettingsPageModel>(ColorSettingsPageModel),
        RdSignal<List<HighlightSeverityModel>>(__HighlightSeverityModelListSerializer)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("DefaultRegistryModel (")
        printer.indent {
            print("colorsScheme = "); _colorsScheme.print(printer); println()
            print("demoTextTagsMap = "); _demoTextTagsMap.print(printer); println()
            print("colorSettingsPage = "); _colorSettingsPage.print(printer); println()
            print("severities = "); _severities.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds the clone through the private constructor, so `init` runs again. The clone gets its
     * own async flag and child registrations. `withId` is not called here.
     */
    override fun deepClone(): DefaultRegistryModel  {
        return DefaultRegistryModel(
            _colorsScheme.deepClonePolymorphic(),
            _demoTextTagsMap.deepClonePolymorphic(),
            _colorSettingsPage.deepClonePolymorphic(),
            _severities.deepClonePolymorphic()
        )
    }
}
