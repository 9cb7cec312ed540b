/*
 * Outcome of a timestamp upgrade: the upgraded timestamp on success, otherwise a message for
 * failure or a retry request.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

sealed class TimestampUpgradeResult {
    class Success<T : ActionTimestampModel>(val timestamp: ActionTimestamp<T>) : TimestampUpgradeResult()

    class Failure(val message: String) : TimestampUpgradeResult()

    class RetryRequest(val message: String) : TimestampUpgradeResult()
}
