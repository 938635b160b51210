/*
 * Checks that ParamViewFactory turns each parameter kind of a join policy into its own view class,
 * and that each view fills its value fields from that parameter. A JSON policy is parsed into its
 * parameter list. Each parameter is then turned into a view and compared, index by index, with the
 * expected class and the values it shows.
 */
package com.nd.module_im.group.views.groupJoin.param;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.group.views.groupJoin.param.view.ParamNumberView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamPasswordView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamQuestionAndAnswerView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamQuestionView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamTextView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamTipsView;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

@RunWith(RobolectricTestRunner.class)
public class ParamViewFactoryTest {

    /**
     * Collects the text of every child's et_param_value field in child order. It appends '*' when
     * the field's input type has the password variation bit set, so a password view holding pw
     * reads as "pw*". Every child is assumed to contain that field as an EditText.
     */
    private static List<String> values(ParamBaseView view) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            EditText value = (EditText) view.getChildAt(i).findViewById(R.id.et_param_value);
            values.add(value.getText() + ((value.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0 ? "*" : ""));
        }
        return values;
    }

    @Test
    public void eachPolicyParameterGetsItsView() throws Exception {
        List<IParam> params = ClientResourceUtils.stringToObj("{\"type\":\"answer\",\"params\":["
                + "{\"param_type\":\"number\",\"amount\":9.5},{\"param_type\":\"password\",\"password\":\"pw\"},"
                + "{\"param_type\":\"question\",\"question\":\"Q1\"},{\"param_type\":\"question_answer\",\"question\":\"Q2\",\"answer\":\"A2\"},"
                + "{\"param_type\":\"department\",\"name\":\"Sales\"},{\"param_type\":\"tip\",\"tip\":\"A photo\"}]}", JoinPolicy.class).getParam();
        // The two arrays line up with the JSON parameters by index. For example, the fourth
        // parameter, a question_answer, must give a ParamQuestionAndAnswerView showing two fields,
        // question then answer: "[Q2, A2]".
        Class<?>[] views = {ParamNumberView.class, ParamPasswordView.class, ParamQuestionView.class,
                ParamQuestionAndAnswerView.class, ParamTextView.class, ParamTipsView.class};
        String[] shown = {"[9.5]", "[pw*]", "[Q1]", "[Q2, A2]", "[Sales]", "[A photo]"};
        for (int i = 0; i < views.length; i++) {
            // No extra argument is supplied here, so each view is built only from its parameter.
            ParamBaseView view = ParamViewFactory.INSTANCE.getView(RuntimeEnvironment.getApplication(), params.get(i), null);
            assertEquals(views[i], view.getClass());
            assertEquals(shown[i], values(view).toString());
        }
    }
}
