// Stand-in for the shared-session plug-in: helpers on the session's user models.
@file:JvmName("UserModels")
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether this user is the one the current code runs for. */
val RdUserModel.isMe: Boolean
  get() = userId.clientIdValue == ClientId.current.value
