package com.jetbrains.beandump;

/** The class whose assertion status says whether {@link Blake2b}'s checks run. */
final class AssertionScope {
  private AssertionScope() {
  }
}
