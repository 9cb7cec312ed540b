/*
 * Converts the user in JBA auth data to account info through fromModel; null data or a null user
 * gives null without calling fromModel.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel

internal object BackendJbaInfoModelHostUserDataClosure : (JbaAuthDataModel?) -> JBAccountInfoService.JBAData? {
    override fun invoke(jbaAuthData: JbaAuthDataModel?): JBAccountInfoService.JBAData? {
        return jbaAuthData?.jbaUser?.fromModel()
    }
}
