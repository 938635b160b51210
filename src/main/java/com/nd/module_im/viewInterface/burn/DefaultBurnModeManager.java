/*
 * Keeps a per-contact burn-mode flag for the signed-in user in Remember storage. Callers flip it
 * through an Action0, which also asks the BurnCallback to reset the activity.
 */
package com.nd.module_im.viewInterface.burn;

import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.tumblr.remember.Remember;

import java.util.Locale;

import rx.functions.Action0;

public class DefaultBurnModeManager implements IBurnModeManager {
    private BurnCallback mChatUIInterface;
    @NonNull
    private String mContactId;

    /**
     * Instantiates a new Default burn mode manager.
     *
     * @param contactId        the contact id
     * @param chatUIInterface the chat ui interface
     */
    public DefaultBurnModeManager(@NonNull String contactId, BurnCallback chatUIInterface){
        this.mContactId = contactId;
        this.mChatUIInterface = chatUIInterface;
    }

    @Override
    public boolean isBurn() {
        // Burn mode counts as on only when the component config supports it and the stored flag is
        // true; a missing key reads as false.
        return IMComConfig.isSupportMsgBurn() && Remember.getBoolean(getKeyFromUserId(mContactId), false);
    }

    @Override
    public Action0 switchBurn() {
        return new Action0() {
            @Override
            public void call() {
                // State is read when the action runs, not when it is created, so one Action0 can
                // toggle repeatedly. Switching off removes the key instead of storing false.
                if(isBurn()){
                    Remember.remove(getKeyFromUserId(mContactId));
                    mChatUIInterface.resetActivity(false);
                } else {
                    Remember.putBoolean(getKeyFromUserId(mContactId), true);
                    mChatUIInterface.resetActivity(true);
                }
            }
        };
    }

    private String getKeyFromUserId(String contactId) {
        // Each key combines the current uid and the contact. For example, uid 42 and contact "abc"
        // give "burn_42_abc", so flags of different accounts on one device stay apart.
        return String.format(Locale.CHINA, "burn_%d_%s", IMGlobalVariable.getCurrentUid(), contactId);
    }
}
