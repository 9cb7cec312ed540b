/*
 * Forwards every account query to modelHost: the two properties read its userData and idToken
 * values anew on each access, and each suspend method awaits the matching modelHost call and
 * returns its result unchanged. The constructor builds a lifetime from scope's job and launches
 * one coroutine on scope that gets both its own coroutine scope and that lifetime.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.platform.util.createJobLifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Answers with the account of the controller's client, through its [modelHost], for as long as [scope] lives
 * (the controller's session).
 */
internal class BackendJbaInfoServiceDelegateImpl(scope: CoroutineScope, val modelHost: BackendJbaInfoModelHost) : BackendJbaInfoServiceDelegate {
  init {
    val lifetime = scope.createJobLifetime()
    scope.launch { BackendJbaInfoServiceDelegateImplClosure1x1(this@BackendJbaInfoServiceDelegateImpl)(this, lifetime) }
  }

  override val userData: JBAccountInfoService.JBAData? get() = modelHost.userData.value

  override val idToken: String? get() = modelHost.idToken.value

  /**
   * The return type is narrowed to non-null here, while the interface allows null.
   */
  override suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration = modelHost.getServiceConfiguration()

  override suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode): JBAccountInfoService.LoginResult =
    modelHost.performLogin(loginMode)

  override suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult =
    modelHost.getAvailableLicenses(productCode)

  override suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult =
    modelHost.issueTrialLicense(productCode, consentOptions)

  override suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult =
    modelHost.recordAgreementAcceptance(productCode, documentName, acceptedVersion)
}
