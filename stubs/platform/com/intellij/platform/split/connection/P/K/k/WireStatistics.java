// Stand-in for the IDE platform: the split connection's wire statistics; the obfuscated accessors are named as callers call them.
package com.intellij.platform.split.connection.P.K.k;

import com.intellij.platform.split.connection.P.P.m;
import com.jetbrains.rd.framework.RdId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WireStatistics {
  private final m mode;
  private final Map<RdId, P> perEntity = new ConcurrentHashMap<>();

  public WireStatistics(m mode) {
    this.mode = mode;
  }

  /** The gathering mode. */
  public m P() {
    return mode;
  }

  /** The statistics of the entity [id], created on first use. */
  public P l(RdId id) {
    return perEntity.computeIfAbsent(id, key -> new P());
  }
}
