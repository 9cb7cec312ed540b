package com.jetbrains.codeWithMe.model;

/**
 * The failure of the reflective helpers of this package: the table mapping hashed ids to members
 * is not part of this build.
 */
final class HiddenMemberTable {
  private HiddenMemberTable() {
  }

  static UnsupportedOperationException missing(String kind, long id) {
    return new UnsupportedOperationException("hidden member table is not part of this build (" + kind + " id " + id + ")");
  }
}
