package com.intellij.ide.remote;

// Missing from the first commit: written from what its callers use.
public class ClientInfo {
}
