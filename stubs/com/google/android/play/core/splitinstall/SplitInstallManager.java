// Stand-in for Google Play's split install, an app-store service that can't be had here (see
// README): no module is installed, and every install request fails as the store's "module
// unavailable" answer, reported to the registered listeners and to the task.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SplitInstallManager {

    /** The store's error code for a module it does not serve. */
    public static final int MODULE_UNAVAILABLE = -2;

    private final List<SplitInstallStateUpdatedListener> mListeners = new ArrayList<>();

    public Set<String> getInstalledModules() {
        return Collections.emptySet();
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        mListeners.remove(listener);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        SplitInstallSessionState state = new SplitInstallSessionState(SplitInstallSessionStatus.FAILED,
                MODULE_UNAVAILABLE, request.getModuleNames());
        for (SplitInstallStateUpdatedListener listener : new ArrayList<>(mListeners)) {
            listener.onStateUpdate(state);
        }
        return new Task<>(null, new IllegalStateException("module unavailable: " + request.getModuleNames()));
    }

    public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
