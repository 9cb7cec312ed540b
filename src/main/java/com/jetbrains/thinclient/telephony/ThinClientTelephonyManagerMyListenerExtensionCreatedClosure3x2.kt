/*
 * Reacts to user-list events by subscribing, for each non-local user with properties, to their
 * telephony property and forwarding camera and sharing flags into the session while the lifetime
 * lasts.
 */
package com.jetbrains.thinclient.telephony

import com.intellij.cwm.plugin.common.telephony.TelephonySession
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.isMe
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.flowInto

internal class ThinClientTelephonyManagerMyListenerExtensionCreatedClosure3x2(
  private val userManager: UserManager,
  private val lifetime: Lifetime,
  private val telephonySession: TelephonySession,
) : (IViewableList.Event<RdUserModel>) -> Unit {
  override fun invoke(it: IViewableList.Event<RdUserModel>) {
    // Events without a new value, such as removals, are ignored.
    val model = it.newValueOpt ?: return
    val properties = userManager.getUserProperties(model) ?: return

    // Only other users' telephony properties are mirrored into the session
    if (model.isMe) return

    // Runs again on every telephony change, and a null value forwards nothing.
    properties.telephonyProperty.advise(lifetime) { telephony ->
      if (telephony != null) {
        telephony.isCameraEnabled?.flowInto(lifetime, telephonySession.userEnabledCamera,
                                            ThinClientTelephonyManagerMyListenerExtensionCreatedClosure3x2x1x1(model))
        // Sharing values are paired with the user model before they flow into the session
        // property.
        telephony.isSharingEnabled?.flowInto(lifetime, telephonySession.userEnabledSharing) { it to model }
      }
    }
  }
}
