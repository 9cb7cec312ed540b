package com.intellij.ide.codewithme.status;

// Missing from the first commit: written from what its callers use.
public class SessionSettings {
}
