/*
 * Lets Gson parse a nullable list of IMWelcomeInfoBeanOld.ActivityConfigsBean entries, keeping the
 * generic element type.
 */
package com.ch999.imjiuji.controller

import com.ch999.imjiuji.model.IMWelcomeInfoBeanOld
import com.google.gson.reflect.TypeToken

internal class ActivityConfigsTypeToken :
    TypeToken<List<IMWelcomeInfoBeanOld.ActivityConfigsBean?>?>()
