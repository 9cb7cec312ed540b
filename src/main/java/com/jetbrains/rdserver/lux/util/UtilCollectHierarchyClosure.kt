/*
 * Maps an AWT component to the simple name of its runtime class.
 */
package com.jetbrains.rdserver.lux.util

import java.awt.Component

internal object UtilCollectHierarchyClosure : Function1<Component, String> {
    override fun invoke(component: Component): String {
        return component.javaClass.simpleName
    }
}
