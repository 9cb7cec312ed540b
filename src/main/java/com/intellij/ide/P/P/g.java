package com.intellij.ide.P.P;

/** What the licence dialog's parts report back to. */
public interface g {
}
