// Stand-in for the IDE platform: a failed result.
package com.intellij.build.events.impl;

import com.intellij.build.events.FailureResult;

public class FailureResultImpl implements FailureResult {
}
