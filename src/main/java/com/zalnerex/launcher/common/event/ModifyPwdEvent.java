/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.zalnerex.launcher.common.event;

public class ModifyPwdEvent {
}
