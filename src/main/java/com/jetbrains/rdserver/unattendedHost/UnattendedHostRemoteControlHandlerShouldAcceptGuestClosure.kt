/*
 * Turns a boolean accept-or-decline answer into the matching guest decision.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.rdserver.guest.GuestDecision

internal object UnattendedHostRemoteControlHandlerShouldAcceptGuestClosure : (Boolean) -> GuestDecision {
  /**
   * Both boolean cases covered, so no else branch.
   */
  override fun invoke(it: Boolean) = when (it) {
    true -> GuestDecision.Accepted
    false -> GuestDecision.Declined
  }
}
