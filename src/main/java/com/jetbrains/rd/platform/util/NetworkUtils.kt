/*
 * Networking helpers: they enumerate the machine's non-loopback, non-link-local addresses and pick
 * a hardware address. They also build HttpClient and WebSocket builders with an SSL context, the
 * common proxy and, where needed, proxy credentials. The WebSocket builder goes through the
 * HttpClient factory and turns off the proxy authenticator when the caller supplies its own
 * Authorization header.
 */
package com.jetbrains.rd.platform.util

import com.intellij.diagnostic.LoadingState
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.net.HttpConfigurable
import com.intellij.util.net.ssl.CertificateManager
import com.intellij.util.proxy.CommonProxy
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.Base64
import javax.net.ssl.SSLContext

object NetworkUtils {
  private val LOG = getLogger<NetworkUtils>()

  /**
   * Enumerates all local IP addresses
   * (except loopback and link-local addresses).
   * Zone ID is stripped from IPv6 addresses (for instance, fe80::1%eth0 -> fe80::1).
   */
  fun getSelfExternalAddresses(): List<InetAddress> =
    try {
      // Stripping zone ids before distinctBy merges the same address seen on several interfaces,
      // for example 2001:db8::1%eth0 and 2001:db8::1%eth1. sortedBy on a Boolean puts IPv4 (false)
      // before IPv6 (true), and the stable sort keeps enumeration order within each group.
      NetworkInterface
        .getNetworkInterfaces()
        .toList()
        .flatMap { it.inetAddresses.toList() }
        .filter { !it.isLoopbackAddress && !it.isLinkLocalAddress }
        .map { stripIPv6ZoneId(it) }
        .distinctBy { it.hostAddress }
        .sortedBy { it is Inet6Address }
    } catch (t: Throwable) {
      // Any failure is logged as an error and yields an empty list rather than propagating.
      LOG.error("Cannot get list of local interfaces", t)
      emptyList()
    }

  fun getMacAddress(): ByteArray? {
    val en = NetworkInterface.getNetworkInterfaces()
    if (en != null) {
      while (en.hasMoreElements()) {
        // The first non-loopback interface in enumeration order with a valid hardware address
        // wins; null if none qualifies.
        val networkInterface = en.nextElement() as NetworkInterface
        if (!networkInterface.isLoopback) {
          val address = networkInterface.hardwareAddress
          if (isGoodAddress(address)) {
            return address
          }
        }
      }
    }
    return null
  }

  fun createHttpClientWithGoodDefaults(
    useProxyAuthenticator: Boolean = false,
    customizer: HttpClient.Builder.() -> Unit = {}
  ): HttpClient {
    var httpClientBuilder = HttpClient.newBuilder()
    val app = ApplicationManager.getApplication()
    // The platform certificate manager is used only once an application exists and components are
    // registered. Otherwise a TLS 1.2 context initialized with the default key and trust managers
    // is used.
    if (app != null && LoadingState.COMPONENTS_REGISTERED.isOccurred) {
      httpClientBuilder = httpClientBuilder.sslContext(CertificateManager.getInstance().sslContext)
    }
    else {
      val sslContext = SSLContext.getInstance("TLSv1.2")
      sslContext.init(null, null, null)
      httpClientBuilder = httpClientBuilder.sslContext(sslContext)
    }
    val proxy = CommonProxy.getInstance()
    httpClientBuilder = httpClientBuilder.proxy(proxy)
    if (useProxyAuthenticator) {
      httpClientBuilder.authenticator(proxy.authenticator)
    }
    // The customizer runs last, so it can override the SSL context, proxy or authenticator set
    // above.
    httpClientBuilder.customizer()
    return httpClientBuilder.build()
  }

  fun createWebSocketBuilderWithRequiredHeaders(headers: Map<String, String> = mapOf()): WebSocket.Builder {
    // This is a case-sensitive key check, so a header named "authorization" would still enable the
    // proxy authenticator.
    val useProxyAuthenticator = "Authorization" !in headers
    val httpClient = createHttpClientWithGoodDefaults(useProxyAuthenticator)
    val builder = httpClient.newWebSocketBuilder()
    headers.forEach { (headerName, headerValue) -> builder.header(headerName, headerValue) }
    val httpSettings = HttpConfigurable.getInstance()
    // Without the proxy authenticator, the proxy credentials are sent as an explicit header.
    if (!useProxyAuthenticator) {
      // The header is added only when the proxy and its authentication are both enabled and both
      // login and password are non-null.
      if (httpSettings.USE_HTTP_PROXY && httpSettings.PROXY_AUTHENTICATION) {
        val login = httpSettings.getProxyLogin()
        val password = httpSettings.getPlainProxyPassword()
        if (login != null && password != null) {
          val base64AuthData = getBase64Representation("$login:$password")
          // Base64 output is ASCII, so this decoding keeps the text unchanged; for example, "u:p"
          // becomes "dTpw".
          val encodedAuthString = base64AuthData.toString(Charsets.ISO_8859_1)
          builder.header("Proxy-Authorization", "Basic $encodedAuthString")
        }
      }
    }
    return builder
  }

  private fun getBase64Representation(input: String): ByteArray {
    val encoder = Base64.getEncoder()
    return encoder.encode(input.encodeToByteArray())
  }

  private fun stripIPv6ZoneId(addr: InetAddress): InetAddress {
    // A zone is detected by '%' in the textual form. Rebuilding from the raw bytes yields the same
    // address without a scope.
    if (addr is Inet6Address && addr.hostAddress.contains("%")) {
      LOG.info("Stripping zone id from $addr (scope id ${addr.scopeId})")
      return Inet6Address.getByAddress(addr.address)
    }
    return addr
  }

  /**
   * A usable MAC here is exactly 6 bytes and not all zeros.
   */
  private fun isGoodAddress(address: ByteArray?): Boolean =
    address != null
    && address.size == 6
    && address.any { it != 0.toByte() }
}
