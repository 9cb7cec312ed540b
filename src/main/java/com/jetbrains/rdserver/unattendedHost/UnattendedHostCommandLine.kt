package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.net.Inet4Address
import java.net.NetworkInterface

/** A command-line value, or the fallback taken for it with the reason the user is told. */
internal class OptionWithError(val value: String, val error: String? = null)

/** The options of the host's starter: the port (-p) and the address (-l) it listens on. */
internal fun buildNoLobbyStarterCliOptions(): Options = Options()
  .addOption(Option.builder("p").longOpt("port").hasArg().argName("port").desc("The port the host listens on").build())
  .addOption(Option.builder("l").longOpt("listenOn").hasArg().argName("address").desc("The address the host listens on").build())

/** The first non-loopback IPv4 address of this machine, where clients reach it over SSH. */
internal fun getSshHostAddress(): String =
  NetworkInterface.networkInterfaces().toList()
    .filter { it.isUp && !it.isLoopback }
    .flatMap { it.inetAddresses.toList() }
    .firstOrNull { it is Inet4Address }?.hostAddress
  ?: throw IllegalStateException("This machine has no network address other than the loopback one")

/** The name of the user the host runs as. */
internal fun getUserName(): String =
  System.getProperty("user.name")?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("The user name is not known")

/** Prints the links a client joins with, and what was guessed for them. */
internal fun prettyPrintLinks(remoteLink: String, joinLinkHttp: String?, joinLinkGateway: String?, errors: List<String>) {
  val lines = buildList {
    add("Join link: $remoteLink")
    joinLinkHttp?.let { add("Http link: $it") }
    joinLinkGateway?.let { add("Gateway link: $it") }
    errors.forEach { add("Note: $it") }
  }
  val width = lines.maxOf { it.length }
  println("*".repeat(width + 4))
  lines.forEach { println("* " + it.padEnd(width) + " *") }
  println("*".repeat(width + 4))
}

/** Prints [message] and the usage of [options]; the command line fails with exit code 1. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val writer = PrintWriter(System.err)
  writer.println(message)
  HelpFormatter().printHelp(writer, 100, "remoteDevHost [options] <project folder>", null, options, 2, 2, null)
  writer.flush()
  return CliResult(1, message)
}
