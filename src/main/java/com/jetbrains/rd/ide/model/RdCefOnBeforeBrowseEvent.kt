/*
 * Carries a browser event made of a frame, a request and two flags, and converts it to and from a
 * binary buffer through its companion marshaller. write pushes frame, request, userGesture and
 * then isRedirect, and read pulls them back in that same order, so the two methods must always
 * change together. equals and hashCode compare and fold the same four fields, and print and
 * toString render them by name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefOnBeforeBrowseEvent (
 val frame: RdCefFrame,
 val request: RdCefRequest,
 val userGesture: Boolean,
 val isRedirect: Boolean
 ) : RdCefEvent() {
    /**
     * The companion is the type's marshaller, so the class name itself can be passed wherever an
     * IMarshaller for this event is expected.
     */
    companion object : IMarshaller<RdCefOnBeforeBrowseEvent> {
        override val _type: KClass<RdCefOnBeforeBrowseEvent> = RdCefOnBeforeBrowseEvent::class
        override val id: RdId get() = RdId(6419095916375342643)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefOnBeforeBrowseEvent  {
            // Frame and request are decoded by their own marshallers before the two booleans;
            // reading in any other order than write uses would misalign every later field.
            val frame = RdCefFrame.read(ctx, buffer)
            val request = RdCefRequest.read(ctx, buffer)
            val userGesture = buffer.readBool()
            val isRedirect = buffer.readBool()
            return RdCefOnBeforeBrowseEvent(frame, request, userGesture, isRedirect )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefOnBeforeBrowseEvent)  {
            RdCefFrame.write(ctx, buffer, value.frame)
            RdCefRequest.write(ctx, buffer, value.request)
            buffer.writeBool(value.userGesture)
            buffer.writeBool(value.isRedirect)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires an exact class match rather than an is-check, so an instance of a subclass
        // never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdCefOnBeforeBrowseEvent
        
        if (frame != other.frame) return false
        if (request != other.request) return false
        if (userGesture != other.userGesture) return false
        if (isRedirect != other.isRedirect) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds the fields as r = r*31 + hash starting from 0, with Int overflow simply wrapping;
        // a Boolean hashes to 1231 for true and 1237 for false on the JVM.
        var __r = 0
        __r = __r*31 + frame.hashCode()
        __r = __r*31 + request.hashCode()
        __r = __r*31 + userGesture.hashCode()
        __r = __r*31 + isRedirect.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefOnBeforeBrowseEvent (")
        printer.indent {
            print("frame = "); frame.print(printer); println()
            print("request = "); request.print(printer); println()
            print("userGesture = "); userGesture.print(printer); println()
            print("isRedirect = "); isRedirect.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
