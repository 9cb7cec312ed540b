package com.intellij.ide.licensing;

/** The licence channel whose state is kept in step with the host. */
public interface StateSyncCache {
}
