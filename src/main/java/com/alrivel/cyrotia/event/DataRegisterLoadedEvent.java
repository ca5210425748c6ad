/*
 * Signals that a data register has loaded; the no-argument constructor makes getRegister return
 * null, so receivers must handle a missing register.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.DataRegister;

public class DataRegisterLoadedEvent {
    private final DataRegister mRegister;

    public DataRegisterLoadedEvent() {
        mRegister = null;
    }

    public DataRegisterLoadedEvent(DataRegister register) {
        mRegister = register;
    }

    public DataRegister getRegister() {
        return mRegister;
    }
}
