/*
 * Wraps a single plugin id string so it can cross an rd protocol connection: the companion
 * marshaller writes and reads just that string, and print shows it for diagnostics. Every call and
 * signal in PluginSyncModel takes this type as its argument.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class PluginDescriptorModel (
    val pluginId: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<PluginDescriptorModel> {
        override val _type: KClass<PluginDescriptorModel> = PluginDescriptorModel::class
        /**
         * This id equals the RdId that PluginSyncModel registers with its LazyCompanionMarshaller,
         * which ties that lazily loaded marshaller to this companion; changing one without the
         * other breaks the link.
         */
        override val id: RdId get() = RdId(8432964218847677172)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PluginDescriptorModel  {
            val pluginId = buffer.readString()
            return PluginDescriptorModel(pluginId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PluginDescriptorModel)  {
            buffer.writeString(value.pluginId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PluginDescriptorModel (")
        printer.indent {
            print("pluginId = "); pluginId.print(printer); println()
        }
        printer.print(")")
    }
}
