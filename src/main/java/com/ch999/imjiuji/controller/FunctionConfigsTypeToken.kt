/*
 * Lets Gson parse a mutable list of function config entries, the list type that
 * SelfServiceListAdapter takes.
 */
package com.ch999.imjiuji.controller

import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.google.gson.reflect.TypeToken

internal class FunctionConfigsTypeToken :
    TypeToken<MutableList<IMWelcomeInfoBean.FunctionConfigsBean>>()
