package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.uiautomation.BeControlConstant
import com.jetbrains.rd.ui.bindable.BeControlsConstantProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

/** The data a tree or table view offers for [dataId]: the control id of its model; nothing for other ids. */
fun treeGetData(controlId: String, dataId: String, logger: Logger): Any? {
  if (!BeControlsConstantProvider.dataId.`is`(dataId)) return null
  logger.debug("Data $dataId of tree $controlId")
  return listOf(BeControlConstant(controlId, emptyList()))
}

/** Shows the model's [progress] through [setBusy] now and on each change while this lifetime lasts. */
fun Lifetime.bindProgress(progress: IPropertyView<Boolean>, setBusy: (Boolean) -> Unit) {
  progress.advise(this, setBusy)
}
