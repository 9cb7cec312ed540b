// Stand-in for the IDE platform: the host's own AWT toolkit; here only its focus peer.
package com.intellij.platform.impl.toolkit;

public class IdeToolkit {
  private static final IdeToolkit INSTANCE = new IdeToolkit();
  private final IdeKeyboardFocusManagerPeer myKeyboardFocusManagerPeer = new IdeKeyboardFocusManagerPeer();

  public static IdeToolkit getInstance() {
    return INSTANCE;
  }

  public IdeKeyboardFocusManagerPeer getKeyboardFocusManagerPeer() {
    return myKeyboardFocusManagerPeer;
  }
}
