/*
 * Carries a log file's name and UUID as an immutable value that the rd protocol can serialize and
 * pretty-print. Unlike the identity-bearing models, its marshaller writes no RdId: a value is just
 * the name string followed by the GUID, and read takes them back in that order.
 */
package com.jetbrains.codeWithMe.model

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

/**
 * Contains the file uuid and file name.
 */
data class LogFileData (
        val name: String,
        val uuid: UUID
) : IPrintable {


    /**
     * The id returned here is how the serializer registry recognises this type.
     */
    companion object : IMarshaller<LogFileData> {
        override val _type: KClass<LogFileData> = LogFileData::class
        override val id: RdId get() = RdId(548077478937144471L)

        /**
         * Fields are read in the order write emits them, so swapping either side would misparse
         * the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogFileData {
            val name = buffer.readString()
            val uuid = buffer.readGuid()
            return LogFileData(name, uuid)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogFileData) {
            buffer.writeString(value.name)
            buffer.writeGuid(value.uuid)
        }


    }
    override fun print(printer: PrettyPrinter) {
        printer.println("LogFileData (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("uuid = "); uuid.print(printer); println()
        }
        printer.print(")")
    }
}
