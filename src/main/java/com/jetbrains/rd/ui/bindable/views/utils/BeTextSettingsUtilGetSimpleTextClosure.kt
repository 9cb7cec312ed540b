package com.jetbrains.rd.ui.bindable.views.utils

import com.jetbrains.rd.ide.model.RichAttributedStringModel

/**
 * Maps a rich string to its plain text.
 */
internal object BeTextSettingsUtilGetSimpleTextClosure : (RichAttributedStringModel) -> CharSequence {
  /**
   * Only the text is kept; attributes are dropped.
   */
  override fun invoke(it: RichAttributedStringModel): CharSequence = it.text
}
