package com.jetbrains.rdserver.ui.popup.settings

/*
* No-op action of the arrow button
* */
internal object LastElementArrowClick : () -> Unit {
	override fun invoke() {
	}
}
