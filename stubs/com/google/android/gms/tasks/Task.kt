// Stand-in for Google Play services' Task (com.google.android.gms.tasks), which no registry here
// serves: a finished result or failure whose listeners run on the main looper.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }
fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(e: Exception) }

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null
    /**
     * Always true in this stub, whereas a real Task can still be pending.
     */
    val isComplete: Boolean get() = true

    @Suppress("UNCHECKED_CAST")
    val result: T get() = if (exception == null) value as T else throw IllegalStateException(exception)

    fun <X : Throwable> getResult(type: Class<X>): T {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception)!!
        return result
    }

    private fun post(action: () -> Unit): Task<T> {
        Handler(Looper.getMainLooper()).post(action)
        return this
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = post { listener.onComplete(this) }
    /**
     * The activity is ignored here; the real overload removes the listener when the activity
     * stops.
     */
    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<T>) = addOnCompleteListener(listener)

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = post { if (exception == null) listener.onSuccess(value as T) }
    fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<T>) = addOnSuccessListener(listener)

    fun addOnFailureListener(listener: OnFailureListener) = post { exception?.let { listener.onFailure(it) } }
    fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = addOnFailureListener(listener)

    companion object {
        fun <T> forResult(value: T): Task<T> = Task(value, null)
        fun <T> forException(e: Exception): Task<T> = Task(null, e)
    }
}
