package com.jetbrains.quirksmode;

import org.jetbrains.annotations.NotNull;

/**
 * A browser of one family and version; the version may be empty when every version of the family
 * behaves alike.
 */
class BrowserImpl implements Browser {
  private final BrowserFamily myFamily;
  private final String myVersion;

  BrowserImpl(@NotNull BrowserFamily family, @NotNull String version) {
    myFamily = family;
    myVersion = version;
  }

  @Override
  public BrowserFamily getFamily() {
    return myFamily;
  }

  @Override
  public String getVersion() {
    return myVersion;
  }

  @Override
  public String getName() {
    return myVersion.isEmpty() ? myFamily.getName() : myFamily.getName() + " " + myVersion;
  }

  @Override
  public String toString() {
    return getName();
  }
}
