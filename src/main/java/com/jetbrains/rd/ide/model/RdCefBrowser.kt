/*
 * Describes a browser as a reactive object that can be bound and shared, holding two plain values
 * (message routers and createImmediately) and seven reactive members: optional properties for
 * background color, URL and navigation disabled, a call for resource requests, a call for queries,
 * and signals for commands and events. The companion marshaller writes the id and then every field
 * in a fixed order, and read rebuilds the object by consuming the same order. The init blocks
 * configure the members and register them as named children, so binding the browser binds them.
 * The public constructor creates fresh members, while read and deepClone pass existing ones to the
 * private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private primary constructor receives reactive members that are already built; only read and
 * deepClone call it, and outside code goes through the two-argument constructor.
 */
class RdCefBrowser private constructor(
    val messageRouters: List<RdCefMessageRouter>,
    val createImmediately: Boolean,
    private val _backgroundColor: RdOptionalProperty<AbstractColor>,
    private val _url: RdOptionalProperty<String>,
    private val _navigationDisabled: RdOptionalProperty<Boolean>,
    private val _resourceRequest: RdCall<RdCefRequest, RdCefResponse>,
    private val _command: RdSignal<RdCefCommand>,
    private val _event: RdSignal<RdCefEvent>,
    private val _query: RdCall<RdCefQuery, RdCefQueryResponse>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdCefBrowser> {
        override val _type: KClass<RdCefBrowser> = RdCefBrowser::class
        
        /**
         * A new RdId is built on each access from the same constant, so the type identifier never
         * changes between reads and writes.
         */
        override val id: RdId get() = RdId(-1313832782612508215)
        
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        
        /**
         * Fields are read in exactly the order that write emits them: id, router list, flag, then
         * the three properties, the resource call, both signals and the query call. Reordering
         * either side alone misaligns every later field in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefBrowser  {
            val _id = RdId.read(buffer)
            val messageRouters = buffer.readList { RdCefMessageRouter.read(ctx, buffer) }
            val createImmediately = buffer.readBool()
            // AbstractPolymorphic lets the concrete AbstractColor subtype be resolved while
            // reading, instead of assuming one fixed class.
            val _backgroundColor = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(AbstractColor))
            val _url = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _navigationDisabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resourceRequest = RdCall.read(ctx, buffer, RdCefRequest, RdCefResponse)
            val _command = RdSignal.read(ctx, buffer, AbstractPolymorphic(RdCefCommand))
            val _event = RdSignal.read(ctx, buffer, AbstractPolymorphic(RdCefEvent))
            // Only the query response is read polymorphically, while the request uses the
            // RdCefQuery marshaller directly, which matches how the secondary constructor builds
            // this call.
            val _query = RdCall.read(ctx, buffer, RdCefQuery, AbstractPolymorphic(RdCefQueryResponse))
            // withId puts back the id read first, so the rebuilt browser keeps the identity it had
            // when written.
            return RdCefBrowser(messageRouters, createImmediately, _backgroundColor, _url, _navigationDisabled, _resourceRequest, _command, _event, _query).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefBrowser)  {
            // The id goes first so that read can take it before the payload and attach it at the
            // end.
            value.rdid.write(buffer)
            buffer.writeList(value.messageRouters) { v -> RdCefMessageRouter.write(ctx, buffer, v) }
            buffer.writeBool(value.createImmediately)
            RdOptionalProperty.write(ctx, buffer, value._backgroundColor)
            RdOptionalProperty.write(ctx, buffer, value._url)
            RdOptionalProperty.write(ctx, buffer, value._navigationDisabled)
            RdCall.write(ctx, buffer, value._resourceRequest)
            RdSignal.write(ctx, buffer, value._command)
            RdSignal.write(ctx, buffer, value._event)
            RdCall.write(ctx, buffer, value._query)
        }
        
    }
    
    //initializer
    
    init {
        // optimizeNested is set only on the three optional properties, not on the calls or
        // signals.
        _backgroundColor.optimizeNested = true
        _url.optimizeNested = true
        _navigationDisabled.optimizeNested = true
    }
    
    init {
        // All seven reactive members are marked async here, before any binding happens through the
        // children registered below.
        _backgroundColor.async = true
        _url.async = true
        _navigationDisabled.async = true
        _resourceRequest.async = true
        _command.async = true
        _event.async = true
        _query.async = true
    }
    
    init {
        // Each reactive member is registered under a name, so binding or unbinding this browser
        // does the same to them; messageRouters and createImmediately are plain values and are not
        // registered.
        bindableChildren.add("backgroundColor" to _backgroundColor)
        bindableChildren.add("url" to _url)
        bindableChildren.add("navigationDisabled" to _navigationDisabled)
        bindableChildren.add("resourceRequest" to _resourceRequest)
        bindableChildren.add("command" to _command)
        bindableChildren.add("event" to _event)
        bindableChildren.add("query" to _query)
    }
    
    //secondary constructor
    constructor(
        messageRouters: List<RdCefMessageRouter>,
        createImmediately: Boolean
    ) : this(
        messageRouters,
        createImmediately,
        RdOptionalProperty<AbstractColor>(AbstractPolymorphic(AbstractColor)),
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<RdCefRequest, RdCefResponse>(RdCefRequest, RdCefResponse),
        RdSignal<RdCefCommand>(AbstractPolymorphic(RdCefCommand)),
        RdSignal<RdCefEvent>(AbstractPolymorphic(RdCefEvent)),
        RdCall<RdCefQuery, RdCefQueryResponse>(RdCefQuery, AbstractPolymorphic(RdCefQueryResponse))
        )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the plain values and then each member in declaration order, indenting the fields
        // inside the parentheses.
        printer.println("RdCefBrowser (")
        printer.indent {
            print("messageRouters = "); messageRouters.print(printer); println()
            print("createImmediately = "); createImmediately.print(printer); println()
            print("backgroundColor = "); _backgroundColor.print(printer); println()
            print("url = "); _url.print(printer); println()
            print("navigationDisabled = "); _navigationDisabled.print(printer); println()
            print("resourceRequest = "); _resourceRequest.print(printer); println()
            print("command = "); _command.print(printer); println()
            print("event = "); _event.print(printer); println()
            print("query = "); _query.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCefBrowser   {
        // The clone shares the same messageRouters list reference and flag, but each reactive
        // member is deep-cloned, so the copy does not share reactive state with the source.
        return RdCefBrowser(
            messageRouters,
            createImmediately,
            _backgroundColor.deepClonePolymorphic(),
            _url.deepClonePolymorphic(),
            _navigationDisabled.deepClonePolymorphic(),
            _resourceRequest.deepClonePolymorphic(),
            _command.deepClonePolymorphic(),
            _event.deepClonePolymorphic(),
            _query.deepClonePolymorphic()
        )
    }
    /**
     * The public views narrow the properties to IOptProperty and the signals to IAsyncSignal,
     * while both calls are exposed as RdCall.
     */
    val backgroundColor : IOptProperty<AbstractColor> get() = _backgroundColor
    val url : IOptProperty<String> get() = _url
    val navigationDisabled : IOptProperty<Boolean> get() = _navigationDisabled
    val resourceRequest : RdCall<RdCefRequest, RdCefResponse> get() = _resourceRequest
    val command : IAsyncSignal<RdCefCommand> get() = _command
    val event : IAsyncSignal<RdCefEvent> get() = _event
    val query : RdCall<RdCefQuery, RdCefQueryResponse> get() = _query
}
