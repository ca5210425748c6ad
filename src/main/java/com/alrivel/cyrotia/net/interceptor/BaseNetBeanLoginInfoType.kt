/*
 * A Gson type token for BaseNetBean<NewLoginInfo> that keeps the generic argument available at
 * runtime for parsing.
 */
package com.alrivel.cyrotia.net.interceptor

import com.google.gson.reflect.TypeToken
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo

class BaseNetBeanLoginInfoType:TypeToken<BaseNetBean<NewLoginInfo>>()
