package com.alrivel.cyrotia.entity.newbean

/**
 * Only two cases, first entry or renewal, so a when over it can be exhaustive.
 */
enum class InNetStatus {
    NEW,//新增入网
    RENEW//续签入网
}
