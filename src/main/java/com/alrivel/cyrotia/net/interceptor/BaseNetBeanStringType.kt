/*
 * A Gson type token for BaseNetBean<String>, used to parse the public-key reply.
 */
package com.alrivel.cyrotia.net.interceptor

import com.google.gson.reflect.TypeToken
import com.alrivel.cyrotia.entity.newbean.BaseNetBean

class BaseNetBeanStringType:TypeToken<BaseNetBean<String>>()
