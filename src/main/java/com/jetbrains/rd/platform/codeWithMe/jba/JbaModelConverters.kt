package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.JbaUserModel

/** The account user sent by the client, as the platform's account data. */
fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)
