/*
 * Converts the account data the client sends over the protocol into the platform's account service
 * types, and the platform's login mode into its model form. The result converters branch on the
 * model subtype and reuse the smaller converters for the user, licence and document they contain.
 * Any subtype this side does not know becomes the failure case of its result, carrying the model's
 * text, so a caller never mistakes it for success. No state is kept: each function builds its
 * result from the receiver alone.
 */
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.AgreementAcceptanceResult_AckAcceptedModel
import com.jetbrains.rd.ide.model.AgreementAcceptanceResult_LoginRequiredModel
import com.jetbrains.rd.ide.model.AgreementAcceptanceResult_RequestFailedModel
import com.jetbrains.rd.ide.model.AgreementDocumentModel
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaLicenseModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseKindModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LicenseListResult_LicenseListModel
import com.jetbrains.rd.ide.model.LicenseListResult_LoginRequiredModel
import com.jetbrains.rd.ide.model.LicenseListResult_RequestDeclinedModel
import com.jetbrains.rd.ide.model.LicenseListResult_RequestFailedModel
import com.jetbrains.rd.ide.model.LicenseeTypeModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.LoginResult_FailedModel
import com.jetbrains.rd.ide.model.LoginResult_SuccessfulModel

/** The account user sent by the client, as the platform's account data. */
fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

/** The account of the client's sign-in data. */
fun JbaAuthDataModel.fromModel(): JBAccountInfoService.JBAData = jbaUser.fromModel()

/**
 * The three addresses pass by position, so their order has to match the constructor's: account,
 * sign-up, then payment methods.
 */
fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.JbaServiceConfiguration =
  JBAccountInfoService.JbaServiceConfiguration(accountUrl, signupUrl, paymentMethodsUrl)

/**
 * The when covers every mode with no else branch, so adding a mode to the platform enum breaks
 * compilation here until it is mapped.
 */
fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = when (this) {
  JBAccountInfoService.LoginMode.INTERACTIVE -> LoginModeModel.Interactive
  JBAccountInfoService.LoginMode.SILENT -> LoginModeModel.Silent
}

/** A result of a kind this side does not know is a failure, never a success. */
fun LoginResultModel.fromModel(): JBAccountInfoService.LoginResult = when (this) {
  is LoginResult_SuccessfulModel -> JBAccountInfoService.LoginResult.LoginSuccessful(jbaUser.fromModel())
  is LoginResult_FailedModel -> JBAccountInfoService.LoginResult.LoginFailed(errorMessage)
  else -> JBAccountInfoService.LoginResult.LoginFailed("Unknown login result: $this")
}

/**
 * Arguments pass by position in the constructor's order: id, user id, kind, licensee type, holder,
 * expiry. The two inner whens list every model value with no fallback, so a new model value must
 * be added here before this compiles.
 */
fun JbaLicenseModel.fromModel(): JBAccountInfoService.JbaLicense = JBAccountInfoService.JbaLicense(
  licenseId, jbaUserId,
  when (licenseKind) {
    // Each model kind maps one to one onto the platform kind of the same meaning; no two model
    // values share a platform value.
    LicenseKindModel.Commercial -> JBAccountInfoService.LicenseKind.COMMERCIAL
    LicenseKindModel.Trial -> JBAccountInfoService.LicenseKind.TRIAL
    LicenseKindModel.Free -> JBAccountInfoService.LicenseKind.FREE
  },
  when (licenseeType) {
    LicenseeTypeModel.Personal -> JBAccountInfoService.LicenseeType.PERSONAL
    LicenseeTypeModel.Organization -> JBAccountInfoService.LicenseeType.ORGANIZATION
  },
  licensedTo, expiresOn)

/** A result of a kind this side does not know is a failed request: it never yields licences. */
fun LicenseListResultModel.fromModel(): JBAccountInfoService.LicenseListResult = when (this) {
  is LicenseListResult_LicenseListModel -> JBAccountInfoService.LicenseListResult.LicenseList(licenses.map { it.fromModel() })
  is LicenseListResult_LoginRequiredModel -> JBAccountInfoService.LicenseListResult.LoginRequired.INSTANCE
  is LicenseListResult_RequestDeclinedModel -> JBAccountInfoService.LicenseListResult.RequestDeclined(errorCode, message)
  is LicenseListResult_RequestFailedModel -> JBAccountInfoService.LicenseListResult.RequestFailed(errorMessage)
  else -> JBAccountInfoService.LicenseListResult.RequestFailed("Unknown licence list result: $this")
}

/**
 * Name, version and text are copied unchanged, so a document the client shows is the one the
 * platform accepts.
 */
fun AgreementDocumentModel.fromModel(): JBAccountInfoService.AgreementDocument = JBAccountInfoService.AgreementDocument(name, version, text)

/**
 * An accepted ack keeps the newer document only when the client sent one; a missing document stays
 * null through the safe call instead of becoming an empty document.
 */
fun AgreementAcceptanceResultModel.fromModel(): JBAccountInfoService.AgreementAcceptanceResult = when (this) {
  is AgreementAcceptanceResult_AckAcceptedModel -> JBAccountInfoService.AgreementAcceptanceResult.AckAccepted(newerDocument?.fromModel())
  is AgreementAcceptanceResult_LoginRequiredModel -> JBAccountInfoService.AgreementAcceptanceResult.LoginRequired.INSTANCE
  is AgreementAcceptanceResult_RequestFailedModel -> JBAccountInfoService.AgreementAcceptanceResult.RequestFailed(errorMessage)
  else -> JBAccountInfoService.AgreementAcceptanceResult.RequestFailed("Unknown agreement acceptance result: $this")
}
