// Stand-in for the IDE platform: a successful result.
package com.intellij.build.events.impl;

import com.intellij.build.events.SuccessResult;

public class SuccessResultImpl implements SuccessResult {
}
