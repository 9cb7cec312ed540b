/*
 * Represents a diff viewer model that only carries an error message, and lets it be sent and
 * received. The companion marshaller writes the model's rdid first and then the message. read
 * consumes the same two values in the same order, then attaches the decoded id to the rebuilt
 * instance with withId. print and deepClone cover only the message.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ErrorDiffViewerModel (
    val message: String
) : DiffViewerModel() {

    //companion
    
    companion object : IMarshaller<ErrorDiffViewerModel> {
        override val _type: KClass<ErrorDiffViewerModel> = ErrorDiffViewerModel::class
        override val id get() = RdId(3298289770250480765L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ErrorDiffViewerModel {
            // The id must be read first because write emits value.rdid before the message; if
            // either side changed its order, the message would be decoded from the id's bytes.
            val _id = RdId.read(buffer)
            val message = buffer.readString()
            return ErrorDiffViewerModel(message).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ErrorDiffViewerModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.message)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ErrorDiffViewerModel (")
        printer.indent {
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ErrorDiffViewerModel   {
        // Unlike read, no withId call follows here, so this call does not give the clone this
        // instance's rdid.
        return ErrorDiffViewerModel(
            message
        )
    }
}
