// Stand-in for Google Play's split install (an app-store service): see README.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
