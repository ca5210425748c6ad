package com.alrivel.cyrotia.entity.newbean

/**
 * Every count defaults to 0, so an empty constructor call works.
 */
data class NewAccountInfo(var allCarCount: Long = 0,//	L	N	车辆总数
                          var currentMonthCount: Long = 0,//	L	Y	当月绑定车辆
                          var obligationCount: Long = 0,//	L	Y	待办事件数量
)
