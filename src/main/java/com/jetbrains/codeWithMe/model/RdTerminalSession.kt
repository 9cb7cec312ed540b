/*
 * RdTerminalSession models one terminal session as a bindable node: a fixed origin plus reactive
 * children for title, size, scroll position, shared/closed/output-connected flags, port forwarding
 * and initial screen state, and two byte-list signals carrying input and output. The companion
 * marshaller writes the node id, the origin enum and then every child in one fixed order, and read
 * consumes them in exactly that order, so the two sequences must change together. The init blocks
 * set per-child flags and register each child by name in bindableChildren. Callers reach the
 * children through the read-only typed views at the end of the class.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes already built children; read and deepClone supply them, while the
 * internal constructor builds fresh empty ones from the companion's serializers.
 */
class RdTerminalSession private constructor(
    val origin: RdTerminalSessionOrigin,
    private val _title: RdProperty<RdTerminalTitle?>,
    private val _size: RdOptionalProperty<RdTerminalSize>,
    private val _scroll: RdOptionalProperty<Int>,
    private val _shared: RdOptionalProperty<Boolean>,
    private val _closed: RdOptionalProperty<Boolean>,
    private val _outputConnected: RdOptionalProperty<Boolean>,
    private val _portForwardingSession: RdProperty<SessionPortForwarding?>,
    private val _initialState: RdProperty<BeTerminalScreenState?>,
    private val _input: RdSignal<List<Byte>>,
    private val _output: RdSignal<List<Byte>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdTerminalSession> {
        override val _type: KClass<RdTerminalSession> = RdTerminalSession::class
        /**
         * This fixed id is what this marshaller reports for the type, and it belongs with the wire
         * format written below.
         */
        override val id: RdId = RdId(-7075058766470362091)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTerminalSession  {
            // The node id comes first because write puts value.rdid first; it is applied only
            // after construction, through withId.
            val _id = RdId.read(buffer)
            val origin = buffer.readEnum<RdTerminalSessionOrigin>()
            // Each child is read in the same order write emits it, and each with the same
            // serializer: nullable wrappers for the RdProperty children and plain marshallers for
            // the optional ones.
            val title = RdProperty.read(ctx, buffer, __RdTerminalTitleNullableSerializer)
            val size = RdOptionalProperty.read(ctx, buffer, RdTerminalSize)
            val scroll = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val shared = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val closed = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val outputConnected = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val portForwardingSession = RdProperty.read(ctx, buffer, __SessionPortForwardingNullableSerializer)
            val initialState = RdProperty.read(ctx, buffer, __BeTerminalScreenStateNullableSerializer)
            val input = RdSignal.read(ctx, buffer, __ByteListSerializer)
            val output = RdSignal.read(ctx, buffer, __ByteListSerializer)
            // A read session is a new instance whose children are the deserialized ones, so their
            // values and ids come from the stream rather than from defaults.
            val res = RdTerminalSession(origin, title, size, scroll, shared, closed, outputConnected, portForwardingSession, initialState, input, output)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTerminalSession)  {
            // Any new child has to be added here and in read at the same position, or every later
            // field will be misread.
            value.rdid.write(buffer)
            buffer.writeEnum(value.origin)
            RdProperty.write(ctx, buffer, value._title)
            RdOptionalProperty.write(ctx, buffer, value._size)
            RdOptionalProperty.write(ctx, buffer, value._scroll)
            RdOptionalProperty.write(ctx, buffer, value._shared)
            RdOptionalProperty.write(ctx, buffer, value._closed)
            RdOptionalProperty.write(ctx, buffer, value._outputConnected)
            RdProperty.write(ctx, buffer, value._portForwardingSession)
            RdProperty.write(ctx, buffer, value._initialState)
            RdSignal.write(ctx, buffer, value._input)
            RdSignal.write(ctx, buffer, value._output)
        }
        
        
        /**
         * The nullable wrappers let title, portForwardingSession and initialState hold null, which
         * is also their start value in the internal constructor.
         */
        private val __RdTerminalTitleNullableSerializer = RdTerminalTitle.nullable()
        private val __SessionPortForwardingNullableSerializer = SessionPortForwarding.nullable()
        private val __BeTerminalScreenStateNullableSerializer = BeTerminalScreenState.nullable()
        /**
         * The same byte-list serializer serves both signals, so input and output payloads share
         * one encoding.
         */
        private val __ByteListSerializer = FrameworkMarshallers.Byte.list()
    }
    
    //initializer
    init {
        // Only the properties get optimizeNested, and portForwardingSession is the only one of
        // them left out.
        _title.optimizeNested = true
        _size.optimizeNested = true
        _scroll.optimizeNested = true
        _shared.optimizeNested = true
        _closed.optimizeNested = true
        _outputConnected.optimizeNested = true
        _initialState.optimizeNested = true
        
        // The async flag goes on size, scroll, the three Boolean flags and both signals, but not
        // on title, portForwardingSession or initialState, which stay with default settings.
        _size.async = true
        _scroll.async = true
        _shared.async = true
        _closed.async = true
        _outputConnected.async = true
        _input.async = true
        _output.async = true
    }
    
    init {
        // Each child is registered under the name shown, and those names also label the children
        // when the node is bound.
        bindableChildren.add("title" to _title)
        bindableChildren.add("size" to _size)
        bindableChildren.add("scroll" to _scroll)
        bindableChildren.add("shared" to _shared)
        bindableChildren.add("closed" to _closed)
        bindableChildren.add("outputConnected" to _outputConnected)
        bindableChildren.add("portForwardingSession" to _portForwardingSession)
        bindableChildren.add("initialState" to _initialState)
        bindableChildren.add("input" to _input)
        bindableChildren.add("output" to _output)
    }
    
    //secondary constructor
    internal constructor(
        origin: RdTerminalSessionOrigin
    ) : this(
        origin,
        RdProperty<RdTerminalTitle?>(null, __RdTerminalTitleNullableSerializer),
        RdOptionalProperty<RdTerminalSize>(RdTerminalSize),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<SessionPortForwarding?>(null, __SessionPortForwardingNullableSerializer),
        RdProperty<BeTerminalScreenState?>(null, __BeTerminalScreenStateNullableSerializer),
        RdSignal<List<Byte>>(__ByteListSerializer),
        RdSignal<List<Byte>>(__ByteListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists every child in declaration order, nested inside one indented block.
        printer.println("RdTerminalSession (")
        printer.indent {
            print("origin = "); origin.print(printer); println()
            print("title = "); _title.print(printer); println()
            print("size = "); _size.print(printer); println()
            print("scroll = "); _scroll.print(printer); println()
            print("shared = "); _shared.print(printer); println()
            print("closed = "); _closed.print(printer); println()
            print("outputConnected = "); _outputConnected.print(printer); println()
            print("portForwardingSession = "); _portForwardingSession.print(printer); println()
            print("initialState = "); _initialState.print(printer); println()
            print("input = "); _input.print(printer); println()
            print("output = "); _output.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdTerminalSession   {
        // Origin is an enum and is passed as is, while every child is cloned; the copy gets no id
        // here, unlike the result of read.
        return RdTerminalSession(
            origin,
            _title.deepClonePolymorphic(),
            _size.deepClonePolymorphic(),
            _scroll.deepClonePolymorphic(),
            _shared.deepClonePolymorphic(),
            _closed.deepClonePolymorphic(),
            _outputConnected.deepClonePolymorphic(),
            _portForwardingSession.deepClonePolymorphic(),
            _initialState.deepClonePolymorphic(),
            _input.deepClonePolymorphic(),
            _output.deepClonePolymorphic()
        )
    }
    /**
     * These views expose the private children through reactive interfaces, so callers can set or
     * observe values but cannot swap a child object.
     */
    val title: IProperty<RdTerminalTitle?>
        get() = _title
    val size: IOptProperty<RdTerminalSize>
        get() = _size
    val scroll: IOptProperty<Int>
        get() = _scroll
    val shared: IOptProperty<Boolean>
        get() = _shared
    val closed: IOptProperty<Boolean>
        get() = _closed
    val outputConnected: IOptProperty<Boolean>
        get() = _outputConnected
    val portForwardingSession: IProperty<SessionPortForwarding?>
        get() = _portForwardingSession
    val initialState: IProperty<BeTerminalScreenState?>
        get() = _initialState
    /**
     * Terminal bytes travel as List<Byte> through these async signals, one list per fire.
     */
    val input: IAsyncSignal<List<Byte>>
        get() = _input
    val output: IAsyncSignal<List<Byte>>
        get() = _output
}
