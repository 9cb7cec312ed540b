/*
 * Holds the list of frames that the reader decodes from a frames reply.
 */
package com.jetbrains.firefox.rdp

interface FramesResult {
  fun frames(): List<Frame>
}
