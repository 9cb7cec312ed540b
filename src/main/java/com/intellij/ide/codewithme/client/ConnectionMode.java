package com.intellij.ide.codewithme.client;

// Missing from the first commit: written from what its callers use.
public class ConnectionMode {
}
