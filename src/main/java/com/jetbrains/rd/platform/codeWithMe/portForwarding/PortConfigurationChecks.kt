/*
 * Gives Java callers method forms of the configuration-kind properties; each function returns the
 * matching property's type check.
 */
@file:JvmName("PortConfigurationChecks")
package com.jetbrains.rd.platform.codeWithMe.portForwarding

fun PortConfiguration.isGlobalForwardedPort(): Boolean = isGlobalForwardedPort
fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = isPerClientDirectForwardedPort
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort
fun PortConfiguration.isExposedPort(): Boolean = isExposedPort
