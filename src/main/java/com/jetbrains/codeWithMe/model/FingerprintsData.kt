/*
 * Holds an optional list of fingerprint strings, together with the companion marshaller. The
 * marshaller writes a null marker followed, when the list is present, by the list of strings. It
 * reads them back in the same layout. Equality and hashing compare only that list, so null and an
 * empty list are distinct values.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FingerprintsData (
    val fingerprints: List<String>?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FingerprintsData> {
        override val _type: KClass<FingerprintsData> = FingerprintsData::class
        override val id: RdId get() = RdId(-7952971679448582516)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FingerprintsData  {
            // Must mirror write: the nullable wrapper comes first, then the list and its strings.
            val fingerprints = buffer.readNullable { buffer.readList { buffer.readString() } }
            return FingerprintsData(fingerprints)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FingerprintsData)  {
            buffer.writeNullable(value.fingerprints) { buffer.writeList(it) { v -> buffer.writeString(v) } }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as FingerprintsData
        
        if (fingerprints != other.fingerprints) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A null list hashes to 0; otherwise the list's own hash is used, so ["a"] gives 31 + 97 =
        // 128.
        __r = __r*31 + if (fingerprints != null) fingerprints.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FingerprintsData (")
        printer.indent {
            print("fingerprints = "); fingerprints.print(printer); println()
        }
        printer.print(")")
    }
}
