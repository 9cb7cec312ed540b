/*
 * Copies a forwarded port's current name and description onto the port presentation it is invoked
 * with.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedPortUiData

internal class SaveForwardingResult(
    private val forwardPortData: ForwardedPortUiData
) : (PortPresentation) -> Unit {

    override fun invoke(
        portPresentation: PortPresentation
    ) {
        // Values are read at call time, so edits made after construction are included.
        portPresentation.name = forwardPortData.nameProperty.value
        portPresentation.description = forwardPortData.descriptionProperty.value
    }
}
