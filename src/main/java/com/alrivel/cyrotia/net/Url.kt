/*
 * Holds the API base address. Because the netType getter returns true, baseUrl starts as out_net;
 * assigning netType switches baseUrl and saves the flag under new_server.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.util.DebugUtils

object Url {

    private const val out_net = "https://op2.service.example/api/umcp/app/xrcl/"
    private const val in_net = "http://192.168.40.101:9091/api/umcp/app/xrcl/"

    var netType: Boolean
        get() = true

        set(value) {
            baseUrl = if (value) out_net else in_net
            DebugUtils.getSP().put("new_server", value)
        }

    @JvmField
    var baseUrl: String = if (netType) out_net else in_net
}
