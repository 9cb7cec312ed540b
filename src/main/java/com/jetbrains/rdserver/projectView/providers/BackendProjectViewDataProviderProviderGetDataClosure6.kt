package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.util.DeleteHandler

/** Deletes the elements selected in the client's project view (the data context gives them). */
internal object BackendProjectViewDataProviderProviderGetDataClosure6 : () -> Any {
  override fun invoke(): Any = DeleteHandler.DefaultDeleteProvider()
}
