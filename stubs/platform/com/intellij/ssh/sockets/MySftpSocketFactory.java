// Stand-in for the IDE platform.
package com.intellij.ssh.sockets;

public class MySftpSocketFactory {
}
