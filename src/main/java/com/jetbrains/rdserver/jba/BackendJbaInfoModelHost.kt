/*
 * Exposes a client session's account data and account operations on the backend by forwarding them
 * over the session's protocol model. The two property views are mapped from the model's auth data,
 * so they update whenever it changes. Each suspend method builds a params object and starts the
 * model call. It then suspends until the reply arrives and converts it back with fromModel.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  /**
   * A getter rather than a stored field, so every access reads the model from the session's
   * current protocol.
   */
  private val jbaInfoModel: JbaInfoModel get() = session.protocol.jbaInfoModel

  /**
   * A null auth value maps to null here instead of to empty account data.
   */
  val userData: IPropertyView<JBAccountInfoService.JBAData?> = jbaInfoModel.jbaAuthData.map { it?.fromModel() }

  /**
   * Mapped from the same auth property as userData, so both views change together.
   */
  val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { it?.idToken }


  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration {
    return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
  }

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode): JBAccountInfoService.LoginResult {
    return jbaInfoModel.performLogin.startSuspending(loginMode.toModel()).fromModel()
  }

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult {
    val params = GetLicensesParams(productCode)
    return jbaInfoModel.getAvailableLicenses.startSuspending(params).fromModel()
  }

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult {
    // The constructor takes the consent options first and the product code second, the reverse of
    // this method's parameter order.
    val params = IssueTrialLicenseParams(consentOptions, productCode)
    return jbaInfoModel.issueTrialLicense.startSuspending(params).fromModel()
  }

  suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult {
    // The accepted version travels as its string form.
    val params = RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
    return jbaInfoModel.recordAgreementAcceptance.startSuspending(params).fromModel()
  }

  companion object {
    /**
     * Looks the host up as a service of the given session, so each session gets its own host bound
     * to that session's protocol.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }
}
