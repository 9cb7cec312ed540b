/*
 * A value type that names one transmission by a file name and a UUID, used as the key of the
 * model's sessions map. Its companion writes the name and then the UUID, and reads them back in
 * that same order. Equality and hashing use both fields, so two requests match only when name and
 * UUID both agree.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class FileTransmissionRequest (
    val name: String,
    val uuid: UUID
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FileTransmissionRequest> {
        override val _type: KClass<FileTransmissionRequest> = FileTransmissionRequest::class
        override val id: RdId get() = RdId(5799039540721916764L)
        
        /**
         * Read order must mirror write order, string first and then GUID; changing either side
         * alone would misread the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileTransmissionRequest  {
            val name = buffer.readString()
            val uuid = buffer.readGuid()
            return FileTransmissionRequest(name, uuid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileTransmissionRequest)  {
            buffer.writeString(value.name)
            buffer.writeGuid(value.uuid)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as FileTransmissionRequest
        
        if (name != other.name) return false
        if (uuid != other.uuid) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Starting from 0, the name step gives name.hashCode(), and the uuid step then gives
        // name.hashCode()*31 + uuid.hashCode(). Equal requests therefore hash alike, which lookups
        // in the sessions map rely on.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + uuid.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileTransmissionRequest (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("uuid = "); uuid.print(printer); println()
        }
        printer.print(")")
    }
}
