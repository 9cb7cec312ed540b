/*
 * Models a port entry as a bindable node that pairs a fixed port identifier with an optional,
 * reactively synchronized client port number. The companion marshaller writes the node id, then
 * the port id, then the client port property, and read takes them back in that same order, so a
 * field change must be made in both methods. The public constructor starts with an unset property,
 * while read and deepClone pass one in through the private constructor.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ForwardedRdPortInfo private constructor(
    val portId: RdPortId,
    private val _clientPort: RdOptionalProperty<Int>
) : RdBindableBase() {
    companion object : IMarshaller<ForwardedRdPortInfo> {
        override val _type: KClass<ForwardedRdPortInfo> = ForwardedRdPortInfo::class

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ForwardedRdPortInfo {
            val _id = RdId.read(buffer)
            val portId = RdPortId.read(ctx, buffer)
            val _clientPort = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // withId attaches the id read from the buffer, so the rebuilt node keeps the identity
            // the writer sent.
            return ForwardedRdPortInfo(portId, _clientPort).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ForwardedRdPortInfo) {
            value.rdid.write(buffer)
            RdPortId.write(ctx, buffer, value.portId)
            RdOptionalProperty.write(ctx, buffer, value._clientPort)
        }

        override val id: RdId
            get() = RdId(-3851408088509670574L)
    }

    /**
     * Each node built here gets its own new property, which holds no client port until one is set.
     */
    constructor(portId: RdPortId) : this(
        portId,
        RdOptionalProperty(FrameworkMarshallers.Int)
    )

    init {
        // This init block runs before the next one, so the flag is already set when the property
        // is registered as a child.
        _clientPort.optimizeNested = true
    }

    init {
        // Registering the property under the key "clientPort" makes it bind and unbind together
        // with this node.
        bindableChildren.add("clientPort" to _clientPort)
    }

    /**
     * Callers see the property only as IOptProperty, not as the concrete RdOptionalProperty.
     */
    val clientPort: IOptProperty<Int> get() = _clientPort

    override fun print(printer: PrettyPrinter) {
        printer.println("ForwardedRdPortInfo (")
        printer.indent {
            print("portId = "); portId.print(printer); println()
            print("clientPort = "); _clientPort.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The same portId reference is reused, while the property gets its own polymorphic deep copy.
     */
    override fun deepClone(): ForwardedRdPortInfo {
        return ForwardedRdPortInfo(
            portId,
            _clientPort.deepClonePolymorphic()
        )
    }
}
