// Stand-in for Google Play services Tasks (the real AAR is not used): a task that is already complete, with either a result or the exception it failed with.
package com.google.android.gms.tasks

class Task<TResult> internal constructor(private val value: TResult?, val exception: Exception?) {

    val isComplete: Boolean get() = true

    val isSuccessful: Boolean get() = exception == null

    /** The result; a failed task throws its exception wrapped in a RuntimeExecutionException. */
    val result: TResult?
        get() {
            if (exception != null) throw RuntimeExecutionException(exception)
            return value
        }

    /** The result; a failed task throws its exception itself when it is of the given type. */
    @Throws(Throwable::class)
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult? {
        if (exception != null && exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
        return result
    }

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        listener.onComplete(this)
        return this
    }

    companion object {
        internal fun <T> forResult(value: T?) = Task(value, null)
        internal fun <T> forException(exception: Exception) = Task<T>(null, exception)
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
