/*
 * Lists the eight states a backend daemon value can take. The states are serialized through the rd
 * framework's generic enum marshaller, and the companion's read and write simply delegate to it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BackendDaemonStateEnum {
    HIDDEN,
    UNSUPPORTED,
    DISABLED,
    SUSPENDED,
    INVALIDATED,
    IN_PROGRESS_LOCAL,
    IN_PROGRESS_GLOBAL,
    UP_TO_DATE;
    companion object : IMarshaller<BackendDaemonStateEnum> {
        /**
         * Built once from the enum type; read and write both route through it, so encoding and
         * decoding stay symmetric.
         */
        val marshaller = FrameworkMarshallers.enum<BackendDaemonStateEnum>()
        
        override val _type: KClass<BackendDaemonStateEnum> = BackendDaemonStateEnum::class
        override val id: RdId get() = RdId(-4385046713859670579)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendDaemonStateEnum  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendDaemonStateEnum)  {
            marshaller.write(ctx, buffer, value)
        }
        
    }
}
