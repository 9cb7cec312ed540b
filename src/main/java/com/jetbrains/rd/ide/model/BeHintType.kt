/*
 * Defines a two-valued hint kind for the rd protocol. Its companion serves as the type's
 * marshaller: it passes every read and write to an enum marshaller from the framework and reports
 * a fixed id for the type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The declared order fixes the wire values, because the marshaller works by ordinal: INFORMATIONAL
 * is 0 and ERROR is 1.
 */
enum class BeHintType {
    INFORMATIONAL,
    ERROR;
    
    companion object : IMarshaller<BeHintType> {
        // Reads and writes the ordinal, rejecting ordinals outside the enum's range
        val marshaller: UniversalMarshaller<BeHintType> = FrameworkMarshallers.enum<BeHintType>()
        
        override val _type: KClass<BeHintType> = BeHintType::class
        /**
         * Each access builds a new RdId from the same constant, so every call returns an equal id.
         */
        override val id: RdId get() = RdId(17406171865080887L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHintType = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHintType) = marshaller.write(ctx, buffer, value)
    }
}
