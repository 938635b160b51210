/*
 * Robolectric tests for the reminder editor's custom-cycle screen. setUp opens a NewRemindActivity
 * from a host activity with a reminder that shows content and cycle rows, and openCycle clicks the
 * cycle row and builds the RemindCustomCycleActivity from the intent that click records. The first
 * test picks a cycle and an end date and feeds the screen's result back into the editor's
 * reminder. The second test checks when leaving asks for confirmation, and that the screen closes
 * itself with a toast when it is started without a reminder.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.app.factory.women.voice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemindCustomCycleActivityTest {
    private NewRemindActivity mEditor;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, so a check of the overlay setting made during setup
        // sees it granted.
        ShadowSettings.setCanDrawOverlays(true);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // start only records the launch on the host; the intent is taken back out on the next line
        // and built by hand, so the editor runs with exactly those extras.
        NewRemindActivity.start(host, new RemindItemBuilder(NewRemindActivityTest.remind("{\"content\":\"晨跑\"}"),
                RemindItemBuilder.Item.CONTENT, RemindItemBuilder.Item.CYCLE));
        // getNextStartedActivity removes the intent it returns, so each captured launch is
        // consumed once.
        mEditor = Robolectric.buildActivity(NewRemindActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Each call clicks the cycle row again and builds a fresh screen from the newly recorded
     * intent, so one test can open the screen several times in a row.
     */
    private RemindCustomCycleActivity openCycle() {
        mEditor.findViewById(R.id.im_remind_tv_cycle).performClick();
        Intent intent = shadowOf(mEditor).getNextStartedActivity();
        return Robolectric.buildActivity(RemindCustomCycleActivity.class, intent).setup().get();
    }

    @Test
    public void aCustomCycleAndEndTimeGoBackToTheEditor() {
        RemindCustomCycleActivity cycle = openCycle();
        RadioGroup group = (RadioGroup) cycle.findViewById(R.id.im_remind_rg_cycle);
        // A new reminder starts with the no-repeat option checked.
        assertEquals("不重复", ((TextView) cycle.findViewById(group.getCheckedRadioButtonId())).getText().toString());
        // Child 1 is the second radio option, the first repeating cycle.
        group.getChildAt(1).performClick();
        cycle.findViewById(R.id.im_remind_tv_end_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based like Calendar, so (2030, 0, 31) is 31 January 2030.
        picker.updateDate(2030, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback that the positive button posts to the main looper, before the
        // finish menu reads the chosen date.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(cycle).clickMenuItem(R.id.im_remind_menu_finish);
        assertTrue(cycle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cycle).getResultCode());
        // The screen's result intent is handed to the editor's onActivityResult by hand, since the
        // two activities were built separately.
        shadowOf(mEditor).receiveResult(new Intent(mEditor, RemindCustomCycleActivity.class), Activity.RESULT_OK, shadowOf(cycle).getResultIntent());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(mEditor.mRemind.getEndTime());
        assertEquals(2030, end.get(Calendar.YEAR));
        assertEquals(31, end.get(Calendar.DAY_OF_MONTH));
        // Only the tail of the cron string is checked: the repeating cycle picked above must end
        // it with "* * ?".
        assertTrue(mEditor.mRemind.getCronString().endsWith("* * ?"));
    }

    @Test
    public void leavingWithChangesAsksAndWithoutAReminderItCloses() {
        RemindCustomCycleActivity unchanged = openCycle();
        // With nothing changed, the home button closes the screen at once.
        shadowOf(unchanged).clickMenuItem(android.R.id.home);
        assertTrue(unchanged.isFinishing());

        RemindCustomCycleActivity changed = openCycle();
        ((RadioGroup) changed.findViewById(R.id.im_remind_rg_cycle)).getChildAt(2).performClick();
        shadowOf(changed).clickMenuItem(android.R.id.home);
        // After a change the home button asks first instead of finishing; confirming the dialog's
        // positive action then closes the screen.
        assertFalse(changed.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(changed.isFinishing());

        // Built without an intent, so no reminder extra is present; the screen finishes during
        // setup and shows a toast.
        RemindCustomCycleActivity bare = Robolectric.buildActivity(RemindCustomCycleActivity.class).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals("remind setting bean not gave", ShadowToast.getTextOfLatestToast());
    }
}
