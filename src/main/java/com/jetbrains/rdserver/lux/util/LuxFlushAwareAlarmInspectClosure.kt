package com.jetbrains.rdserver.lux.util

import kotlinx.coroutines.CoroutineScope

internal class LuxFlushAwareAlarmInspectClosure(private val alarm: LuxFlushAwareAlarm) : suspend (CoroutineScope) -> Unit {

   // Flushes the alarm's adapter when run in the given scope.
   override suspend fun invoke(scope: CoroutineScope) {
      alarm.adapter.flush()
   }
}
