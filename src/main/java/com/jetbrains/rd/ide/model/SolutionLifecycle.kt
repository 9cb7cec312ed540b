/*
 * Holds three reactive properties that describe how far a solution's startup has progressed, and
 * binds them as children of this bindable object so that they move with it. The companion
 * marshaller writes the object id and then the three properties in a fixed order, and read
 * rebuilds them in that same order. The public getters expose the private backing properties
 * through their reactive interfaces. The no-argument constructor creates fresh properties, while
 * read restores both the properties and the id from the buffer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SolutionLifecycle private constructor(
  private val _fullStartupFinished: RdOptionalProperty<RdStartupResult>,
  private val _isReadyForTyping: RdOptionalProperty<Boolean>,
  private val _readyForExtsRegistration: RdProperty<Boolean>,
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<SolutionLifecycle> {
    override val _type: KClass<SolutionLifecycle> = SolutionLifecycle::class
    /**
     * This RdId is the key under which this marshaller is known for the type.
     */
    override val id: RdId = RdId(-431043936430794210)
    
    /**
     * The fields must be consumed in exactly the order that write emits them: id,
     * fullStartupFinished, isReadyForTyping, readyForExtsRegistration. Any reordering makes every
     * later field misread.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionLifecycle {
      val _id = RdId.read(buffer)
      val _fullStartupFinished = RdOptionalProperty.read(ctx, buffer, RdStartupResult)
      val _isReadyForTyping = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _readyForExtsRegistration = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // withId gives the rebuilt instance the id that was read, so it keeps the identity of the
      // object that was written.
      return SolutionLifecycle(_fullStartupFinished, _isReadyForTyping, _readyForExtsRegistration).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionLifecycle) {
      // The id goes first because read takes it before any property.
      value.rdid.write(buffer)
      RdOptionalProperty.write(ctx, buffer, value._fullStartupFinished)
      RdOptionalProperty.write(ctx, buffer, value._isReadyForTyping)
      RdProperty.write(ctx, buffer, value._readyForExtsRegistration)
    }
  }
  //fields
  val fullStartupFinished: IOptProperty<RdStartupResult> get() = _fullStartupFinished
  /**
   * The optional properties start with no value, unlike readyForExtsRegistration, which the
   * no-argument constructor gives false.
   */
  val isReadyForTyping: IOptProperty<Boolean> get() = _isReadyForTyping
  val readyForExtsRegistration: IProperty<Boolean> get() = _readyForExtsRegistration
  //initializer
  init {
    // optimizeNested is set only on the two Boolean-valued properties, and fullStartupFinished
    // keeps its default.
    _isReadyForTyping.optimizeNested = true
    _readyForExtsRegistration.optimizeNested = true
  }
  
  init {
    // Each property added to bindableChildren under its name is bound and unbound together with
    // this object.
    bindableChildren.add("fullStartupFinished" to _fullStartupFinished)
    bindableChildren.add("isReadyForTyping" to _isReadyForTyping)
    bindableChildren.add("readyForExtsRegistration" to _readyForExtsRegistration)
  }
  //secondary constructor
  constructor() : this(
    RdOptionalProperty<RdStartupResult>(RdStartupResult),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<Boolean>(false, FrameworkMarshallers.Bool)
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("SolutionLifecycle (")
    printer.indent {
      print("fullStartupFinished = "); _fullStartupFinished.print(printer); println()
      print("isReadyForTyping = "); _isReadyForTyping.print(printer); println()
      print("readyForExtsRegistration = "); _readyForExtsRegistration.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): SolutionLifecycle   {
    // The clone gets deep copies of all three properties, but no id is attached through withId,
    // unlike the instance built by read.
    return SolutionLifecycle(
      _fullStartupFinished.deepClonePolymorphic(),
      _isReadyForTyping.deepClonePolymorphic(),
      _readyForExtsRegistration.deepClonePolymorphic()
    )
  }
}
