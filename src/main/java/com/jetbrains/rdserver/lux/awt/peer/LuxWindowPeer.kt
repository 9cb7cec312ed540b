@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/**
 * The peer of a host window shown through lux: a window with no native counterpart, whose cursor and focus are the
 * client's. [updateCursorImmediately] sends the cursor of the component under the mouse to the client.
 */
interface LuxWindowPeer : WindowPeer
