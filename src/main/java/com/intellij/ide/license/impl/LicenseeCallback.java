package com.intellij.ide.license.impl;

/** A licence callback that knows the licensee. */
public interface LicenseeCallback {
}
