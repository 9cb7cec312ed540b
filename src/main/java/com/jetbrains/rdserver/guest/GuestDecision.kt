package com.jetbrains.rdserver.guest

/** What the host answers a guest asking to join. */
enum class GuestDecision { Accepted, Declined }
