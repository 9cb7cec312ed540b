/*
 * Maps JBA auth data to its ID token, or returns null when the data is null.
 */
package com.jetbrains.rdserver.jba

import com.jetbrains.rd.ide.model.JbaAuthDataModel

internal object BackendJbaInfoModelHostIdTokenClosure : (JbaAuthDataModel?) -> String? {
    override fun invoke(jbaAuthData: JbaAuthDataModel?): String? {
      return jbaAuthData?.idToken
    }
}
