/*
 * Treats a component as a grid child only when it is visible, returning its visibility flag.
 */
package com.jetbrains.rdserver.ui.converters

import java.awt.Component

internal object BeJPanelCenterLayoutToGridChildrenClosure : (Component) -> Boolean {
    override operator fun invoke(target: Component): Boolean {
        return target.isVisible
    }
}
