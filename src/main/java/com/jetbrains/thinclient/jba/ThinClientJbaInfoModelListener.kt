package com.jetbrains.thinclient.jba

import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Passes the client's account to the host: the id token of the account signed in on the client. */
class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService) {
  /** The current id token, read off the calling thread (the account service may block). */
  suspend fun idToken(): String =
    withContext(Dispatchers.IO, ThinClientJbaInfoModelListenerSubscribeOnAuthDataIdTokenClosure1x1(this))
}
