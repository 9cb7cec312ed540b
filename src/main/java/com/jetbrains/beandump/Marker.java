package com.jetbrains.beandump;

/** Says which fields {@link ResponseParser} writes out; it is asked through the hidden member table. */
interface Marker {
}
