package com.alrivel.cyrotia.event

/**
 * @desc: 刷新账单列表
 */
class BillListRefreshEvent
