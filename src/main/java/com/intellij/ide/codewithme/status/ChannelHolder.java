/*
 * Pairs a licence channel with the object that guards it. There are two construction routes: a
 * sync cache with a licensed asset, or a wrapper item with a launch callback. Both routes store
 * into the same untyped fields, so readers must cast.
 */
package com.intellij.ide.codewithme.status;

import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.ide.licensing.StateSyncCache;
import com.intellij.ide.licensing.WrapperItem;

/** The licence channel a sharing session goes through, with what guards it. */
public final class ChannelHolder {
  private final Object channel;
  private final Object guard;

  public ChannelHolder(StateSyncCache channel, LicensedAsset securityCheck) {
    this.channel = channel;
    this.guard = securityCheck;
  }

  public ChannelHolder(WrapperItem wrapper, com.intellij.codewithme.launch.Callback handle) {
    this.channel = wrapper;
    this.guard = handle;
  }

  public Object getChannel() {
    return channel;
  }

  public Object getGuard() {
    return guard;
  }
}
