package com.jetbrains.thinclient.ui

/**
 * The guest's notifications. Each shown notification carries one [DisplayId]; the statistics
 * collector reports all of them (see CwmGuestBalloonIdsHolder).
 */
object GuestNotifications {
  /** The display ids of the guest's notifications; this commit names none of them. */
  enum class DisplayId(val value: String)
}
