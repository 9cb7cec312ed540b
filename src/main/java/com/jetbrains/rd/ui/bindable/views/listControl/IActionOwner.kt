package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** A view binder that can also show its model as an action (in a toolbar or menu). */
interface IActionOwner<T : BeControl> {
  fun getAction(lifetime: Lifetime, viewModel: T): AnAction?
}
