package com.jetbrains.rd.actions

/** What a client needs for an action called on the backend: whether it may run it, on which thread, with what access. */
sealed class AccessRequirements {
  data class Listed(val allow: Boolean, val performInEdt: Boolean, val requireWriteAccess: Boolean) : AccessRequirements()
}
