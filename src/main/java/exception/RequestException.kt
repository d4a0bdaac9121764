package exception

/** A failed request; the cause tells why (a CancellationException when the request was cancelled). */
class RequestException(cause: Throwable) : Exception(cause.message, cause)
