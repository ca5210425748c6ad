/*
 * States of an audio talk session, from fetching device info through connecting and talking to
 * closing.
 */
package com.alrivel.cyrotia.util

enum class AudioTalkType {
    GET_DEVICE_INFO_START,
    GET_DEVICE_INFO_OFFLINE,
    GET_TALK_URL_START,
    GET_TALK_URL_FAILED,
    READY_CONNECTION_TALK_URL,
    CONNECTED,
    CLOSING,
    CLOSED,
    FAILURE,
    TALKING
}
