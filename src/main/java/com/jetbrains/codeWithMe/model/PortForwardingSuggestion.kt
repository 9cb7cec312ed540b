/*
 * Describes one port-forwarding suggestion as an rd bindable model that is kept in sync between
 * protocol peers. Two plain values, a UUID and an Int host port, are fixed at construction. Three
 * reactive children hold the shared state: a nullable forwarded-port property, a list of exposed
 * ports, and a signal that carries no payload. The init block registers these children so that
 * binding the suggestion binds them too. The companion marshaller writes the rd id, the two plain
 * values, then each child in a fixed order, and read consumes them in that same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter

import java.util.UUID

import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class PortForwardingSuggestion private constructor(
    val suggestionId: java.util.UUID,
    val hostPortNumber: Int,
    private val _forwardedPort: RdProperty<ForwardedRdPortInfo?>,
    private val _exposedPorts: RdList<ExposedRdPortInfo>,
    private val _generateHttpScratch: RdSignal<kotlin.Unit>
) : RdBindableBase() {
    //fields
    val forwardedPort: IProperty<ForwardedRdPortInfo?> get() = _forwardedPort
    val exposedPorts: IMutableViewableList<ExposedRdPortInfo> get() = _exposedPorts
    val generateHttpScratch: ISignal<kotlin.Unit> get() = _generateHttpScratch
    //initializer
    init {
        // Each child is registered under its own name, so binding this object also binds all three
        // children; a child left out would stay unbound and would not sync with the other side.
        bindableChildren.add("forwardedPort" to _forwardedPort)
        bindableChildren.add("exposedPorts" to _exposedPorts)
        bindableChildren.add("generateHttpScratch" to _generateHttpScratch)
    }
    //secondary constructor
    constructor(
        suggestionId: UUID,
        hostPortNumber: Int
    ) : this(
        suggestionId,
        hostPortNumber,
        RdProperty<ForwardedRdPortInfo?>(null, __ForwardedRdPortInfoNullableSerializer),
        RdList<ExposedRdPortInfo>(ExposedRdPortInfo),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //method
    override fun print(printer: PrettyPrinter) {
        printer.println("PortForwardingSuggestion (")
        printer.indent {
            print("suggestionId = "); suggestionId.print(printer); println()
            print("hostPortNumber = "); hostPortNumber.print(printer); println()
            print("forwardedPort = "); _forwardedPort.print(printer); println()
            print("exposedPorts = "); _exposedPorts.print(printer); println()
            print("generateHttpScratch = "); _generateHttpScratch.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PortForwardingSuggestion   {
        // The UUID and port number are reused as they are, while each reactive child is cloned
        // polymorphically, so the clone shares no reactive state with this instance.
        return PortForwardingSuggestion(
            suggestionId,
            hostPortNumber,
            _forwardedPort.deepClonePolymorphic(),
            _exposedPorts.deepClonePolymorphic(),
            _generateHttpScratch.deepClonePolymorphic()
        )
    }
    //companion
    
    companion object : IMarshaller<PortForwardingSuggestion> {
        override val _type: KClass<PortForwardingSuggestion> = PortForwardingSuggestion::class
        
        /**
         * Wrapping the ForwardedRdPortInfo marshaller with nullable lets the property carry null,
         * which the secondary constructor uses as its initial value.
         */
        private val __ForwardedRdPortInfoNullableSerializer: ISerializer<ForwardedRdPortInfo?> = ForwardedRdPortInfo.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4790811801571262005L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PortForwardingSuggestion  {
            // The rd id is read first because write puts it first; withId then gives the rebuilt
            // object that id, so both peers refer to the same entity.
            val _id = RdId.read(buffer)
            val suggestionId = buffer.readGuid()
            val hostPortNumber = buffer.readInt()
            val _forwardedPort = RdProperty.read(ctx, buffer, __ForwardedRdPortInfoNullableSerializer)
            val _exposedPorts = RdList.read(ctx, buffer, ExposedRdPortInfo)
            val _generateHttpScratch = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return PortForwardingSuggestion(suggestionId, hostPortNumber, _forwardedPort, _exposedPorts, _generateHttpScratch).withId(_id)
        }
        
        
        /**
         * The field order here must match read exactly: id, GUID, Int, property, list, then
         * signal. Changing the order in only one of the two methods would misread every field
         * after the change.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PortForwardingSuggestion)  {
            value.rdid.write(buffer)
            buffer.writeGuid(value.suggestionId)
            buffer.writeInt(value.hostPortNumber)
            RdProperty.write(ctx, buffer, value._forwardedPort)
            RdList.write(ctx, buffer, value._exposedPorts)
            RdSignal.write(ctx, buffer, value._generateHttpScratch)
        }
        
        
    }
}
