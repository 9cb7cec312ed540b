package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeToolbar

/** Receiver of a toolbar block: holds the toolbar the block fills. */
@ModelDSL
class BeToolbarBuilder(val toolbar: BeToolbar)
