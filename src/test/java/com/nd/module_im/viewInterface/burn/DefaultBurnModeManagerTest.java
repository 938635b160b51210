/*
 * Tests DefaultBurnModeManager, which keeps a per-contact burn-mode switch in the Remember store
 * opened under "burn" in setUp and keyed by the current user set through IMGlobalVariable. The
 * chat page property im_support_burn_message gates the whole feature, and mResets records, in
 * order, each value the manager passes to its callback.
 */
package com.nd.module_im.viewInterface.burn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.appfactory.AppFactory;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DefaultBurnModeManagerTest {
    private final List<Boolean> mResets = new ArrayList<>();

    @Before
    public void setUp() {
        Remember.init(RuntimeEnvironment.getApplication(), "burn");
        IMGlobalVariable.setCurrentUri("3001");
    }

    private static Map<String, Object> chatPage() {
        return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.social.im/chat").getProperties();
    }

    @Test
    public void aContactsBurnModeSwitchesOnAndOffWhereTheChatSupportsIt() {
        chatPage().put("im_support_burn_message", "true");
        // Each switchBurn().call() flips the stored state for contact 9001 and hands the new value
        // to the callback.
        DefaultBurnModeManager manager = new DefaultBurnModeManager("9001", isBurn -> mResets.add(isBurn));
        assertFalse(manager.isBurn());
        manager.switchBurn().call();
        assertTrue(manager.isBurn());
        // The state is per contact, so 9002 stays off, and per current user, so under 3002 the
        // same manager reads off.
        assertFalse(new DefaultBurnModeManager("9002", null).isBurn());
        IMGlobalVariable.setCurrentUri("3002");
        assertFalse(manager.isBurn());
        IMGlobalVariable.setCurrentUri("3001");
        manager.switchBurn().call();
        assertFalse(manager.isBurn());
        // Two flips under 3001 gave on then off, so the callback saw true then false.
        assertEquals("[true, false]", mResets.toString());

        manager.switchBurn().call();
        // The switch is left on, but once the page property turns burn support off, isBurn reports
        // false anyway.
        chatPage().put("im_support_burn_message", "false");
        assertFalse(manager.isBurn());
    }
}
