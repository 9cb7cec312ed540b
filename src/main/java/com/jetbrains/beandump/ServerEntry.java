package com.jetbrains.beandump;

/** One entry of a {@link ServerDescriptor}: its name, two further attributes of its element and its value. */
record ServerEntry(String name, String firstAttribute, String secondAttribute, String value) {
}
