/*
 * Holds one remote graphics device as an immutable value and converts it to and from rd buffers
 * through its companion marshaller. The read and write methods must visit the fields in the same
 * order: the id string, then the configuration list, then the default index. Each list element is
 * handled by RemoteGraphicsConfigurationModel's own read and write. The print, equals and hashCode
 * methods cover the same three fields, so two devices decoded from identical bytes compare equal
 * and hash alike.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RemoteGraphicsDeviceModel (
    val idString: String,
    val configurations: List<RemoteGraphicsConfigurationModel>,
    val defaultConfigurationIndex: Int,
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RemoteGraphicsDeviceModel> {
        override val _type: KClass<RemoteGraphicsDeviceModel> = RemoteGraphicsDeviceModel::class
        /**
         * The getter builds a new RdId on each access, but always with the same value, so it
         * identifies this type's marshaller consistently.
         */
        override val id: RdId get() = RdId(8466002574538372079)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteGraphicsDeviceModel  {
            val idString = buffer.readString()
            // Each element is decoded by the configuration reader on the same ctx and buffer, so
            // the buffer has moved past the whole list before the index is read.
            val configurations = buffer.readList { RemoteGraphicsConfigurationModel.read(ctx, buffer) }
            // The index is not checked against the list size: a value of 3 with two configurations
            // still constructs a device.
            val defaultConfigurationIndex = buffer.readInt()
            return RemoteGraphicsDeviceModel(idString, configurations, defaultConfigurationIndex)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteGraphicsDeviceModel)  {
            buffer.writeString(value.idString)
            // The order of these writes mirrors read exactly; swapping any two would make the
            // other side decode the wrong fields.
            buffer.writeList(value.configurations) { v -> RemoteGraphicsConfigurationModel.write(ctx, buffer, v) }
            buffer.writeInt(value.defaultConfigurationIndex)
        }
    }
    
    
    //other methods
    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteGraphicsDeviceModel (")
        printer.indent {
            print("idString = "); idString.print(printer); println()
            print("configurations = "); configurations.print(printer); println()
            print("defaultConfigurationIndex = "); defaultConfigurationIndex.print(printer); println()
        }
        printer.print(")")
    }
    //custom equals/hashCode
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The runtime classes must match exactly.
        if (other == null || other::class != this::class) return false
        
        other as RemoteGraphicsDeviceModel
        
        if (idString != other.idString) return false
        // List equality compares element by element in order, so the same configurations in a
        // different order are not equal.
        if (configurations != other.configurations) return false
        if (defaultConfigurationIndex != other.defaultConfigurationIndex) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // The hash mixes the fields with a factor of 31: with field hashes a, b and c the result
        // is (a*31+b)*31+c, and Int overflow simply wraps.
        __r = __r*31 + idString.hashCode()
        __r = __r*31 + configurations.hashCode()
        __r = __r*31 + defaultConfigurationIndex.hashCode()
        return __r
    }
    
}
