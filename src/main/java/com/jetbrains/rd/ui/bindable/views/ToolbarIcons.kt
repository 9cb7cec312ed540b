package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.Icon

/**
 * The icon of a toolbar button's model. Icons on the main toolbar would take the toolbar's own colour variant;
 * the icon registry here keeps one variant per icon, so both places get the same icon.
 */
internal fun IconModel.fromModel(@Suppress("UNUSED_PARAMETER") mainToolbar: Boolean): Icon = fromModel()
