/*
 * Maps a Swing component to its immediate parent container, giving null when the component has no
 * parent.
 */
package com.jetbrains.rdserver.lux.local

import java.awt.Component

internal object LuxBackendLocalBeControlBinderIsInsideScrollPaneClosure : (Component) -> Component? {
    override fun invoke(it: Component): Component? {
        return it.parent
    }
}
