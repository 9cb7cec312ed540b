package com.jetbrains.rd.ui.bedsl.dsl.util

/** Guards two-way bindings: a change made inside [Execute] does not run another [Execute] block of the same cookie. */
class BeLocalCookie {
  var isExecuting: Boolean = false
    private set

  fun Execute(action: () -> Unit) {
    if (isExecuting) return
    isExecuting = true
    try {
      action()
    }
    finally {
      isExecuting = false
    }
  }
}
