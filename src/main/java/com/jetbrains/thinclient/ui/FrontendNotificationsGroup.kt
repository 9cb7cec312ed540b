package com.jetbrains.thinclient.ui

/**
 * The frontend's notification group. Each shown notification carries one [DisplayId]; the statistics
 * collector reports all of them (see FrontendBalloonIdsHolder).
 */
object FrontendNotificationsGroup {
  /** The display ids of the frontend's notifications; this commit names none of them. */
  enum class DisplayId(val value: String)
}
