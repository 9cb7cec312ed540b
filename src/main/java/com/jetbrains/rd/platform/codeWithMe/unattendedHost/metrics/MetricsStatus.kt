package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

// How healthy a measured host metric (ping, load, memory) is, from fine to critical.
enum class MetricsStatus {
  NORMAL,
  WARNING,
  WARNING_RESOURCES_LOW,
  DANGER,
  DANGER_RESOURCES_CRITICAL
}
