package com.jetbrains.rdserver.ui.popup.settings

/** Supplies the content of a popup shown on the client; [finalRunnable] runs once the popup is closed. */
internal abstract class BePopupContentProvider {
  var finalRunnable: Runnable? = null
}
