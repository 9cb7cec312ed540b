package com.jetbrains.codec;

import com.intellij.ide.session.ClientSession2;

/** The client sessions the codec works for; none are tracked in this build, so its callers take their plain path. */
final class Sessions {
  private Sessions() {
  }

  static ClientSession2[] active() {
    return null;
  }
}
