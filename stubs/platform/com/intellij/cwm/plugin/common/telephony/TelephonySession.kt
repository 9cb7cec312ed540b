// Stand-in for the shared-session plug-in: a call of the session, with who turned their camera or screen sharing on or off.
package com.intellij.cwm.plugin.common.telephony

import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.Property

class TelephonySession {
  /** The last change of a user's camera: whether it is on now, and whose it is. */
  val userEnabledCamera = Property<Pair<Boolean, RdUserModel>?>(null)

  /** The last change of a user's screen sharing: whether it is on now, and whose it is. */
  val userEnabledSharing = Property<Pair<Boolean, RdUserModel>?>(null)
}
