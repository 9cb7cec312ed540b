/*
 * Models a window in a remote UI tree that is kept in sync over the rd protocol. It extends the
 * panel model with an optional owner reference and a focusable-window-state property. The
 * companion marshaller writes the inherited panel members in a fixed order and then appends the
 * owner and the focusable flag. Its read method consumes that same order and rebuilds the window
 * with its wire id. The secondary constructor creates fresh empty reactive members for a new
 * window, while the protected primary constructor takes members that are already built by read,
 * deepClone or readUnknownInstance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The primary constructor receives every reactive member already built, so its caller decides
 * whether each one is fresh, read from the wire or cloned. All members except owner and
 * _focusableWindowState are forwarded to LxPanel in the order the panel takes them.
 */
open class LxWindow protected constructor(
    val owner : LxWindowRef?,
    protected val _focusableWindowState : RdOptionalProperty<Boolean>,
    layoutSource: LuxLayoutSource,
    _minimumSize : RdOptionalProperty<LxSize>,
    _maximumSize : RdOptionalProperty<LxSize>,
    _preferredSize : RdOptionalProperty<LxSize>,
    _inputLocation : RdProperty<LxRect?>,
    graphics : LxGraphics,
    info : LxAbstractComponentInfo,
    _localComponents : RdMap<LxLocalComponentId, LxLocalComponent>,
    _size : RdOptionalProperty<LxSize>,
    _visible : RdOptionalProperty<Boolean>,
    _position : RdOptionalProperty<LxPoint>,
    _cursor : RdOptionalProperty<LxCursor>,
    _graphicsConfiguration : RdOptionalProperty<RemoteGraphicsConfigurationModel>,
    _events : RdSignal<LxEvent>,
    _unprocessedKeyEvents : RdSignal<LxKeyEvent>,
    _forceRepaint : RdCall<Unit, Unit>
) : LxPanel(layoutSource, _minimumSize, _maximumSize, _preferredSize, _inputLocation, graphics, info, _localComponents, _size, _visible, _position, _cursor, _graphicsConfiguration, _events, _unprocessedKeyEvents, _forceRepaint)
{
    //fields
    val focusableWindowState: IOptProperty<Boolean> get() = _focusableWindowState

    //initializer
    init {
        _focusableWindowState.optimizeNested = true
        // Registering the property under the name "focusableWindowState" puts it among the
        // bindable children next to the panel's own members. The flag on the line above is set
        // before this registration.
        bindableChildren.add("focusableWindowState" to _focusableWindowState)
    }

    //secondary constructor
    constructor(
        owner : LxWindowRef?,
        layoutSource: LuxLayoutSource,
        info : LxAbstractComponentInfo
    ) : this(
        owner,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        layoutSource,
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<LxSize>(LxSize),
        RdProperty<LxRect?>(null, __LxRectNullableSerializer),
        LxGraphics(),
        info,
        RdMap<LxLocalComponentId, LxLocalComponent>(LxLocalComponentId, AbstractPolymorphic(LxLocalComponent)),
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<LxPoint>(LxPoint),
        RdOptionalProperty<LxCursor>(AbstractPolymorphic(LxCursor)),
        RdOptionalProperty<RemoteGraphicsConfigurationModel>(RemoteGraphicsConfigurationModel),
        RdSignal<LxEvent>(AbstractPolymorphic(LxEvent)),
        RdSignal<LxKeyEvent>(LxKeyEvent),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output lists owner and focusableWindowState first, then the inherited members in
        // constructor order. Each property prints its own current state.
        printer.println("LxWindow (")
        printer.indent {
            print("owner = "); owner.print(printer); println()
            print("focusableWindowState = "); _focusableWindowState.print(printer); println()
            print("layoutSource = "); layoutSource.print(printer); println()
            print("minimumSize = "); _minimumSize.print(printer); println()
            print("maximumSize = "); _maximumSize.print(printer); println()
            print("preferredSize = "); _preferredSize.print(printer); println()
            print("inputLocation = "); _inputLocation.print(printer); println()
            print("graphics = "); graphics.print(printer); println()
            print("info = "); info.print(printer); println()
            print("localComponents = "); _localComponents.print(printer); println()
            print("size = "); _size.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            print("position = "); _position.print(printer); println()
            print("cursor = "); _cursor.print(printer); println()
            print("graphicsConfiguration = "); _graphicsConfiguration.print(printer); println()
            print("events = "); _events.print(printer); println()
            print("unprocessedKeyEvents = "); _unprocessedKeyEvents.print(printer); println()
            print("forceRepaint = "); _forceRepaint.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the enclosing printer decides
        // what follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxWindow  {
        // owner, layoutSource and info are passed as-is, so the clone shares them with the
        // original. Every reactive member and the graphics model get their own copy through
        // deepClonePolymorphic. Because the clone goes through the primary constructor, the init
        // block registers its focusableWindowState property again.
        return LxWindow(
            owner,
            _focusableWindowState.deepClonePolymorphic(),
            layoutSource,
            _minimumSize.deepClonePolymorphic(),
            _maximumSize.deepClonePolymorphic(),
            _preferredSize.deepClonePolymorphic(),
            _inputLocation.deepClonePolymorphic(),
            graphics.deepClonePolymorphic(),
            info,
            _localComponents.deepClonePolymorphic(),
            _size.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            _position.deepClonePolymorphic(),
            _cursor.deepClonePolymorphic(),
            _graphicsConfiguration.deepClonePolymorphic(),
            _events.deepClonePolymorphic(),
            _unprocessedKeyEvents.deepClonePolymorphic(),
            _forceRepaint.deepClonePolymorphic()
        )
    }

    /**
     * The companion is both the marshaller for LxWindow and its abstract declaration, which is
     * what lets it rebuild instances of subtypes this side has no marshaller for.
     */
    companion object : IMarshaller<LxWindow>, IAbstractDeclaration<LxWindow> {
        override val _type: KClass<LxWindow> = LxWindow::class

        /**
         * This is the fixed type id used to pick this marshaller for polymorphic values. Each
         * access creates a new RdId, but always with the same value.
         */
        override val id: RdId get() = RdId(18404979908047L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxWindow  {
            // The instance id comes first on the wire, as in write. It is attached at the end
            // through withId, so the rebuilt window keeps the identity it had on the writing side.
            val id = RdId.read(buffer)
            // Fields from here through forceRepaint are the inherited panel members. They must be
            // read in exactly the order write emits them, because the buffer carries no field
            // names.
            val layoutSource = buffer.readEnum<LuxLayoutSource>()
            val minimumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val maximumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val preferredSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            // inputLocation uses the nullable LxRect serializer, so an absent rectangle
            // round-trips as null.
            val inputLocation = RdProperty.read(ctx, buffer, __LxRectNullableSerializer)
            val graphics = LxGraphics.read(ctx, buffer)
            // info is declared by its abstract type, so its concrete subtype is resolved from the
            // type id that writePolymorphic put in front of it.
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo.Companion)
            val localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val size = RdOptionalProperty.read(ctx, buffer, LxSize)
            val visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val position = RdOptionalProperty.read(ctx, buffer, LxPoint)
            val cursor = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(LxCursor))
            val graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            val forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // One boolean says whether an owner follows. False means no owner bytes and null here;
            // true means a polymorphic LxWindowRef comes next.
            val owner = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, LxWindowRef.Companion) else null
            // The window's own property is last on the wire, after the owner, which mirrors write.
            val focusableWindowState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return LxWindow(owner, focusableWindowState, layoutSource, minimumSize, maximumSize, preferredSize, inputLocation, graphics, info, localComponents, size, visible, position, cursor, graphicsConfiguration, events, unprocessedKeyEvents, forceRepaint).withId(id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxWindow)  {
            // This order is the contract read depends on: id, the layoutSource enum, the panel
            // members, then owner, then focusableWindowState.
            value.rdid.write(buffer)
            buffer.writeEnum(value.layoutSource)
            RdOptionalProperty.write(ctx, buffer, value._minimumSize)
            RdOptionalProperty.write(ctx, buffer, value._maximumSize)
            RdOptionalProperty.write(ctx, buffer, value._preferredSize)
            RdProperty.write(ctx, buffer, value._inputLocation)
            LxGraphics.write(ctx, buffer, value.graphics)
            ctx.serializers.writePolymorphic(ctx, buffer, value.info)
            RdMap.write(ctx, buffer, value._localComponents)
            RdOptionalProperty.write(ctx, buffer, value._size)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._position)
            RdOptionalProperty.write(ctx, buffer, value._cursor)
            RdOptionalProperty.write(ctx, buffer, value._graphicsConfiguration)
            RdSignal.write(ctx, buffer, value._events)
            RdSignal.write(ctx, buffer, value._unprocessedKeyEvents)
            RdCall.write(ctx, buffer, value._forceRepaint)
            // writeNullable emits the presence flag that read checks before the owner. For a null
            // owner only that flag is written.
            buffer.writeNullable(value.owner) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._focusableWindowState)
        }

        @Suppress("DuplicatedCode", "RedundantVisibilityModifier")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxWindow  {
            // The position is taken before the id, so size covers the whole object. For example,
            // with a start at 100, a size of 60 and the known fields ending at 140, the remaining
            // 20 bytes are copied into unknownBytes.
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val owner = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, LxWindowRef.Companion) else null
            val focusableWindowState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val layoutSource = buffer.readEnum<LuxLayoutSource>()
            val minimumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val maximumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val preferredSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val inputLocation = RdProperty.read(ctx, buffer, __LxRectNullableSerializer)
            val graphics = LxGraphics.read(ctx, buffer)
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo.Companion)
            val localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val _size = RdOptionalProperty.read(ctx, buffer, LxSize)
            val visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val position = RdOptionalProperty.read(ctx, buffer, LxPoint)
            val cursor = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(LxCursor))
            val graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            // After forceRepaint the buffer points past every field this class knows. Everything
            // up to objectStartPosition plus size belongs to the unrecognised subtype.
            val forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // keep the bytes of fields this side doesn't know about
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            // The result is an LxWindow_Unknown that carries unknownId and the kept bytes, and it
            // gets the wire id just as a normal read does.
            return LxWindow_Unknown(owner, focusableWindowState, layoutSource, minimumSize, maximumSize, preferredSize, inputLocation, graphics, info, localComponents, _size, visible, position, cursor, graphicsConfiguration, events, unprocessedKeyEvents, forceRepaint, unknownId, unknownBytes).withId(id)
        }

        /**
         * One nullable LxRect marshaller is shared by the secondary constructor, read and
         * readUnknownInstance for the inputLocation property.
         */
        private val __LxRectNullableSerializer = LxRect.nullable()
    }
}
