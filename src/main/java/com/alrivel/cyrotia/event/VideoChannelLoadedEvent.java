/*
 * Delivers a loaded list of equipment terminals as channels; the final field keeps the list
 * reference set in the constructor.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.EquipTerminal;

import java.util.List;

public class VideoChannelLoadedEvent {
    private final List<EquipTerminal> mChannels;

    public VideoChannelLoadedEvent(List<EquipTerminal> channels) {
        mChannels = channels;
    }

    public List<EquipTerminal> getChannels() {
        return mChannels;
    }
}
