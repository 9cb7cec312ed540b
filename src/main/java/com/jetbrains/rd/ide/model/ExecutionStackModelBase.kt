/*
 * Abstract bindable model of an execution stack with a display name, an optional top frame and a
 * remote call that computes frames on request. Its companion rebuilds unrecognized subtypes by
 * reading the shared fields in a fixed order (id, name, nullable polymorphic top frame, call) and
 * stores any trailing bytes in ExecutionStackModelBase_Unknown. The init block registers the top
 * frame and the call as bindable children so they bind along with the stack.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable

abstract class ExecutionStackModelBase (
  displayName: String,
  topFrame: StackFrameModelBase?,
  _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>>
 ) : RdBindableBase() {
  //companion
  
  companion object : IAbstractDeclaration<ExecutionStackModelBase> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ExecutionStackModelBase  {
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      val displayName = buffer.readString()
      val topFrame = buffer.readNullable { ctx.serializers.readPolymorphic<StackFrameModelBase>(ctx, buffer, StackFrameModelBase) }
      val _computeFrames = RdCall.read(ctx, buffer, ComputeFramesArg, __StackFrameModelBaseListSerializer)
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      // withId applies the id read first, so the rebuilt instance keeps the identity its sender
      // assigned.
      return ExecutionStackModelBase_Unknown(displayName, topFrame, _computeFrames, unknownId, unknownBytes).withId(_id)
    }
    
    /**
     * Serializer for the call's result: each list element is read and written polymorphically as
     * StackFrameModelBase.
     */
    private val __StackFrameModelBaseListSerializer = AbstractPolymorphic(StackFrameModelBase).list()
    
  }
  //fields
  val displayName: String = displayName
  val topFrame: StackFrameModelBase? = topFrame
  protected val _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>> = _computeFrames
  val computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>> get() = _computeFrames
  //initializer
  init {
    bindableChildren.add("topFrame" to topFrame)
    bindableChildren.add("computeFrames" to _computeFrames)
  }
}
