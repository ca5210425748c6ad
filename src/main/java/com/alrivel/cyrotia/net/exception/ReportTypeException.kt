/*
 * A Throwable subtype that carries only a message and no other state.
 */
package com.alrivel.cyrotia.net.exception

class ReportTypeException(message:String):Throwable(message)
