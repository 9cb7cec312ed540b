package com.jetbrains.rd.platform.codeWithMe.connection.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.codeWithMe.settings.properties.DurationProperty
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timings of the connection between client and host: after how long an idle connection counts as lost, how often pings go. */
@Service(Service.Level.APP)
class ConnectionSettings {
  private val idleTimeout = DurationProperty("idleTimeout", 30.seconds)
  private val pingsInterval = DurationProperty("pingsInterval", 1.seconds)

  fun idleTimeoutSetting(): DurationProperty = idleTimeout

  fun setIdleTimeout(timeout: Duration) = idleTimeout.setValue(timeout)

  fun pingsIntervalSetting(): DurationProperty = pingsInterval

  fun setPingsInterval(interval: Duration) = pingsInterval.setValue(interval)

  companion object {
    @JvmStatic
    val instance: ConnectionSettings
      get() = ApplicationManager.getApplication().getService(ConnectionSettings::class.java)
  }
}
