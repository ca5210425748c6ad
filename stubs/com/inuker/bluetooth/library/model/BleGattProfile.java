// Stand-in for inuker BluetoothKit (model.BleGattProfile): the services a connected device offers.
package com.inuker.bluetooth.library.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<BleGattService> services = new ArrayList<>();

    public List<BleGattService> getServices() { return services; }

    /** The service with this UUID, or null. */
    public BleGattService getService(UUID uuid) {
        for (BleGattService s : services) if (s.getUUID().equals(uuid)) return s;
        return null;
    }
}
