/*
 * Applies a Boolean model value as an InplaceButton's enabled state, bracketed by the optional
 * before and after hooks from TrackOptions.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.InplaceButton
import java.awt.Component

class InplaceButtonConverterConvertClosure (private val trackOptions: TrackOptions, private val component: InplaceButton) : (Boolean) -> Unit{
    override fun invoke(value: Boolean) {
        trackOptions.beforeModelChange?.invoke()

        // The provider is queried on every invocation, so the target may differ between calls.
        val changeComponent: Component? = trackOptions.modelChangeComponentProvider?.invoke()
        // Fall back to the converted button when the provider gives no InplaceButton
        val prop = changeComponent as? InplaceButton ?: component
        
        prop.isEnabled = value
        
        trackOptions.afterModelChange?.invoke()
    }
}
