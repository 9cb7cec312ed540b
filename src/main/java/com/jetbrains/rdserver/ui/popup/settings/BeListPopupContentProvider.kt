package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer

/** Content of a list popup; [itemSelectedCallback] is told each item selected on the client. */
internal class BeListPopupContentProvider(var itemSelectedCallback: Consumer<Any>? = null) : BePopupContentProvider()
