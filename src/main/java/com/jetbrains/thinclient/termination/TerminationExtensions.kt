/*
 * Holds the extension point through which TerminationCustomizer implementations are registered;
 * TerminationCustomizer exposes this object as its default customizer.
 */
package com.jetbrains.thinclient.termination

import com.intellij.openapi.extensions.ExtensionPointName

public object TerminationExtensions {
    // extension point name, stored XOR-encoded
    public val extensionPointName: ExtensionPointName<TerminationCustomizer> = ExtensionPointName.create<TerminationCustomizer>("".mapIndexed { index, c -> (c.code xor (112 xor intArrayOf(41, 71, 69, 120, 106, 66, 15)[index % 7])).toChar() }.joinToString("").intern())
}
