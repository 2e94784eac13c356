/*
 * Marker class with no fields or members, so only its type distinguishes it.
 */
package com.zalnerex.launcher.common.event

class ScreenOffEvent
