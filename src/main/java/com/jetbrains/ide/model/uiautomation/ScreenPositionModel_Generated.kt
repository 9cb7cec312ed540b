package com.jetbrains.ide.model.uiautomation

/**
 * Creates the extension once per control under this name and returns the same one after that.
 */
val BeControl.screenPositionModel get() = getOrCreateExtension("screenPositionModel", ::ScreenPositionModel)
