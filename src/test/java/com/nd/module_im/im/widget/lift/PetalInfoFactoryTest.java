/*
 * Checks that PetalInfoFactory picks a petal effect by a keyword in the text, returning null when
 * no keyword matches or the text is empty, and that PetalInfo reports an end date in the past as
 * expired.
 */
package com.nd.module_im.im.widget.lift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PetalInfoFactoryTest {
    @Test
    public void aTextTriggersThePetalEffectOfItsKeyword() {
        assertEquals("birthday", PetalInfoFactory.instance.getTriggerPetalInfo("祝你生日快乐！").id);
        assertEquals("new_year", PetalInfoFactory.instance.getTriggerPetalInfo("Happy New Year").id);
        assertNull(PetalInfoFactory.instance.getTriggerPetalInfo("see you"));
        assertNull(PetalInfoFactory.instance.getTriggerPetalInfo(""));

        PetalInfo expired = new PetalInfo();
        // The end date is a year-month-day string well before now, so isExpire must be true.
        expired.endDate = "2000-01-01";
        assertEquals(true, expired.isExpire());
    }
}
