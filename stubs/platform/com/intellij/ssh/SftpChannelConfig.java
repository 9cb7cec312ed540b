// Stand-in for the IDE platform.
package com.intellij.ssh;

/** Options of an SFTP channel; the defaults fit file transfer. */
public class SftpChannelConfig {
}
