/*
 * Turns each Unit signal into a click on the wrapped InplaceButton.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.InplaceButton

class InplaceButtonConverterConvertClosure3 (private val component: InplaceButton) : (Unit) -> Unit{
    override fun invoke(it: Unit) {
        component.doClick()
    }
}
