/*
 * Shows the user feedback form: a list of items from a model, an opinion box with a
 * remaining-character counter, an optional contact field and a submit button. On a fresh start it
 * asks the presenter for models, which arrive in setData and fall back to setDataFromCache. After
 * recreation it restores items, display models and the model id from the saved bundle instead.
 * Every change to the opinion text, or to an item through onInput, re-runs checkBtnSubmit to
 * decide whether submit is enabled. Submitting hands everything to the presenter and closes the
 * screen at once.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.userfeedback.Feedback;
import com.nd.android.sdp.userfeedback.R;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.ui.adapter.DisplayModel;
import com.nd.android.sdp.userfeedback.sdk.http.Item;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.android.sdp.userfeedback.ui.adapter.MyAdapter;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

 public class FeedbackActivity extends BaseActivity implements FeedbackActivityPresenter.View, Feedback.GetInputListener,TextWatcher, View.OnClickListener {

     private static final String TAG = FeedbackActivity.class.getSimpleName();
     @Inject
     FeedbackActivityPresenter mPresenter;


    /**
     * KEY_INPUT_ITEMS stores the adapter's display models and KEY_INPUT_ITEMS_2 stores its items.
     * onSaveInstanceState and onCreate must use the same pairing.
     */
    public static final String KEY_INPUT_ITEMS = "key_input_items";
    public static final String KEY_INPUT_ITEMS_2 = "key_input_items_2";
    private static final String KEY_MODEL_ID = "key_model_id";

    private ProgressBar mPbLoading;

    private RecyclerView mRclContent;
    private TextView mTvContactTip;
    private EditText mEtContact;
    private EditText mEtOpinion;
    private MyAdapter mAdapter;
    public TextView mTvInputCount;
    private Button mBtnSubmit;
    /**
     * Id of the model whose items are shown. When it is null or empty, checkBtnSubmit switches to
     * the opinion-only rule.
     */
    private String mModelId;

    public static void start(Context context){
        Intent starter = new Intent(context,FeedbackActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate performs injection, including mPresenter through setComponent, so the
        // presenter is ready before it is used below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.userfeedback_activity_feedback);
        setupView();

        // With saved state the presenter is not asked again. The list, the button state and the
        // model id are rebuilt only from the bundle.
        if (savedInstanceState != null) {
            //从后台返回到app会调
            mAdapter.setItems(savedInstanceState.<Item>getParcelableArrayList(KEY_INPUT_ITEMS_2));
            mAdapter.setDisplayModels(savedInstanceState.<DisplayModel>getParcelableArrayList(KEY_INPUT_ITEMS));
            mModelId = savedInstanceState.getString(KEY_MODEL_ID);
            Log.i(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
            checkBtnSubmit();
            showRclContent();
        }
        else
        {
            mPresenter.onViewShow();
        }
        // Registers for item input changes so that onInput can refresh the submit button.
        Feedback.instance.addGetInputListener(this);

    }

     @Override
     protected void onResume() {
         super.onResume();

     }

     @Override
     protected void onStop() {
         super.onStop();

     }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         // Notifies the presenter after the platform teardown has run.
         mPresenter.onActivityDestroy();
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         boolean result ;
         switch (item.getItemId()) {
             // The toolbar's up arrow simply finishes this activity.
             case android.R.id.home:
                 finish();
                 result = true;
                 break;
             default:
                 result = super.onOptionsItemSelected(item);
         }
         return result;
     }

    private void setupView(){
        setupToolbar();
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mRclContent = (RecyclerView) findViewById(R.id.recyclerview);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mEtOpinion = (EditText) findViewById(R.id.et_opinion);
        mTvInputCount = (TextView) findViewById(R.id.tv_input_count);
        // The counter starts at the full allowed length because the opinion box is empty.
        // onTextChanged then shows how many characters remain.
        mTvInputCount.setText(String.valueOf(getResources().getInteger(R.integer.userfeedback_opinion_max_length)));
        mEtOpinion.addTextChangedListener(this);
        mEtContact = (EditText) findViewById(R.id.et_contact);
        mRclContent.setLayoutManager(new LinearLayoutManager(this));
        mTvContactTip = (TextView) findViewById(R.id.tv_contact_tip);
        // The adapter starts empty and gets its items from setData, setDataFromCache or the
        // restored state.
        mAdapter = new MyAdapter(new ArrayList<Item>(), FeedbackActivity.this);
        mRclContent.setAdapter(mAdapter);

        //边滑动隐藏键盘
        mRclContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GestureDetector gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // Hides the keyboard using the list's window token.
                        InputMethodManager imm = (InputMethodManager) mRclContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRclContent.getWindowToken(), 0);
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }
                });
                // Every callback returns false, so the detector does not consume the event and the
                // RecyclerView still handles it.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         // Only non-null lists are saved. The items are copied into an ArrayList because
         // putParcelableArrayList requires that type, while getItems returns a List.
         if(mAdapter.getDisplayModels()!=null) {
             outState.putParcelableArrayList(KEY_INPUT_ITEMS, mAdapter.getDisplayModels());
         }

        List<Item> items = mAdapter.getItems();
        if(items!=null)
            outState.putParcelableArrayList(KEY_INPUT_ITEMS_2,new ArrayList<>(items));
        // The model id may be null. onCreate then restores null, and checkBtnSubmit uses the
        // opinion-only rule.
        outState.putString(KEY_MODEL_ID, mModelId);
    }

    private void setupToolbar(){
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.userfeedback_user_feedback));
        setSupportActionBar(toolbar);
        // The up arrow shows only when this activity is not embedded in a parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(getParent()==null);
    }

    @Override
    protected void setComponent(UserFeedbackCmp pComponent) {
        // Builds the screen's subcomponent with this activity as the presenter's view and injects
        // mPresenter.
        pComponent.plus(new FeedbackActivityModule(this))
                .inject(this);
    }

    @Override
    public void setData(List<Model> pModels) {
        // Only the first model is used. For example, if two models arrive, the items, contact
        // visibility and id all come from pModels.get(0). A null or empty list asks the presenter
        // for cached models and switches the hint to the no-model text.
        if (pModels != null && !pModels.isEmpty()) {
            showRclContent();
            Model model = pModels.get(0);
            if (model.isShowContact()) {
                mEtContact.setVisibility(View.VISIBLE);
                mTvContactTip.setVisibility(View.VISIBLE);
            } else {
                mEtContact.setVisibility(View.GONE);
                mTvContactTip.setVisibility(View.GONE);
            }
            mModelId = model.getId();
            mAdapter.setItems(model.getItems());
            checkBtnSubmit();
            mEtOpinion.setHint(R.string.userfeedback_please_type_your_opinion);
        }
        else
        {
            // The loading indicator stays visible at this point. setDataFromCache hides it in
            // either outcome.
            mPresenter.onGetDataFromCache();
            mEtOpinion.setHint(R.string.userfeedback_please_type_your_opinion_no_model);
        }
    }

     @Override
     public void setDataFromCache(List<Model> pModels, String message) {
         // A non-empty message from the presenter is shown as a toast before the cached data is
         // applied.
         if(!TextUtils.isEmpty(message)){
             Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
         }

         // Same handling as setData, except that an empty cache ends the flow. The spinner is
         // hidden without showing the list, which leaves only the opinion box.
         if (pModels != null && !pModels.isEmpty()) {
             showRclContent();
             Model model = pModels.get(0);
             if (model.isShowContact()) {
                 mEtContact.setVisibility(View.VISIBLE);
                 mTvContactTip.setVisibility(View.VISIBLE);
             } else {
                 mEtContact.setVisibility(View.GONE);
                 mTvContactTip.setVisibility(View.GONE);
             }
             mModelId = model.getId();
             mAdapter.setItems(model.getItems());
             checkBtnSubmit();
             mEtOpinion.setHint(R.string.userfeedback_please_type_your_opinion);
         } else {
             mPbLoading.setVisibility(View.GONE);
             mEtOpinion.setHint(R.string.userfeedback_please_type_your_opinion_no_model);
         }

     }


     private void showRclContent() {
        mRclContent.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onInput(DisplayModel pDisplayModel, boolean input) {
        // Any non-null change re-evaluates the button. The input flag is ignored.
        if (pDisplayModel != null) {
            checkBtnSubmit();
        }
    }

    /**
     * First, with display models present, submit is enabled when all required items are answered
     * and either some item is answered or the opinion is non-empty. The final block then overrides
     * this whenever there are no display models or no model id. Example: no model id and an
     * opinion of three spaces gives disabled, because the trimmed text is empty.
     */
    private void checkBtnSubmit() {
        boolean choosed=false;
        if (!mAdapter.getDisplayModels().isEmpty() ) {
            if(isCheckedOrInput() && isAllRequiredItemChecked()){
                choosed = true;
            }
            if(isAllRequiredItemChecked() && ! TextUtils.isEmpty(mEtOpinion.getText())){
                choosed = true;
            }
        }else if(!(TextUtils.isEmpty(mEtOpinion.getText())))
            choosed = true;

        ArrayList<DisplayModel> displayModels = mAdapter.getDisplayModels();
        if (displayModels == null || displayModels.isEmpty() || TextUtils.isEmpty(mModelId)) {
            if (mEtOpinion.getText().toString().trim().equals("")) {
                choosed = false;
            } else {
                choosed = true;
            }
        }

        mBtnSubmit.setEnabled(choosed);
    }

    /**
     * @return 是否有选中的项目
     */
    private boolean isCheckedOrInput() {
        // Returns true when there are no display models, so this check cannot block an empty form.
        boolean resp = false;
        ArrayList<DisplayModel> displayModels = mAdapter.getDisplayModels();
        if (displayModels == null || displayModels.isEmpty())
            resp = true;
        else {
            for (DisplayModel displayModel : displayModels) {
                if (displayModel.isChecked() || (!TextUtils.isEmpty(displayModel.getInput()))) {
                    return true;
                }
            }
        }
        return resp;
    }

    /**
     * @return 必须输入的项目是否都有选
     */
    private boolean isAllRequiredItemChecked() {
        // Collects the required items, then removes each one that has a display model with the
        // same symbol (ignoring case) that is checked or has input. The result is true when none
        // remain. Example: required A and B, with "a" checked and B blank, gives false. With no
        // display models it returns true without looking at the items.
        boolean resp = true;
        ArrayList<Item> requiredItems = new ArrayList<>();
        List<Item> pItems = mAdapter.getItems();
        List<DisplayModel> pDisplayModels = mAdapter.getDisplayModels();
        if(pDisplayModels==null || pDisplayModels.isEmpty())
            return resp;
        for (Item item : pItems) {
            if (item.isRequired()) {
                requiredItems.add(item);
            }
        }
        Log.i(TAG, "before requiredItems=[ " + requiredItems + "]");
        Iterator<Item> iterator = requiredItems.iterator();
        while (iterator.hasNext()) {

            Item next = iterator.next();
            for (DisplayModel displayModel : pDisplayModels) {
                if ((displayModel.isChecked() || (!TextUtils.isEmpty(displayModel.getInput()))) && displayModel.getItem().getSymbol().equalsIgnoreCase(next.getSymbol())) {
                    // Removes the matched required item, and the break moves on to the next
                    // required item.
                    iterator.remove();
                    break;
                }
            }
        }


        return requiredItems.isEmpty();

    }


     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

     }

     /**
      * Runs on every keystroke and updates both the button and the counter.
      */
     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {

         checkBtnSubmit();
         int length = (mEtOpinion.getText()!=null) ? (mEtOpinion.getText().toString().length()):0;
         // Example: with a limit of 200 and 30 characters typed, the counter shows 170.
         int result = getResources().getInteger(R.integer.userfeedback_opinion_max_length)  - length;
         mTvInputCount.setText(String.valueOf(result));
     }

     @Override
     public void afterTextChanged(Editable s) {

     }

     @Override
     public void onClick(View v) {
         // Only the submit button is registered with this listener.
         if (v == mBtnSubmit) {
            // Without an available network nothing is sent, and the screen stays open with a
            // toast.
            if(networkAvailable()) {

                ArrayList<DisplayModel> displayModels = mAdapter.getDisplayModels();
                String content = mEtOpinion.getText().toString();
                // When no model was loaded, the display models may be empty and mModelId may be
                // null. The contact text is sent even if its field is hidden.
                mPresenter.submit(displayModels, mModelId, content, mEtContact.getText().toString());
                // The "sent" toast and finish() follow the hand-off immediately, without waiting
                // for any result from the presenter.
                Toast.makeText(FeedbackActivity.this, R.string.userfeedback_sent, Toast.LENGTH_SHORT).show();
                finish();
            }
            else{
                Toast.makeText(FeedbackActivity.this, R.string.userfeedback_network_unavailabel, Toast.LENGTH_SHORT).show();
            }
         }
     }


     /**
      * @return 网络是否连接
      */
     private boolean networkAvailable() {
         ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
         NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
         // No active network gives false. Otherwise the result follows NetworkInfo.isAvailable.
         if (mNetworkInfo != null) {
             return mNetworkInfo.isAvailable();
         }
         return false;
     }


}
