/*
 * Talks to the feedback service through ClientResource. It fetches the organization's templates,
 * keeps the last fetched JSON in a private SharedPreferences file, and reads that copy back on
 * request, parsing both sources through the same Models wrapper. It also reads the current user's
 * organization from UCManager. It posts a filled-in form on the io scheduler, so submit returns
 * before the request finishes.
 */
package com.nd.android.sdp.userfeedback.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.android.sdp.userfeedback.ui.adapter.DisplayModel;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户反馈服务：组织的反馈模板（服务端取到的留一份在本地）与提交反馈
 */
public class FeedbackOperator {

    private static final String TAG = FeedbackOperator.class.getSimpleName();

    /** 组织的反馈模板 */
    private static final String MODELS_URL = "/v0.1/feedback/models?org_name=${org_name}&org_id=${org_id}";
    /** 用户的反馈 */
    private static final String FEEDBACKS_URL = "/v0.1/feedback/feedbacks";

    /**
     * Name of the SharedPreferences file, and the key that holds the raw JSON of the last
     * successful template fetch.
     */
    private static final String PREFS = "userfeedback";
    private static final String KEY_MODELS = "models";

    /**
     * 从服务端取组织的反馈模板，并存为本地的一份
     */
    public List<Model> getModels_net(String pOrgName, long pOrgId) throws DaoException {
        ClientResource resource = new ClientResource(MODELS_URL);
        // The name is URL-encoded before it is bound into the query; a null name is sent as an
        // empty value.
        resource.bindArgument("org_name", encode(pOrgName));
        resource.bindArgument("org_id", pOrgId);
        String json;
        try {
            json = resource.get();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
        // Parsing runs before saving, so a response that is not a template list throws and leaves
        // the stored copy unchanged.
        List<Model> models = toModels(json);
        // apply writes in the background, and the returned list does not wait for the write.
        prefs().edit().putString(KEY_MODELS, json).apply();
        return models;
    }

    /**
     * @return 上次从服务端取到的反馈模板，没有时为空
     */
    public List<Model> getModels_local() throws DaoException {
        // Only JSON that has already parsed successfully is stored here, so a non-empty value
        // normally parses again.
        String json = prefs().getString(KEY_MODELS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return toModels(json);
    }

    /**
     * @return 当前用户所在组织的名字，不在组织中时为 null
     */
    public String getOrgName() {
        return UCManager.getInstance().getOrgName();
    }

    /**
     * @return 当前用户所在组织的 id，不在组织中时为 0
     */
    public long getCurrentUserOrgId() {
        // Both "no logged-in user" and "a user with no organization" give 0.
        if (UCManager.getInstance().getCurrentUser() == null) {
            return 0;
        }
        Organization organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        return organization == null ? 0 : organization.getOrgId();
    }

    /**
     * 在后台提交一份反馈：各项选中的选项或填入的内容、意见与联系方式
     */
    public void submit(List<DisplayModel> pDisplayModels, String pId, String pContent, String pContact) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        // A checked row contributes its option text; an unchecked row contributes its typed input.
        for (DisplayModel model : pDisplayModels) {
            // 恢复的界面中选项没有原始文本（不随 Parcel 保存），用显示的文本
            String value = !model.isChecked() ? model.getInput()
                    : model.getRawText() != null ? model.getRawText() : model.getText();
            // Title rows and rows whose value is empty or null are skipped. The rest are grouped
            // by their item's symbol in first-seen order. For example, checked options A and B of
            // item q1 plus the input hi for q2 give items [{symbol:q1, values:[A,B]}, {symbol:q2,
            // values:[hi]}].
            if (model.getDisplayType() != DisplayModel.TYPE_TITLE && !TextUtils.isEmpty(value)) {
                String symbol = model.getItem().getSymbol();
                if (!values.containsKey(symbol)) {
                    values.put(symbol, new ArrayList<String>());
                }
                values.get(symbol).add(value);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("symbol", entry.getKey());
            item.put("values", entry.getValue());
            items.add(item);
        }
        ClientResource resource = new ClientResource(FEEDBACKS_URL);
        resource.addField("model_id", pId);
        resource.addField("content", pContent);
        resource.addField("contact", pContact);
        resource.addField("items", items);
        // observeOn moves the post onto an io thread, so this method returns at once. A failed
        // post is only logged and the caller is not told.
        Observable.just(resource).observeOn(Schedulers.io()).subscribe(new Action1<ClientResource>() {
            @Override
            public void call(ClientResource pResource) {
                try {
                    pResource.post();
                } catch (ResourceException e) {
                    Log.w(TAG, "submit: " + e.getMessage());
                }
            }
        });
    }

    /**
     * @throws DaoException 回应不是反馈模板列表时，状态为 -1
     */
    private static List<Model> toModels(String pJson) throws DaoException {
        try {
            Models models = ClientResourceUtils.stringToObj(pJson, Models.class);
            // A null body, or a body without items, gives an empty list rather than null.
            return models == null || models.mItems == null ? new ArrayList<Model>() : models.mItems;
        } catch (ResourceException e) {
            throw new DaoException(-1, e.getMessage());
        }
    }

    private static String encode(String pValue) {
        try {
            // UTF-8 is a charset every Java platform must support, so the exception branch is not
            // expected to run.
            return pValue == null ? "" : URLEncoder.encode(pValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs() {
        // Uses the application context with MODE_PRIVATE, so the stored templates are readable
        // only by this app.
        return AppFactory.instance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 反馈模板列表的回应 {"items":[...]}
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Models {
        /**
         * Maps the "items" array; other keys in the response are ignored.
         */
        @JsonProperty("items")
        List<Model> mItems;
    }
}
