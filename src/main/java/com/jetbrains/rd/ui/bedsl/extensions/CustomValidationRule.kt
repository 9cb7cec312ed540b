package com.jetbrains.rd.ui.bedsl.extensions

import com.intellij.util.ui.JBScalableIcon
import com.jetbrains.ide.model.uiautomation.ValidationStates

/** A validation rule made of a function, with the state its failures give and an optional icon. */
class CustomValidationRule<T : Any>(
  private val validateFunction: (T) -> String?,
  override val state: ValidationStates,
  val customIcon: JBScalableIcon?,
  override val shouldBeGuarded: Boolean,
) : IValidationRule<T> {
  override fun validate(value: T): String? = validateFunction(value)
}
