/*
 * Lets Gson parse a nullable list of IMWelcomeInfoBean.MainMenusBean, keeping its generic type.
 */
package com.ch999.imjiuji.controller

import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.google.gson.reflect.TypeToken

internal class MainMenusTypeToken :
    TypeToken<List<IMWelcomeInfoBean.MainMenusBean?>?>()
