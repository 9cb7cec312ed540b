package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Which drops a project view node accepts: before, into and after it (Default), only into it, or only beside it.
 */
enum class RdDndTargetType {
    Default, IntoOnly, BesideOnly;

    companion object : IMarshaller<RdDndTargetType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdDndTargetType> = FrameworkMarshallers.enum<RdDndTargetType>()
        override val _type: KClass<RdDndTargetType> = RdDndTargetType::class
        override val id: RdId get() = RdId(4613658903719837568L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDndTargetType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDndTargetType) = marshaller.write(ctx, buffer, value)
    }
}
