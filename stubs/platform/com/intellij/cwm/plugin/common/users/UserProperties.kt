// Stand-in for the shared-session plug-in: what the session knows of one user.
package com.intellij.cwm.plugin.common.users

import com.jetbrains.codeWithMe.model.TelephonyProperties
import com.jetbrains.rd.util.reactive.Property

class UserProperties {
  /** The user's call state; null while the user is not in the call. */
  val telephonyProperty = Property<TelephonyProperties?>(null)
}
