// Stand-in for the IDE platform: a client session as the byte codec sees it (no members of it are called).
package com.intellij.ide.session;

public class ClientSession2 {
}
