/*
 * Values for ReportFormParam.type; they are parcelled by name, so renaming a constant breaks
 * valueOf lookups.
 */
package com.alrivel.cyrotia.entity.newbean

enum class ReportType { PARKING_RUNNING, PARKING, ALARM, AREA, DRIVING, MILEAGE, OIL, INSPECTION }
