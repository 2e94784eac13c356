/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.zalnerex.launcher.application.storage;

public class StorageEvent {
}
