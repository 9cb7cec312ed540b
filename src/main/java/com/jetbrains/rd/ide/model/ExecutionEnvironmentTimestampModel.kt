/*
 * Identifies an action timestamp by a single execution id: the marshaller sends it as one long,
 * and equals, hashCode and print depend on that id alone, so two models with the same executionId
 * behave as the same value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * This class extends ActionTimestampModel, but equals compares exact runtime classes, so it never
 * equals an instance of any other ActionTimestampModel subclass.
 */
class ExecutionEnvironmentTimestampModel (
  val executionId: Long
 ) : ActionTimestampModel() {
  //companion
  
  companion object : IMarshaller<ExecutionEnvironmentTimestampModel> {
    override val _type: KClass<com.jetbrains.rd.ide.model.ExecutionEnvironmentTimestampModel> = com.jetbrains.rd.ide.model.ExecutionEnvironmentTimestampModel::class
    override val id: RdId get() = RdId(-5615992425770993695)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionEnvironmentTimestampModel  {
      val executionId = buffer.readLong()
      return ExecutionEnvironmentTimestampModel(executionId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionEnvironmentTimestampModel)  {
      buffer.writeLong(value.executionId)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as ExecutionEnvironmentTimestampModel
    
    if (executionId != other.executionId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Long.hashCode folds the high and low 32 bits together, so ids that differ only in their
    // upper half still hash apart; starting from zero leaves the result equal to that hash.
    __r = __r*31 + executionId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("ExecutionEnvironmentTimestampModel (")
    printer.indent {
      print("executionId = "); executionId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
