/*
 * Lists five view styles for a type hierarchy and gives the enum a companion marshaller with its
 * own id. Reads and writes are not coded by hand; they delegate to a generic enum marshaller from
 * the framework, which the companion holds.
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
 * Type hierarchy view style.
 */
enum class TypeHierarchyViewStyle {
    Hierarchy,
    SubTypes,
    SuperTypes,
    Implementation,
    InterfaceLeaves;
    
    companion object : IMarshaller<TypeHierarchyViewStyle> {
        override val _type: KClass<TypeHierarchyViewStyle> = TypeHierarchyViewStyle::class
        override val id: RdId get() = RdId(7082421520644098084L)
        
        /**
         * Both read and write forward to marshaller, which is set when the companion is
         * initialized and so exists before any call can reach these methods.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypeHierarchyViewStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypeHierarchyViewStyle) = marshaller.write(ctx, buffer, value)
        
        val marshaller: UniversalMarshaller<TypeHierarchyViewStyle> = FrameworkMarshallers.enum<TypeHierarchyViewStyle>()
        
    }
}
