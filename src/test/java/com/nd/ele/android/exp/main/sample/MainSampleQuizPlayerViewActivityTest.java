/*
 * Starts MainSampleQuizPlayerViewActivity on its own and reads the quiz it draws in fl_container:
 * the stem comes first, option A is drawn checked and disabled as the saved answer, and the quiz
 * is shown as answered wrongly.
 */
package com.nd.ele.android.exp.main.sample;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MainSampleQuizPlayerViewActivityTest {

    @Test
    public void theEventDrawsTheSingleChoiceWithTheSavedAnswerAMarkedWrong() {
        Activity activity = Robolectric.buildActivity(MainSampleQuizPlayerViewActivity.class).setup().get();
        View container = activity.findViewById(R.id.fl_container);
        List<String> texts = texts(container);
        assertTrue(texts.get(0), texts.get(0).contains("里肯定会反馈安委会课件发哈萨克几句话分卡"));
        RadioButton optionA = PlayerPages.first(container, RadioButton.class);
        // The label is the option letter, ". " and the option text.
        assertEquals("A. 13的发嗲gas", optionA.getText().toString());
        assertTrue(optionA.isChecked());
        // Checked and disabled together: the saved answer is shown read-only.
        assertFalse(optionA.isEnabled());
        assertTrue(texts.toString(), texts.contains("回答错误"));
    }
}
