package com.alrivel.cyrotia.entity.newbean

/**
 * Reordering these constants changes their ordinal values.
 */
enum class AreaType {
    //区域类型
    ALL,            //全部
    IN_AREA,        //区域内
    OUT_AREA,       //区域外
}
