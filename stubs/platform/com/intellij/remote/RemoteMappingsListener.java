// Stand-in for the IDE platform: told when the path mappings to remote hosts change.
package com.intellij.remote;

import com.intellij.util.messages.Topic;

public interface RemoteMappingsListener {
  Topic<RemoteMappingsListener> REMOTE_MAPPINGS_CHANGED = Topic.create("remote mappings changed", RemoteMappingsListener.class);

  void mappingsChanged();
}
