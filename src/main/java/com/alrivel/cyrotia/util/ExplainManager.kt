/*
 * Tracks in SharedPreferences which version of an explanation the user has seen.
 * isExplainNeedUpdate stays true until setNewVersion stores the current version.
 */
package com.alrivel.cyrotia.util

import com.blankj.utilcode.util.SPUtils

object ExplainManager {
    /**
     * Raising this value makes every stored value below it report that an update is needed.
     */
    private const val version = 1

    private fun getExplain(): Int {
        // An unset preference reads as 0, so on first run 0 < 1 gives true.
        return SPUtils.getInstance().getInt(
            "save_explain_version", 0
        )
    }

    private fun setExplain(value: Int) {
        SPUtils.getInstance().put("save_explain_version", value)
    }

    fun isExplainNeedUpdate(): Boolean {
        return getExplain() < version
    }

    fun setNewVersion() {
        setExplain(version)
    }
}
