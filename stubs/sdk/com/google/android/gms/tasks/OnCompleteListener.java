// Stand-in for Google Play services Tasks (not the real library):
// called on the main looper once a task is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
