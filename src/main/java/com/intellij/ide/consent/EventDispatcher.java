package com.intellij.ide.consent;

/** Sends the events of a sharing session to the licence side. */
public interface EventDispatcher {
}
