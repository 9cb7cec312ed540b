/*
 * Holds a captured theme and density and, each time it is invoked, reapplies both, switching the
 * look and feel before any density change.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.actions.QuickChangeLookAndFeel
import com.intellij.ide.ui.LafManager
import com.intellij.ide.ui.UIDensity
import com.intellij.ide.ui.UISettings
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo
import com.intellij.ui.ExperimentalUI
import kotlin.jvm.functions.Function0

// Switches to the given look and feel and, under the new UI, applies the given density.
internal class UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure12x1x1(
    private val currentLaf: UIThemeLookAndFeelInfo,
    private val density: UIDensity,
) : Function0<Unit> {
    /**
     * Implementing Function0 lets this object be passed wherever a no-argument Kotlin lambda is
     * expected.
     */
    override fun invoke() {
        QuickChangeLookAndFeel.switchLafAndUpdateUI(LafManager.getInstance(), currentLaf, false, false, true)
        // Under the classic UI the stored density is ignored, so only the look and feel changes.
        if (ExperimentalUI.isNewUI()) {
            UISettings.getInstance().uiDensity = density
        }
    }
}
