// Stand-in for the IDE platform: what the frontend's RPC client does once it has connected.
package com.intellij.platform.kernel.frontend.split

/** The frontend's setup of a newly connected RPC client; this program has no kernel to set up. */
internal fun ClientInitFunction() {}
