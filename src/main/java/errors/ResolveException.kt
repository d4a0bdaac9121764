package errors

/** A generic type that could not be found. */
class ResolveException(message: String) : RuntimeException(message)
