/*
 * Connects a BackendJbaInfoModelHost to a client over an in-memory protocol pair and checks how
 * licence requests are answered. The host protocol is stored on a controller session, and the
 * client side's jbaInfoModel is handed to the test so it can install the client's handler for
 * getAvailableLicenses. The host returns the client's reply mapped back through fromModel.
 * NoControllerServiceImplDelegate covers the case where there is no controller.
 */
package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.JBAccountInfoService.LicenseKind
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.JbaLicenseModel
import com.jetbrains.rd.ide.model.LicenseKindModel
import com.jetbrains.rd.ide.model.LicenseListResultModel_Unknown
import com.jetbrains.rd.ide.model.LicenseListResult_LicenseListModel
import com.jetbrains.rd.ide.model.LicenseListResult_LoginRequiredModel
import com.jetbrains.rd.ide.model.LicenseeTypeModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import com.jetbrains.rdserver.protocolPair
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.util.Date
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** The host asks the controller's client for the account's licences and passes on only what the client reports. */
class BackendJbaInfoModelHostTest {
  /**
   * One lifetime per test instance backs every protocol pair. tearDown terminates it, so the
   * protocols close after each test.
   */
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  private fun hostAndClientModel(): Pair<BackendJbaInfoModelHost, JbaInfoModel> {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    // The session has kind CONTROLLER and carries the host protocol under PROTOCOL_KEY, where the
    // host finds its connection to the client.
    val controller = ClientAppSessionImpl(ClientId("controller"), ClientKind.CONTROLLER)
    controller.putUserData(PROTOCOL_KEY, hostProtocol)
    return BackendJbaInfoModelHost(controller) to clientProtocol.jbaInfoModel
  }

  @Test
  fun `licences reported by the client reach the host for the product asked`() = runBlocking<Unit> {
    val (host, clientModel) = hostAndClientModel()
    val asked = ArrayList<String>()
    // The client's handler records each product code it is asked for and replies with one trial
    // licence.
    clientModel.getAvailableLicenses.set { params ->
      asked.add(params.productCode)
      // Only the licence id and kind of this entry are checked below.
      LicenseListResult_LicenseListModel(listOf(JbaLicenseModel("L-1", "user-1", LicenseKindModel.Trial, LicenseeTypeModel.Personal, "Ann", Date(0))))
    }

    // getAvailableLicenses suspends until the client's reply arrives, which is why the test runs
    // in runBlocking.
    val result = assertIs<LicenseListResult.LicenseList>(host.getAvailableLicenses("PC"))

    // The product code arrives unchanged, and the client is asked exactly once.
    assertEquals(listOf("PC"), asked)
    assertEquals(listOf("L-1"), result.licenses.map { it.licenseId })
    // Trial in the model maps to LicenseKind.TRIAL on the host side.
    assertEquals(LicenseKind.TRIAL, result.licenses.single().licenseKind)
  }

  @Test
  fun `a login request or an unknown answer yields no licences`() = runBlocking<Unit> {
    val (host, clientModel) = hostAndClientModel()
    clientModel.getAvailableLicenses.set { _ -> LicenseListResult_LoginRequiredModel() }
    assertIs<LicenseListResult.LoginRequired>(host.getAvailableLicenses("PC"))

    // An answer of an unknown subtype, built here directly with an id and no payload, maps to
    // RequestFailed.
    assertIs<LicenseListResult.RequestFailed>(LicenseListResultModel_Unknown(RdId(1L), ByteArray(0)).fromModel())
  }

  @Test
  fun `without a controller every request fails`() = runBlocking<Unit> {
    assertIs<LicenseListResult.RequestFailed>(NoControllerServiceImplDelegate.getAvailableLicenses("PC"))
    assertIs<LicenseListResult.RequestFailed>(NoControllerServiceImplDelegate.issueTrialLicense("PC", emptyList()))
    // Without a controller there is also no id token.
    assertEquals(null, NoControllerServiceImplDelegate.idToken)
  }
}
