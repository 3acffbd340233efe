// Stand-in for Google Play services Tasks (the real AAR is not used): the listener a Task calls when it completes.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
