/*
 * A failure is stored as a ResultFailure wrapper inside value, so isSuccess and exceptionOrNull
 * both decide by testing that one field's type.
 */
package unnamed

/**
 * Mirror of kotlin.Result: holds either a value or a [ResultFailure] with its exception.
 */
class Result<out T>(@JvmField val value: Any?) {

    val isSuccess: Boolean get() = value !is ResultFailure

    fun exceptionOrNull(): Throwable? = (value as? ResultFailure)?.exception

    @Suppress("UNCHECKED_CAST")
    inline fun onSuccess(action: (T) -> kotlin.Unit): Result<T> {
        // The cast is unchecked, so a success holding null passes null to action.
        if (isSuccess) action(value as T)
        return this
    }

    inline fun onFailure(action: (Throwable) -> kotlin.Unit): Result<T> {
        exceptionOrNull()?.let(action)
        return this
    }

    companion object {
        fun <T> success(value: T): Result<T> = Result(value)

        fun <T> failure(exception: Throwable): Result<T> = Result(ResultFailure(exception))
    }
}
