package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Describes the project a host has open and shares with its clients; the project is found by the
 * solution's projectId, so this description has no fields of its own.
 */
class RdCodeWithMeProject (
) : RdSolutionDescription(
) {
    
    companion object : IMarshaller<RdCodeWithMeProject> {
        override val id : RdId get() = RdId(8347921413164556329)
        
        override val _type: KClass<RdCodeWithMeProject> = RdCodeWithMeProject::class
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCodeWithMeProject  {
            val _id = RdId.read(buffer)
            return RdCodeWithMeProject().withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCodeWithMeProject)  {
            value.rdid.write(buffer)
        }
        
        
    }
    //pretty print

    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCodeWithMeProject (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCodeWithMeProject   {
        return RdCodeWithMeProject()
    }
}
