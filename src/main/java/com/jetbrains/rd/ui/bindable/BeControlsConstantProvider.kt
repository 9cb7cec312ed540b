package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.DataKey
import com.jetbrains.ide.model.uiautomation.BeControlConstant

/** Data a view component offers about the controls it shows: their ids, under [dataId]. */
object BeControlsConstantProvider {
  val dataId: DataKey<List<BeControlConstant>> = DataKey.create("BeControlsConstant")
}
