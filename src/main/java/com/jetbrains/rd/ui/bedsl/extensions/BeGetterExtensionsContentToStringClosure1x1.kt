/*
 * Maps a rich string model to its plain text as a function value.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.rd.ide.model.RichStringModel

internal object BeGetterExtensionsContentToStringClosure1x1 : (RichStringModel) -> CharSequence {
  override fun invoke(it: RichStringModel): CharSequence = it.text
}
