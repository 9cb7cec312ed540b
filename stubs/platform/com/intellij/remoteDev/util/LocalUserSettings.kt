// Stand-in for the IDE platform: the local user's settings for remote sessions (the name shown to others).
package com.intellij.remoteDev.util

object LocalUserSettings {
  /** The name shown to the other participants; the system user name until set. */
  @get:JvmName("userNameValue")
  @set:JvmName("userNameSet")
  var userName: String = System.getProperty("user.name") ?: "user"

  @JvmStatic
  fun getUserName(): String = userName
}
