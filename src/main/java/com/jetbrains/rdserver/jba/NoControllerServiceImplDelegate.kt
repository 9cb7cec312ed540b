/*
 * A stateless singleton: both properties read as null, and each suspend method returns at once
 * without awaiting anything, either a null configuration or a failure result, so callers get a
 * value of the expected type rather than an exception.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.ui.JBAccountInfoService

/** Used while no controller client is connected: nobody is signed in, and every request fails without licences. */
internal object NoControllerServiceImplDelegate : BackendJbaInfoServiceDelegate {
  /**
   * All four failure results carry this same message.
   */
  private const val NO_CONTROLLER = "No controller client is connected"

  override val userData: JBAccountInfoService.JBAData? get() = null

  override val idToken: String? get() = null

  override suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration? = null

  override suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode): JBAccountInfoService.LoginResult =
    JBAccountInfoService.LoginResult.LoginFailed(NO_CONTROLLER)

  override suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult =
    JBAccountInfoService.LicenseListResult.RequestFailed(NO_CONTROLLER)

  override suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult =
    JBAccountInfoService.LicenseListResult.RequestFailed(NO_CONTROLLER)

  override suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult =
    JBAccountInfoService.AgreementAcceptanceResult.RequestFailed(NO_CONTROLLER)
}
