package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.ControlVisibility

/** Gives a new control's common properties their first values: enabled, visible, no tooltip, the given id. */
fun BeControl.beInit(id: String? = "") {
    enabled.set(true)
    controlId.set(id ?: "")
    tooltip.set(null)
    visible.set(ControlVisibility.Visible)
}

/** Starts a wrapping control with the common settings of the control it wraps. */
fun BeControl.beInit(other: BeControl) {
    enabled.set(other.enabled.value)
    controlId.set(other.controlId.value)
    tooltip.set(other.tooltip.value)
    other.focusable.valueOrNull?.let { focusable.set(it) }
    visible.set(other.visible.valueOrNull ?: ControlVisibility.Visible)
}

/** An empty control that takes up the free space of its slot. */
fun spacer(): BeSpacer = BeSpacer().apply { beInit() }
