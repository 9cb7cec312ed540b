package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.util.Key
import com.jetbrains.ide.model.popups.RdPopupWindowContextBase

/**
 * The client property of an editor's component that says where on the client a popup opened from it is to
 * appear (a gutter mark, a caret...); set just before the action that may open the popup runs.
 */
val popupContextKey: Key<RdPopupWindowContextBase> = Key.create("rd.popup.context")
