package com.jetbrains.beandump;

/** A switch the hashing code reads before comparing; it is never set in this build. */
final class FlowGuard {
  private FlowGuard() {
  }

  static boolean isSet() {
    return false;
  }
}
