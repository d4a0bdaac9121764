package com.ch999.lib.evlazo.callback

/** Both outcomes of a request; the type argument of the implementing class is the type the answer is read as. */
interface CallbackAdapter<T> : SuccessCallback<T>, ErrorCallback
