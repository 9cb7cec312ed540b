package com.intellij.ide.license;

// Missing from the first commit: written from what its callers use.
public class ClientSession2 {
}
