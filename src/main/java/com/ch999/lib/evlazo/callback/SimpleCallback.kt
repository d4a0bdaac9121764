package com.ch999.lib.evlazo.callback

/** Both outcomes of a request whose data is read as the request's own type and handed on untyped. */
interface SimpleCallback : CallbackAdapter<Any?>
