/*
 * Defines a field-less value that the rd framework can marshal; its companion writes and reads no
 * bytes, so only the marshaller's id marks it on the wire. Every instance equals any other of
 * exactly this class, hashes to zero and prints as an empty parenthesised block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ResumeActionModel : DebuggerActionModelBase()  {
    companion object : IMarshaller<ResumeActionModel> {
        override val _type: KClass<ResumeActionModel> = ResumeActionModel::class
        /**
         * A new RdId is built from the same constant on each get, so the value never changes.
         */
        override val id: RdId get() = RdId(-5943524936950286253)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ResumeActionModel  {
            // Nothing is consumed from the buffer, so its position is left unchanged.
            return ResumeActionModel()
        }
        
        /**
         * Writes nothing, which keeps it in step with read consuming nothing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ResumeActionModel)  {
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance is never equal here.
        if (other == null || other::class != this::class) return false
        
        other as ResumeActionModel
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ResumeActionModel (")
        printer.print(")")
    }
    
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
