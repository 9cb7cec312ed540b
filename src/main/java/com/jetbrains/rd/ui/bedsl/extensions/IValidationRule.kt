package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.ValidationStates

/** A check of a control's value: the message when the value fails it (null when it passes) and how bad a failure is. */
interface IValidationRule<T : Any> {
  /** The message when [value] fails the rule, or null when it passes. */
  fun validate(value: T): String?

  /** The state a failure gives the control. */
  val state: ValidationStates

  /** Guarded rules are only checked when the whole control is validated, not on each edit. */
  val shouldBeGuarded: Boolean
}
