/*
 * Lets Gson parse a nullable list of IMWelcomeInfoBeanOld.ActionsBean, keeping its full generic
 * type.
 */
package com.ch999.imjiuji.controller

import com.ch999.imjiuji.model.IMWelcomeInfoBeanOld
import com.google.gson.reflect.TypeToken

internal class ActionsTypeToken : TypeToken<List<IMWelcomeInfoBeanOld.ActionsBean?>?>()
