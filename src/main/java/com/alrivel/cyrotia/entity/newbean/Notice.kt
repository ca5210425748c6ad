package com.alrivel.cyrotia.entity.newbean

/**
 *       {
"companyID": 0,
"noticeRecordGUID": "string",
"personID": 0,
"alarmItemID": 0,
"alarmID": 0,
"recordGUID": "string",
"alarmTime": "string",
"alarmRank": "string",
"carID": 0,
"departID": 0,
"alarmGUID": "string",
"id": 0,
"noticeType": "string",
"content": "string",
"soid": 0,
"handlePerson": "string",
"handleTime": "string",
}
 */
data class Notice(
    val alarmGUID: String,
    val alarmID: Int,
    val alarmItemID: Int,
    val alarmRank: String,
    val alarmTime: String,
    val carID: Int,
    val companyID: Int,
    val content: String,
    val departID: Int,
    val handlePerson: String,
    val handleTime: String,
    val id: Int,
    val noticeRecordGUID: String,
    val noticeType: String,
    val personID: Int,
    val recordGUID: String,
    val soid: Int
)
