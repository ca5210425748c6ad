/*
 * Combines an int code, a List of AddressInfo entries and a total count; toString prints all three
 * in braces.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.AddressInfo;

import java.util.List;

public class GetAddressListResult {

    public int GetAddressListResult;
    public List<AddressInfo> addressInfos;
    /**
     * Kept apart from addressInfos.size() and stays 0 when nothing assigns it.
     */
    public int total;

    @Override
    public String toString() {
        return "GetAddressListResult{" +
                "GetAddressListResult=" + GetAddressListResult +
                ", addressInfos=" + addressInfos +
                ", total=" + total +
                '}';
    }
}
