package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/**
 * Represents the status information to be displayed for a forwarded port.
 *
 * This class encapsulates both the status and associated icon for a port,
 * providing reactive properties that can be observed for changes.
 */
class PortForwardingStatusProperty {
    /**
     * The status of this port.
     * Defaults to Pending
     */
    val status: IProperty<PortForwardingStatus> = Property(PortForwardingStatus.Pending)

    /**
     * The icon to be displayed for this port.
     * Defaults to a BalloonInformation icon
     */
    val icon: IProperty<Icon> = Property(AllIcons.General.BalloonInformation)
}
