package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.extensions.putExtended

/** Attaches [value] to the control under [key]; read back with getExtended. */
fun BeControl.extend(key: String, value: Any?) = putExtended(key, value)
