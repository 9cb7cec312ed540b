// Stand-in for the IDE platform: the wire statistics gathered for one protocol entity (obfuscated name kept).
package com.intellij.platform.split.connection.P.K.k;

public final class P {
}
