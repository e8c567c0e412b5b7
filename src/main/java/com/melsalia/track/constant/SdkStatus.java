/*
 * Lists the log SDK's start-up states, from not started to failed.
 */
package com.melsalia.track.constant;

public enum SdkStatus {
    Uninitialized, Initializing, Initialized, InitializationFailure
}
