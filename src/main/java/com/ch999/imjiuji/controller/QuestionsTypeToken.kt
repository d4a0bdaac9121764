/*
 * Lets Gson parse a nullable list of IMWelcomeInfoBean.QuestionsBean, keeping its generic type.
 */
package com.ch999.imjiuji.controller

import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.google.gson.reflect.TypeToken

internal class QuestionsTypeToken :
    TypeToken<List<IMWelcomeInfoBean.QuestionsBean?>?>()
