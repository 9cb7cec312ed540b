/*
 * A session object shared over the rd protocol. It holds a fixed list of host settings, two
 * boolean properties, three unit signals, a string-keyed map of configurable models, and two
 * string signals. The companion marshaller writes the entity id and then every member in one fixed
 * order, and read consumes them in that same order. Both init blocks run for every construction
 * path, so optimizeNested is set and the named bindable children are registered. The secondary
 * constructor builds fresh members, with both properties starting at false, and deepClone copies
 * the reactive members but shares the list.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**GENERATED-START*/

class RemoteSettingsSession private constructor(
    val allHostSettings: List<ConfigurableInfo>,
    private val _plannedToDispose: RdProperty<Boolean>,
    private val _canBeDisposed: RdProperty<Boolean>,
    private val _show: RdSignal<Unit>,
    private val _apply: RdSignal<Unit>,
    private val _cancel: RdSignal<Unit>,
    private val _configurablesModels: RdMap<String, ConfigurableModel>,
    private val _navigate: RdSignal<String>,
    private val _updateSpotlights: RdSignal<String?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RemoteSettingsSession> {
        override val _type: KClass<RemoteSettingsSession> = RemoteSettingsSession::class
        override val id: RdId get() = RdId(-5724932248261782150)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteSettingsSession  {
            // The entity id comes first because write emits rdid before any field. Every later
            // read must keep write's order exactly, since the buffer carries no field names and
            // any swap would misread the rest of the stream.
            val _id = RdId.read(buffer)
            val allHostSettings = buffer.readList { ConfigurableInfo.read(ctx, buffer) }
            val _plannedToDispose = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _canBeDisposed = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _show = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _apply = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _cancel = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _configurablesModels = RdMap.read(ctx, buffer, FrameworkMarshallers.String, ConfigurableModel)
            val _navigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            // This uses the companion's nullable string marshaller, so a null spotlight value can
            // be read back, unlike navigate, which uses the plain string marshaller.
            val _updateSpotlights = RdSignal.read(ctx, buffer, __StringNullableSerializer)
            val res = RemoteSettingsSession(
                allHostSettings,
                _plannedToDispose,
                _canBeDisposed,
                _show,
                _apply,
                _cancel,
                _configurablesModels,
                _navigate,
                _updateSpotlights
            )
            // Attaching the id read from the buffer gives the new object the same identity as the
            // entity that was written.
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteSettingsSession)  {
            value.rdid.write(buffer)
            // Each element is written with ConfigurableInfo's own marshaller after the list, and
            // read rebuilds it with readList in the same position. The list is a plain value, not
            // a reactive member, so it is sent only as part of this object.
            buffer.writeList(value.allHostSettings) { v -> ConfigurableInfo.write(ctx, buffer, v)   }
            RdProperty.write(ctx, buffer, value._plannedToDispose)
            RdProperty.write(ctx, buffer, value._canBeDisposed)
            RdSignal.write(ctx, buffer, value._show)
            RdSignal.write(ctx, buffer, value._apply)
            RdSignal.write(ctx, buffer, value._cancel)
            RdMap.write(ctx, buffer, value._configurablesModels)
            RdSignal.write(ctx, buffer, value._navigate)
            RdSignal.write(ctx, buffer, value._updateSpotlights)
        }
        
        /**
         * The secondary constructor also uses this marshaller for updateSpotlights, so locally
         * built sessions and deserialized ones carry the same value type.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }
    //fields
    val plannedToDispose: IProperty<Boolean> get() = _plannedToDispose
    val canBeDisposed: IProperty<Boolean> get() = _canBeDisposed
    val show: ISignal<Unit> get() = _show
    val apply: ISignal<Unit> get() = _apply
    val cancel: ISignal<Unit> get() = _cancel
    val configurablesModels: IMutableViewableMap<String, ConfigurableModel> get() = _configurablesModels
    val navigate: ISignal<String> get() = _navigate
    val updateSpotlights: ISignal<String?> get() = _updateSpotlights
    //initializer
    init {
        // Only the two boolean properties get this flag; the signals and the map keep their
        // default.
        _plannedToDispose.optimizeNested = true
        _canBeDisposed.optimizeNested = true
    }
    
    init {
        // Each reactive member is registered under its name in this order, so binding the session
        // also binds it. allHostSettings is not registered because it is a plain list.
        bindableChildren.add("plannedToDispose" to _plannedToDispose)
        bindableChildren.add("canBeDisposed" to _canBeDisposed)
        bindableChildren.add("show" to _show)
        bindableChildren.add("apply" to _apply)
        bindableChildren.add("cancel" to _cancel)
        bindableChildren.add("configurablesModels" to _configurablesModels)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("updateSpotlights" to _updateSpotlights)
    }
    
    //secondary constructor
    
    constructor(
        allHostSettings: List<ConfigurableInfo>
    ) : this(
        allHostSettings,
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdMap<String, ConfigurableModel>(FrameworkMarshallers.String, ConfigurableModel),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String?>(__StringNullableSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output names every member, including the non-reactive list, and nests them inside
        // one indented block that is closed by the final parenthesis.
        printer.println("RemoteSettingsSession (")
        printer.indent {
            print("allHostSettings = "); allHostSettings.print(printer); println()
            print("plannedToDispose = "); _plannedToDispose.print(printer); println()
            print("canBeDisposed = "); _canBeDisposed.print(printer); println()
            print("show = "); _show.print(printer); println()
            print("apply = "); _apply.print(printer); println()
            print("cancel = "); _cancel.print(printer); println()
            print("configurablesModels = "); _configurablesModels.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("updateSpotlights = "); _updateSpotlights.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RemoteSettingsSession   {
        // The reactive members are cloned with deepClonePolymorphic, while allHostSettings is
        // passed by reference, so the clone shares that list.
        return RemoteSettingsSession(
            allHostSettings,
            _plannedToDispose.deepClonePolymorphic(),
            _canBeDisposed.deepClonePolymorphic(),
            _show.deepClonePolymorphic(),
            _apply.deepClonePolymorphic(),
            _cancel.deepClonePolymorphic(),
            _configurablesModels.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _updateSpotlights.deepClonePolymorphic()
        )
    }
}

/**GENERATED-END*/
