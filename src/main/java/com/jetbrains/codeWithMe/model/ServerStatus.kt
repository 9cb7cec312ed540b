/*
 * Holds four reactive server-status values as RdProperty children of an rd bindable node: a
 * failure message, a failure status, a performance-issue flag and a next IDE version string. The
 * public constructor seeds them with "", "NORMAL", false and "". The companion marshaller writes
 * the node's own id followed by each property, and read rebuilds them in that order and reattaches
 * the id with withId. On every construction path, the init blocks mark each property and register
 * it under its name in bindableChildren. Callers reach the values only through the IProperty
 * views.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ServerStatus private constructor(
    private val _failedMetricsMessage: RdProperty<String>,
    private val _failedMetricsStatus: RdProperty<String>,
    private val _hasPerformanceIssues: RdProperty<Boolean>,
    private val _backendNextIdeVersion: RdProperty<String>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ServerStatus> {
        override val _type: KClass<ServerStatus> = ServerStatus::class
        /**
         * Type identifier for this marshaller, distinct from the per-instance rdid that write
         * emits first.
         */
        override val id: RdId = RdId(-1286347501835911992L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ServerStatus  {
            // The instance id is read first because write puts rdid before the properties; it is
            // reattached with withId once the object is built.
            val _id = RdId.read(buffer)
            // Each RdProperty.read gets the value serializer matching its type, String or Bool;
            // the cast only presents the marshaller as an ISerializer for the call.
            val _failedMetricsMessage = RdProperty.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            val _failedMetricsStatus = RdProperty.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            val _hasPerformanceIssues = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            val _backendNextIdeVersion = RdProperty.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            return ServerStatus(_failedMetricsMessage, _failedMetricsStatus, _hasPerformanceIssues, _backendNextIdeVersion).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ServerStatus)  {
            // Writes the node id and then each property through RdProperty.write; read mirrors
            // exactly this sequence.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._failedMetricsMessage)
            RdProperty.write(ctx, buffer, value._failedMetricsStatus)
            RdProperty.write(ctx, buffer, value._hasPerformanceIssues)
            RdProperty.write(ctx, buffer, value._backendNextIdeVersion)
        }
        
        
    }
    //fields
    val failedMetricsMessage: IProperty<String> get() = _failedMetricsMessage
    val failedMetricsStatus: IProperty<String> get() = _failedMetricsStatus
    val hasPerformanceIssues: IProperty<Boolean> get() = _hasPerformanceIssues
    val backendNextIdeVersion: IProperty<String> get() = _backendNextIdeVersion
    //initializer
    init {
        // These flags are set inside init, so instances built by read, by deepClone and by the
        // public constructor all receive them.
        _failedMetricsMessage.optimizeNested = true
        _failedMetricsStatus.optimizeNested = true
        _hasPerformanceIssues.optimizeNested = true
        _backendNextIdeVersion.optimizeNested = true
        
        // async is set per RdProperty instance, so the new properties that deepClone creates get
        // it again from this block.
        _failedMetricsMessage.async = true
        _failedMetricsStatus.async = true
        _hasPerformanceIssues.async = true
        _backendNextIdeVersion.async = true
    }
    
    init {
        // Each property is added with its name to bindableChildren, the list RdBindableBase keeps
        // of its child nodes, so binding this status also reaches all four properties.
        bindableChildren.add("failedMetricsMessage" to _failedMetricsMessage)
        bindableChildren.add("failedMetricsStatus" to _failedMetricsStatus)
        bindableChildren.add("hasPerformanceIssues" to _hasPerformanceIssues)
        bindableChildren.add("backendNextIdeVersion" to _backendNextIdeVersion)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty("", FrameworkMarshallers.String),
        RdProperty("NORMAL", FrameworkMarshallers.String),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty("", FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Delegates to each property's own print inside an indented block, giving one field per
        // line between the opening and closing text.
        printer.println("ServerStatus (")
        printer.indent {
            print("failedMetricsMessage = "); _failedMetricsMessage.print(printer); println()
            print("failedMetricsStatus = "); _failedMetricsStatus.print(printer); println()
            print("hasPerformanceIssues = "); _hasPerformanceIssues.print(printer); println()
            print("backendNextIdeVersion = "); _backendNextIdeVersion.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ServerStatus   {
        // Clones each property separately with deepClonePolymorphic and passes the clones to the
        // primary constructor, so the init blocks flag and register them again. No withId call is
        // made here, unlike in read.
        return ServerStatus(
            _failedMetricsMessage.deepClonePolymorphic(),
            _failedMetricsStatus.deepClonePolymorphic(),
            _hasPerformanceIssues.deepClonePolymorphic(),
            _backendNextIdeVersion.deepClonePolymorphic()
        )
    }
}
