package com.jetbrains.rd.platform.codeWithMe.controlCenter

/**
 * Marks an extension that customizes the tabs of the control center; the single-side flavour extends it.
 */
interface ControlCenterTabsCustomization
