package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.ui.JBAccountInfoService

/**
 * Answers the host's account queries. The host has no account of its own: it asks the controller's client,
 * and while no controller is connected it answers that there is no account.
 */
internal interface BackendJbaInfoServiceDelegate {
  val userData: JBAccountInfoService.JBAData?

  val idToken: String?

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration?

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode): JBAccountInfoService.LoginResult

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult

  suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult
}
