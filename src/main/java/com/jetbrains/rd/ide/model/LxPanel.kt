/*
 * LxPanel is a serializable rd model for a panel component. It adds a layout source, optional
 * minimum, maximum and preferred sizes, and a nullable input location to the members inherited
 * from LxAbstractComponent. The companion marshaller writes the id, then the inherited members,
 * then the panel's own. read consumes that same sequence. readUnknownInstance reads the panel's
 * own members before the inherited ones and keeps any leftover bytes. Two init blocks mark the
 * four panel properties optimizeNested and register them as bindable children, so the framework
 * binds them with the panel. print and deepClone both walk every member.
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
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The protected primary constructor receives every reactive member ready-made, as read and
 * deepClone need. Callers use the public secondary constructor instead, which creates fresh empty
 * members.
 */
open class LxPanel protected constructor (
    val layoutSource: LuxLayoutSource,
    protected val _minimumSize: RdOptionalProperty<LxSize>,
    protected val _maximumSize: RdOptionalProperty<LxSize>,
    protected val _preferredSize: RdOptionalProperty<LxSize>,
    protected val _inputLocation: RdProperty<LxRect?>,
    graphics: LxGraphics,
    info: LxAbstractComponentInfo,
    _localComponents: RdMap<LxLocalComponentId,LxLocalComponent>,
    _size: RdOptionalProperty<LxSize>,
    _visible: RdOptionalProperty<Boolean>,
    _position: RdOptionalProperty<LxPoint>,
    _cursor: RdOptionalProperty<LxCursor>,
    _graphicsConfiguration: RdOptionalProperty<RemoteGraphicsConfigurationModel>,
    _events: RdSignal<LxEvent>,
    _unprocessedKeyEvents: RdSignal<LxKeyEvent>,
    _forceRepaint: RdCall<Unit, Unit>
) : LxAbstractComponent (
    graphics,
    info,
    _localComponents,
    _size,
    _visible,
    _position,
    _cursor,
    _graphicsConfiguration,
    _events,
    _unprocessedKeyEvents,
    _forceRepaint
) {
    //companion
    
    companion object : IMarshaller<LxPanel>, IAbstractDeclaration<LxPanel> {
        /**
         * This id is rebuilt from the same constant on each access, so it never changes between
         * calls.
         */
        override val id: RdId get() = RdId(593702326341L)
        
        /**
         * The serializer registry uses this class reference to associate the marshaller with
         * LxPanel.
         */
        override val _type: KClass<LxPanel> = LxPanel::class
        
        
        /**
         * The read order must match write field for field, because the buffer carries no field
         * names. Swapping any two reads would misinterpret the bytes that follow.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPanel {
            val _id = RdId.read(buffer)
            val graphics = LxGraphics.read(ctx, buffer)
            // info is read polymorphically through the context's serializers, so the concrete
            // LxAbstractComponentInfo subtype is resolved from the buffer rather than fixed here.
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo)
            val _localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val _size = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _position = RdOptionalProperty.read(ctx, buffer, LxPoint)
            val _cursor = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(LxCursor))
            val _graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val _events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val _unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            val _forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // layoutSource comes only after all the inherited members, matching its position in
            // write.
            val layoutSource = buffer.readEnum<LuxLayoutSource>()
            val _minimumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _maximumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _preferredSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            // A plain RdProperty with a nullable marshaller is used here, so the value can be
            // null, unlike the optional size properties.
            val _inputLocation = RdProperty.read(ctx, buffer, __LxRectNullableSerializer)
            // The constructor takes the panel's own members first, so the arguments are passed in
            // a different order than they were read. withId then restores the identity that was
            // read first.
            return LxPanel(layoutSource,_minimumSize,_maximumSize,_preferredSize,_inputLocation,graphics,info,_localComponents,_size,_visible,_position,_cursor,_graphicsConfiguration,_events,_unprocessedKeyEvents,_forceRepaint).withId(_id)
        }
        
        
        /**
         * Each step here has a counterpart in read at the same position, and the two must be
         * changed together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPanel)  {
            // The id is written before everything else because read and readUnknownInstance both
            // expect it first.
            value.rdid.write(buffer)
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
            buffer.writeEnum(value.layoutSource)
            RdOptionalProperty.write(ctx, buffer, value._minimumSize)
            RdOptionalProperty.write(ctx, buffer, value._maximumSize)
            RdOptionalProperty.write(ctx, buffer, value._preferredSize)
            RdProperty.write(ctx, buffer, value._inputLocation)
        }
        
        /**
         * size is the total byte length of the serialized object, measured from
         * objectStartPosition. It is used to find how many bytes remain after all known members
         * have been parsed.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int) : LxPanel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val layoutSource = buffer.readEnum<LuxLayoutSource>()
            val _minimumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _maximumSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _preferredSize = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _inputLocation = RdProperty.read(ctx, buffer, __LxRectNullableSerializer)
            val graphics = LxGraphics.read(ctx, buffer)
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo)
            val _localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val _size = RdOptionalProperty.read(ctx, buffer, LxSize)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _position = RdOptionalProperty.read(ctx, buffer, LxPoint)
            val _cursor = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(LxCursor))
            val _graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val _events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val _unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            val _forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // For example, an object starting at position 100 with size 80, whose known members
            // end at 160, yields a 20-byte array. If the known members fill exactly size bytes,
            // the array is empty.
            val unknownBytes = ByteArray((objectStartPosition + size) - buffer.position)
            // Reading these bytes moves the buffer to the end of this object, so the next read
            // starts at the following object.
            buffer.readByteArrayRaw(unknownBytes)
            // The unknownId and the leftover bytes travel with the constructed instance, which
            // withId then gives the id that was read.
            return LxPanel_Unknown(layoutSource,_minimumSize,_maximumSize,_preferredSize,_inputLocation,graphics,info,_localComponents,_size,_visible,_position,_cursor,_graphicsConfiguration,_events,_unprocessedKeyEvents,_forceRepaint,unknownId,unknownBytes).withId(_id) as LxPanel
        }
        
        /**
         * One nullable LxRect marshaller is shared by read, readUnknownInstance and the secondary
         * constructor.
         */
        private val __LxRectNullableSerializer = LxRect.nullable()
    }
    //field
    val minimumSize: IOptProperty<LxSize> get() = _minimumSize
    /**
     * Like minimumSize, these getters return the backing reactive properties under their interface
     * types, so callers never see the Rd implementation classes.
     */
    val maximumSize: IOptProperty<LxSize> get() = _maximumSize
    val preferredSize: IOptProperty<LxSize> get() = _preferredSize
    val inputLocation: IProperty<LxRect?> get() = _inputLocation
    //secondary constructor
    constructor(
        layoutSource: LuxLayoutSource,
        info: LxAbstractComponentInfo
    ) : this(
        layoutSource,
        RdOptionalProperty(LxSize),
        RdOptionalProperty(LxSize),
        RdOptionalProperty(LxSize),
        RdProperty<LxRect?>(null, __LxRectNullableSerializer),
        LxGraphics(),
        info,
        RdMap(LxLocalComponentId, AbstractPolymorphic(LxLocalComponent)),
        RdOptionalProperty(LxSize),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(LxPoint),
        RdOptionalProperty(AbstractPolymorphic(LxCursor)),
        RdOptionalProperty(RemoteGraphicsConfigurationModel),
        RdSignal(AbstractPolymorphic(LxEvent)),
        RdSignal(LxKeyEvent),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    //initializer
    init {
        // Only the four panel-specific properties are flagged here. This block runs before the
        // next one because Kotlin runs init blocks in declaration order.
        _minimumSize.optimizeNested = true
        _maximumSize.optimizeNested = true
        _preferredSize.optimizeNested = true
        _inputLocation.optimizeNested = true
    }
    
    init {
        // The registered names match the public property names. Each registered child is bound
        // whenever the panel itself is bound.
        bindableChildren.add("minimumSize" to _minimumSize)
        bindableChildren.add("maximumSize" to _maximumSize)
        bindableChildren.add("preferredSize" to _preferredSize)
        bindableChildren.add("inputLocation" to _inputLocation)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // print lists the panel's own members first and then the inherited ones, which is the
        // constructor order, not the order of write.
        printer.println("LxPanel (")
        printer.indent {
            // layoutSource is printed through the print extension, the same way as every other
            // member.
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
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxPanel   {
        // The reactive members are cloned with deepClonePolymorphic, while layoutSource and info
        // are passed to the copy as they are. No withId call is made here, so the clone does not
        // receive this panel's id.
        return LxPanel(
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
