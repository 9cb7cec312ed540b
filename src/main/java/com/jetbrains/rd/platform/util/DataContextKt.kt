/*
 * Resolves the project, the frontend project session and the frontend application session from a
 * data context. The app session comes from the project session when there is one. Otherwise it
 * falls back to all frontend app sessions, and when there are several it logs an error and returns
 * the first.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

private val logger = Logger.getInstance("frontendSession Data Rule")

val DataContext.project: Project? get() = CommonDataKeys.PROJECT.getData(this)

/**
 * Returns a projectSession that corresponds to the action, or null if there is no non-default project or no single frontend session for it
 */
val DataContext.frontendProjectSession: ClientProjectSession?
  get() {
    val df = project
    // A missing or default project never maps to a session.
    if(df == null || df.isDefault) {
      return null
    }


    // singleOrNull gives null both when there are no frontend sessions for the project and when
    // there are two or more.
    return ClientSessionsManager.getProjectSessions(df, ClientKind.FRONTEND).singleOrNull()
  }

val DataContext.frontendAppSession: ClientAppSession?
  get() {
    val projectSession = frontendProjectSession
    if (projectSession != null) return projectSession.appSession

    val sessions = ClientSessionsManager.getAppSessions(ClientKind.FRONTEND)
    if (sessions.size > 1) {
      logger.error("There are more then one session, but there is no project in data context: $this")
      return sessions.firstOrNull()
    }
    return sessions.singleOrNull()
  }
