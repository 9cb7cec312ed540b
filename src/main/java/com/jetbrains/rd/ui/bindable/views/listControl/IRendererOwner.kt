package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeControl

/** A view binder that can also paint its model in the cells of a tree or table. */
interface IRendererOwner {
  fun <T : BeControl> getRenderer(viewModel: T): ITreeGridRenderer<T>?
}
