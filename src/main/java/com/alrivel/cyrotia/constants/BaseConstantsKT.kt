package com.alrivel.cyrotia.constants

/**
 * Identity the new API's client info carries (UserClientInfo, BindLoginTypeParam). The tree holds no
 * values for them, so they stay placeholders like the other keys it names.
 */
object BaseConstantsKT {
    const val SYSTEM_APP_ID = "YOUR_SYSTEM_APP_ID"
    const val SYSTEM_PLATFORM_ID = "YOUR_SYSTEM_PLATFORM_ID"
    const val SYSTEM_SECRET = "YOUR_SYSTEM_SECRET"
}
