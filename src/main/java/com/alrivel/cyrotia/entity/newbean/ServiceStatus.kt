/*
 * Service status constants, declared with no fields or behaviour.
 */
package com.alrivel.cyrotia.entity.newbean

enum class ServiceStatus { ARREARS,ARREARSSHUTDOWN,NORMAL,TEMPORARILY,NUMBERPROTECTION}
