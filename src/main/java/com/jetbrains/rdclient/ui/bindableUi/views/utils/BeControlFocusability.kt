package com.jetbrains.rdclient.ui.bindableUi.views.utils

/** Whether a control takes the keyboard focus; UNDEFINED for containers, which depend on what they hold. */
enum class BeControlFocusability {
  FOCUSABLE, NON_FOCUSABLE, UNDEFINED
}
