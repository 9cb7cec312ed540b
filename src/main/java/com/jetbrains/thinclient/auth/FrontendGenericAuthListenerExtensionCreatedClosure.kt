/*
 * Turns an incoming AuthModelRequest into an AuthModelResponse by passing the request's provider
 * id and payload to the session's auth service.
 */
package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.util.lifetime.Lifetime

// Answers an auth request by asking the session's GenericAuthService for the provider's auth data.
class FrontendGenericAuthListenerExtensionCreatedClosure(val session: ClientAppSession) :
  suspend (Lifetime, AuthModelRequest) -> AuthModelResponse {

  override suspend operator fun invoke(lt: Lifetime, request: AuthModelRequest): AuthModelResponse {
    // The unchecked `as` cast throws ClassCastException when the session is not a ClientSession.
    val auth = GenericAuthService.getInstance(session as ClientSession)
    val auth1 = auth.getAuthData(request.providerId, request.request)
    // The auth data is wrapped as returned, with no conversion.
    return AuthModelResponse(auth1)
  }
}
