/*
 * Values for ReportFormParam.statModel, which that class parcels and restores by constant name.
 */
package com.alrivel.cyrotia.entity.newbean

enum class ReportStatModel { CUSTOM, DETAIL, DAY, MONTH, WEEK }
