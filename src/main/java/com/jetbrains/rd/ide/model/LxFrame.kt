/*
 * Defines a frame model that extends LxWindow with two optional reactive properties, a title and a
 * resizable flag, plus a companion marshaller that moves frames over the rd protocol. The read
 * method rebuilds a frame by consuming the identifier, every inherited window member and then the
 * two frame properties, in the same order that write emits them. The readUnknownInstance method
 * builds an LxFrame_Unknown for an unrecognised type id and keeps the trailing bytes. Both read
 * paths and deepClone use the protected constructor, which takes ready-made properties; the public
 * secondary constructor instead creates empty ones from the companion's serializers.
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
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

/**
 * The constructor is protected and takes every member already built, so the marshaller and
 * deepClone can pass in deserialized or cloned properties. Only _title and _resizable are stored
 * here; the other arguments are forwarded unchanged, in LxWindow's parameter order, to the
 * superclass.
 */
open class LxFrame protected constructor (
    protected val _title: RdOptionalProperty<String>,
    protected val _resizable: RdOptionalProperty<Boolean>,
    owner: LxWindowRef?,
    _focusableWindowState: RdOptionalProperty<Boolean>,
    layoutSource: LuxLayoutSource,
    _minimumSize: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _maximumSize: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _preferredSize: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _inputLocation: RdProperty<LxRect?>,
    graphics: LxGraphics,
    info: LxAbstractComponentInfo,
    _localComponents: RdMap<LxLocalComponentId, LxLocalComponent>,
    _size: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _visible: RdOptionalProperty<Boolean>,
    _position: RdOptionalProperty<com.jetbrains.rd.ide.model.LxPoint>,
    _cursor: RdOptionalProperty<LxCursor>,
    _graphicsConfiguration: RdOptionalProperty<RemoteGraphicsConfigurationModel>,
    _events: RdSignal<LxEvent>,
    _unprocessedKeyEvents: RdSignal<LxKeyEvent>,
    _forceRepaint: RdCall<Unit, Unit>
) : LxWindow(owner, _focusableWindowState, layoutSource, _minimumSize, _maximumSize, _preferredSize, _inputLocation, graphics, info, _localComponents, _size, _visible, _position, _cursor, _graphicsConfiguration, _events, _unprocessedKeyEvents, _forceRepaint)
{
    //companion
    
    companion object : IMarshaller<LxFrame>, IAbstractDeclaration<LxFrame> {
        /**
         * Reports LxFrame as the concrete class this declaration stands for, used together with id
         * when the type is registered for polymorphic reads.
         */
        override val _type: KClass<LxFrame> = LxFrame::class
        
        /**
         * The getter builds a new RdId from the same constant on every access, so every call
         * yields an equal identifier.
         */
        override val id: RdId get() = RdId(593693585326L)
        
        /**
         * Rebuilds a frame from the buffer. It must consume fields in exactly the order write
         * produces them: the id first, then the inherited members from owner through
         * _forceRepaint, and finally _title and _resizable. A mismatch would shift every later
         * read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxFrame  {
            val _id = RdId.read(buffer)
            // The owner is optional: readNullable yields null when no value was written, and
            // otherwise reads it polymorphically as some LxWindowRef subtype.
            val owner = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, LxWindowRef) }
            val _focusableWindowState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val layoutSource = buffer.readEnum<LuxLayoutSource>()
            val _minimumSize = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _maximumSize = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _preferredSize = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            // The input location is a plain RdProperty over a nullable LxRect, so it always exists
            // but may hold null, unlike the optional properties around it.
            val _inputLocation = RdProperty.read(ctx, buffer, __LxRectNullableSerializer)
            val graphics = LxGraphics.read(ctx, buffer)
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo)
            // Map values are read polymorphically through AbstractPolymorphic, so each entry may
            // be any LxLocalComponent subtype.
            val _localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val _size = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _position = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxPoint)
            val _cursor = RdOptionalProperty.read<LxCursor>(ctx, buffer, AbstractPolymorphic(LxCursor))
            val _graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val _events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val _unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            val _forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // These two frame-specific properties come last because write appends them after every
            // inherited member.
            val _title = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _resizable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The identifier read first is attached to the new frame with withId, so the rebuilt
            // object keeps the id it had on the writing side.
            return LxFrame(_title,_resizable,owner,_focusableWindowState,layoutSource,_minimumSize,_maximumSize,_preferredSize,_inputLocation,graphics,info,_localComponents,_size,_visible,_position,_cursor,_graphicsConfiguration,_events,_unprocessedKeyEvents,_forceRepaint).withId(_id)
        }
        
        /**
         * Handles a frame whose concrete type id is not known locally. It decodes the known
         * members, then treats whatever remains of the object's declared size as opaque bytes, so
         * the buffer ends exactly at the object's end.
         */
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxFrame  {
            // The start position is recorded before anything is read, because the leftover byte
            // count is measured from it.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _title = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _resizable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val owner = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, LxWindowRef) }
            val _focusableWindowState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val layoutSource = buffer.readEnum<LuxLayoutSource>()
            val _minimumSize = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _maximumSize = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _preferredSize = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _inputLocation = RdProperty.read(ctx, buffer, __LxRectNullableSerializer)
            val graphics = LxGraphics.read(ctx, buffer)
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo)
            val _localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val _size = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxSize)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _position = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.ide.model.LxPoint)
            val _cursor = RdOptionalProperty.read<LxCursor>(ctx, buffer, AbstractPolymorphic(LxCursor))
            val _graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val _events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val _unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            val _forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // The leftover length is the object's end minus the current position. For example, a
            // start of 100, a size of 60 and a position of 140 after the known fields give a
            // 20-byte array.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The fallback instance carries unknownId and the raw bytes along with the decoded
            // members, and receives the original id through withId.
            return LxFrame_Unknown(_title,_resizable,owner,_focusableWindowState,layoutSource,_minimumSize,_maximumSize,_preferredSize,_inputLocation,graphics,info,_localComponents,_size,_visible,_position,_cursor,_graphicsConfiguration,_events,_unprocessedKeyEvents,_forceRepaint, unknownId, unknownBytes).withId(_id) as LxFrame
        }
        
        /**
         * Serializes a frame in a fixed order that read consumes field for field: the id, the
         * inherited window members, then _title and _resizable. Reordering any line here requires
         * the same change in read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxFrame)  {
            value.rdid.write(buffer)
            // The owner goes through writeNullable, the counterpart of readNullable in read, so a
            // null owner is encoded and restored as null.
            buffer.writeNullable(value.owner, LxFrameCompanionWriteClosure(ctx, buffer))
            RdOptionalProperty.write(ctx, buffer, value._focusableWindowState)
            buffer.writeEnum(value.layoutSource)
            RdOptionalProperty.write(ctx, buffer, value._minimumSize)
            RdOptionalProperty.write(ctx, buffer, value._maximumSize)
            RdOptionalProperty.write(ctx, buffer, value._preferredSize)
            RdProperty.write(ctx, buffer, value._inputLocation)
            LxGraphics.write(ctx, buffer, value.graphics)
            // The info member is written polymorphically, matching readPolymorphic in read, so its
            // concrete subtype survives the round trip.
            ctx.serializers.writePolymorphic(ctx, buffer, value.info)
            RdMap.write(ctx, buffer, value._localComponents)
            RdOptionalProperty.write(ctx, buffer, value._size)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._position)
            RdOptionalProperty.write<LxCursor>(ctx, buffer, value._cursor)
            RdOptionalProperty.write(ctx, buffer, value._graphicsConfiguration)
            RdSignal.write(ctx, buffer, value._events)
            RdSignal.write(ctx, buffer, value._unprocessedKeyEvents)
            RdCall.write(ctx, buffer, value._forceRepaint)
            RdOptionalProperty.write(ctx, buffer, value._title)
            RdOptionalProperty.write(ctx, buffer, value._resizable)
        }
        
        /**
         * Both serializers live in the companion so the secondary constructor and the marshaller
         * share the same instances.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * The nullable wrapper lets the _inputLocation property carry null as well as an LxRect
         * value.
         */
        private val __LxRectNullableSerializer = LxRect.nullable()
    }
    //fields
    val title : IOptProperty<String> get() = _title
    /**
     * Both accessors return the same property objects as _title and _resizable, typed as
     * IOptProperty.
     */
    val resizable : IOptProperty<Boolean> get() = _resizable
    //initializer
    init {
        // Kotlin runs these init blocks in source order, after the LxWindow constructor has
        // finished with the inherited members.
        _title.optimizeNested = true
        _resizable.optimizeNested = true
    }
    init {
        // The two frame properties are registered under the names title and resizable. They follow
        // whatever entries LxWindow's constructor has already added.
        bindableChildren.add("title" to _title)
        bindableChildren.add("resizable" to _resizable)
    }
    
    //secondary constructor
    constructor(
        owner: LxWindowRef?,
        layoutSource: LuxLayoutSource,
        info: LxAbstractComponentInfo
    ) : this(
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        owner,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        layoutSource,
        RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>(com.jetbrains.rd.ide.model.LxSize),
        RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>(com.jetbrains.rd.ide.model.LxSize),
        RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>(com.jetbrains.rd.ide.model.LxSize),
        RdProperty<LxRect?>(null, __LxRectNullableSerializer),
        LxGraphics(),
        info,
        RdMap<LxLocalComponentId, LxLocalComponent>(LxLocalComponentId, AbstractPolymorphic(LxLocalComponent)),
        RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>(com.jetbrains.rd.ide.model.LxSize),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<com.jetbrains.rd.ide.model.LxPoint>(com.jetbrains.rd.ide.model.LxPoint),
        RdOptionalProperty<LxCursor>(AbstractPolymorphic(LxCursor)),
        RdOptionalProperty<RemoteGraphicsConfigurationModel>(RemoteGraphicsConfigurationModel),
        RdSignal<LxEvent>(AbstractPolymorphic(LxEvent)),
        RdSignal<LxKeyEvent>(LxKeyEvent),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists title and resizable first, then the inherited members, which differs
        // from the wire order where they come last. Each value is rendered through its own print
        // method.
        printer.println("LxFrame (")
        // Inside indent, the unqualified print and println calls go to the printer, so every field
        // line is indented one level.
        printer.indent {
            print("title = "); _title.print(printer); println()
            print("resizable = "); _resizable.print(printer); println()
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
        // The closing parenthesis is printed without a newline, leaving the caller to decide what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxFrame   {
        // Each reactive member is copied with deepClonePolymorphic, but owner, layoutSource and
        // info are passed as the same references, so the clone shares them with the original.
        // Unlike read, no withId call follows, so the clone is not given this frame's id here.
        return LxFrame(
            _title.deepClonePolymorphic(),
            _resizable.deepClonePolymorphic(),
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
}
