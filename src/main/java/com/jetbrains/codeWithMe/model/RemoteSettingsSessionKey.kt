/*
 * A value key that wraps one optional project id. Its marshaller writes and reads that id as a
 * nullable value, so a key with no project round-trips as null. Equality and hashCode both depend
 * only on the class and projectId, which keeps equal keys hashing alike.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**GENERATED-START*/

data class RemoteSettingsSessionKey(
    val projectId: RdProjectId?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RemoteSettingsSessionKey> {
        override val _type: KClass<RemoteSettingsSessionKey> = RemoteSettingsSessionKey::class
        override val id: RdId get() = RdId(7139097551762286213)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteSettingsSessionKey)  {
            // writeNullable handles the null case, and read mirrors it with readNullable, so the
            // two must stay paired.
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteSettingsSessionKey  {
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            return RemoteSettingsSessionKey(projectId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes, rather than using an is-check, rejects any object whose runtime
        // class differs.
        if (other == null || other::class != this::class) return false
        
        other as RemoteSettingsSessionKey
        
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null projectId adds 0, so __r stays 0. A non-null id with hash 42 gives 0*31 + 42 =
        // 42.
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RemoteSettingsSessionKey (")
        printer.indent {
            // A null projectId is still printed, through the nullable print extension, so the key
            // always shows its single field.
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}

/**GENERATED-END*/
