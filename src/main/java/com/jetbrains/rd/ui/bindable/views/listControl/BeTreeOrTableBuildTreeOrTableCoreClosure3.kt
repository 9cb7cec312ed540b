package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.SortKey

/** Sends the table's new sort keys to the backend, which sorts and answers with a new view-to-model map. */
internal class BeTreeOrTableBuildTreeOrTableCoreClosure3(private val viewModel: BeTreeGrid) : (Array<SortKey>) -> Unit {
  override fun invoke(sortKeys: Array<SortKey>) {
    viewModel.sortKeys.fire(sortKeys.toList())
  }
}
