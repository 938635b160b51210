/*
 * Shows the photo attachments of one quiz answer as a row of thumbnails and, while the quiz takes
 * responses, lets the user add up to four photos, upload them and delete them. Picking and viewing
 * run through delegate activities whose results come back as EventBus events carrying this
 * instance's UUID. Picked images are compressed off the UI thread, appended to the attachment
 * list, queued for upload and shown with a progress bar. Upload events then match tasks to
 * attachments by local file path, store the returned id and push the answer change. Child i of the
 * layout is assumed to be attachment i, with the add button last.
 */
package com.nd.ele.android.exp.core.extra.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.ExpActivityResult;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.measure.problem.photo.CompressImageHelper;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.cs.wrap.CsContext;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 上传图片View
 */
public class ExamAddPhotoView {
    private static final String TAG = "ExamAddPhotoView";
    /**
     * Caps the attachment count and also sizes each thumbnail, since the screen width is split
     * into this many square slots.
     */
    private static final int MAX_PHOTO_NUM = 4;
    /**
     * Every instance receives the same broadcast events, so picker and viewer results are tagged
     * with this id and filtered by it.
     */
    private UUID mId = UUID.randomUUID();
    /**
     * Inflated once on first need and then moved to the end of the row, or left out when the row
     * is full.
     */
    private View mAddPhotoView;
    private Context mContext;
    private ProblemContext mProblemContext;
    private LinearLayout mllPhotoLayout;
    private int mQuizPosition;
    /**
     * Derived from the quiz position plus one, so position 0 uses request code 1.
     */
    private int mPickerPhotoRequestCode;
    private Answer mUserAnswer;
    /**
     * Shared with mUserAnswer through putSerialExpand; list indexes match the thumbnail children
     * in mllPhotoLayout.
     */
    private ArrayList<UserAnswerAttachment> mAnswerAttachmentList;
    private TextView mTvFailedMessage;

    protected
    @LayoutRes
    int getLayoutId() {
        return R.layout.ele_exp_core_view_add_photo;
    }

    /**
     * Returns null, without registering for events or setting any fields, when the quiz does not
     * take responses and has no attachments. A quiz that takes responses starts from an empty
     * list, so the add button can appear.
     */
    public View onCreateView(Context context, ProblemContext problemContext, int quizPosition) {
        View view = null;
        mUserAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition);
        mAnswerAttachmentList = ExpAnswerObtainManager.getUserAnswerAttachmentList(mUserAnswer);
        if (problemContext.isResponseType(quizPosition)) {
            if (mAnswerAttachmentList == null) {
                mAnswerAttachmentList = new ArrayList<UserAnswerAttachment>();
            }
        } else {
            if (mAnswerAttachmentList == null || mAnswerAttachmentList.isEmpty()) {
                return view;
            }
        }

        mContext = context;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
        mPickerPhotoRequestCode = quizPosition + 1;
        view = LayoutInflater.from(context)
                .inflate(getLayoutId(), null);
        mllPhotoLayout = (LinearLayout) view.findViewById(R.id.ll_photo_view);
        mTvFailedMessage = (TextView)view.findViewById(R.id.tv_upload_failed_message);
        initPhotoView();
        // Registration happens only after the views exist, because the event handlers update the
        // thumbnails and the message text.
        EventBus.registerAnnotatedReceiver(this);
        return view;
    }


    /**
     * Must be called for every view that onCreateView returned, because only that path registers
     * the receiver.
     */
    public void destory() {
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * An attachment with an empty attachment id is treated as not yet uploaded. If any such
     * attachment exists in response mode, it is matched against the current upload tasks, so
     * uploads that finished in the meantime get their ids.
     */
    private void initPhotoView() {
        if (!mAnswerAttachmentList.isEmpty()) {
            boolean isHasFailUpload = false;
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                boolean isUploadSuccess = !TextUtils.isEmpty(answerAttachment.getAttachmentId());
                updatePhotoView(answerAttachment.getAttachmentUrl(), isUploadSuccess, false);
                if (isUploadSuccess != true) {
                    isHasFailUpload = true;
                }
            }

            if (mProblemContext.isResponseType(mQuizPosition) && isHasFailUpload) {
                updateAnswerAttachments();
            }
        }

        if (mProblemContext.isResponseType(mQuizPosition)) {
            checkAddPhotoBtn();
        }
    }


    /**
     * Removes the add button first so the new thumbnail is appended at the index of its
     * attachment. Callers re-add the button through checkAddPhotoBtn. isUploading shows the
     * progress bar and hides both status icons.
     */
    private void updatePhotoView(final String imageUrl, final boolean isUploadSuccess, boolean isUploading) {
        mllPhotoLayout.removeView(mAddPhotoView);
        clearFailedMessage();
        final View photoView = LayoutInflater.from(mContext)
                .inflate(R.layout.ele_exp_core_view_photo, null);
        final ImageView ivPhoto = (ImageView) photoView.findViewById(R.id.iv_photo);
        initPhotoViewSize(ivPhoto);
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.drawable.ele_exp_core_default_photo)
                .into(new GlideDrawableImageViewTarget(ivPhoto) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                        super.onResourceReady(drawable, anim);
                        // The success tick appears only after the image has loaded, and only while
                        // the quiz takes responses.
                        if (isUploadSuccess && mProblemContext.isResponseType(mQuizPosition)) {
                            photoView.findViewById(R.id.iv_upload_success).setVisibility(View.VISIBLE);
                        }
                    }
                });

        if (isUploading) {
            photoView.findViewById(R.id.pb_upload).setVisibility(View.VISIBLE);
            photoView.findViewById(R.id.iv_upload_success).setVisibility(View.GONE);
            photoView.findViewById(R.id.iv_upload_fail).setVisibility(View.GONE);
        }else{
            photoView.findViewById(R.id.pb_upload).setVisibility(View.GONE);
        }

        // The URL is kept on the view, and the position is looked up at click time, because
        // deletions shift the indexes after this view was built.
        ivPhoto.setTag(imageUrl);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    String localImageUrl = (String)v.getTag();
                    int position = getPhotoViewPosition(localImageUrl);
                    if(position >= 0) {
                        // A photo whose upload task failed is resubmitted on tap, with the
                        // progress bar shown. Any other photo opens the viewer at its position.
                        if (!isUploadFailure(localImageUrl)) {
                            startPhotoViewer(position);
                        }else{
                            photoView.findViewById(R.id.pb_upload).setVisibility(View.VISIBLE);
                            photoView.findViewById(R.id.iv_upload_success).setVisibility(View.GONE);
                            photoView.findViewById(R.id.iv_upload_fail).setVisibility(View.GONE);
                            reuploadAttachment((String)v.getTag());
                        }
                    }else{
                        ExpLog.e(TAG,"localImageUrl is no exit int mSubUserAnswer.getAttachments()");
                    }
                }
            }
        });

        // A long press opens the viewer only for failed uploads, which a tap would otherwise
        // resubmit. It returns true so the press is consumed.
        ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    String localImageUrl = (String)v.getTag();
                    int position = getPhotoViewPosition(localImageUrl);
                    if(position >= 0) {
                        if (isUploadFailure(localImageUrl)) {
                            startPhotoViewer(position);
                        }
                    }else{
                        ExpLog.e(TAG,"localImageUrl is no exit int mSubUserAnswer.getAttachments()");
                    }
                }
                return true;
            }
        });

        ivPhoto.setContentDescription(mContext.getString(R.string.ele_exp_core_photo));
        mllPhotoLayout.addView(photoView);
    }

    /**
     * Scans the tasks of the cached upload session for one with the same local file. It returns
     * true only if such a task is marked failed, and false when there are no tasks or no match.
     */
    private boolean isUploadFailure(String url){
        String csUploadSession = ExpCacheManager.getInstance().getUploadSession();
        List<UploadTask> uploadTaskList = CsUploadPhoto.getUploadTask(csUploadSession);
        if(uploadTaskList != null && !uploadTaskList.isEmpty()){
            for(UploadTask uploadTask : uploadTaskList){
                if(url.equals(uploadTask.getLocalFile())) {
                    if(uploadTask.isFail()){
                        return true;
                    }
                }
            }
        }else{
            return false;
        }
        return false;
    }

    /**
     * Requeues every task for this path under its existing task id, so its result arrives again
     * through the upload-task event. Does nothing if no upload parameters are cached.
     */
    private void reuploadAttachment(String srcUrl){
        CsUploadParam csUploadParam = ExpCacheManager.getInstance().getCsUploadParam();
        if (csUploadParam != null) {
            CsContext csContext = new CsContext(csUploadParam.getSession(), csUploadParam.getPath() );
            String csUploadSession = ExpCacheManager.getInstance().getUploadSession();
            List<UploadTask> uploadTaskList = CsUploadPhoto.getUploadTask(csUploadSession);
            if(uploadTaskList != null && !uploadTaskList.isEmpty()){
                for(UploadTask uploadTask : uploadTaskList){
                    if(srcUrl.equals(uploadTask.getLocalFile())){
                        CsWrapperManager.putUploadTask(csContext,uploadTask.getTaskId(),srcUrl);
                    }
                }
            }
        }
    }

    /**
     * 检查显示加图片按钮
     */
    private void checkAddPhotoBtn() {
        if (!mProblemContext.isResponseType(mQuizPosition)) {
            return;
        }
        // With three attachments the button is placed after them; with four it is not added.
        // Because updatePhotoView removes it earlier, a full row ends up without it.
        if (mAnswerAttachmentList.size() < MAX_PHOTO_NUM) {
            if (mAddPhotoView == null) {
                mAddPhotoView = LayoutInflater.from(mContext)
                        .inflate(R.layout.ele_exp_core_view_photo, null);
                ImageView ivAddPhoto = (ImageView) mAddPhotoView.findViewById(R.id.iv_photo);
                initPhotoViewSize(ivAddPhoto);
                ivAddPhoto.setImageResource(R.drawable.ele_exp_core_ic_add_attachment);
                ivAddPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick()) {
                            startTakePhoto(mContext);
                        }
                    }
                });

                ivAddPhoto.setContentDescription(mContext.getString(R.string.ele_exp_core_add_photo));
            }
            // Removing before adding moves the button to the last position and avoids adding a
            // view that already has a parent.
            mllPhotoLayout.removeView(mAddPhotoView);
            mllPhotoLayout.addView(mAddPhotoView);
        }
    }

     /**
      * Removes only the first attachment with this URL. The same index is removed from the layout,
      * which relies on children matching list order.
      */
     private void deleteUserAnswerImageUrl(String deleteImageUrl){
        if(!TextUtils.isEmpty(deleteImageUrl)){
            for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
                UserAnswerAttachment subAnswerImage = mAnswerAttachmentList.get(i);
                if (subAnswerImage != null &&
                        deleteImageUrl.equals(subAnswerImage.getAttachmentUrl())) {
                    clearFailedMessage();
                    mAnswerAttachmentList.remove(i);
                    mllPhotoLayout.removeViewAt(i);
                    updateUserAnswerChange();
                    break;
                }
            }
        }
    }



    /**
     * 更新答案的Attachment
     */
    private void updateAnswerAttachments(){
        String csUploadSession = ExpCacheManager.getInstance().getUploadSession();
        if(!TextUtils.isEmpty(csUploadSession)){
            List<UploadTask> uploadTaskList = CsUploadPhoto.getUploadTask(csUploadSession);
            if(mAnswerAttachmentList != null && uploadTaskList != null && !uploadTaskList.isEmpty()){
                for(int i = 0; i < mAnswerAttachmentList.size(); i++){
                    UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);
                    for(UploadTask uploadTask : uploadTaskList){
                        String localFile = answerAttachment.getAttachmentUrl();
                        if(uploadTask != null && !TextUtils.isEmpty(localFile) && localFile.equals(uploadTask.getLocalFile())) {
                            ImageView ivSuccess = null;
                            ImageView ivFail = null;
                            // The thumbnail is found by the attachment's index. When the row is
                            // not visible, only the data is updated.
                            if( mllPhotoLayout != null && mllPhotoLayout.getVisibility() == View.VISIBLE){
                                View photoView = mllPhotoLayout.getChildAt(i);
                                if(photoView != null){
                                    ivSuccess =(ImageView)photoView.findViewById(R.id.iv_upload_success);
                                    ivFail = (ImageView)photoView.findViewById(R.id.iv_upload_fail);
                                    photoView.findViewById(R.id.pb_upload).setVisibility(View.GONE);
                                }
                            }

                            if (uploadTask.isSuccess() ) {
                                clearFailedMessage();
                                String dentryId = uploadTask.getDentryId();
                                mAnswerAttachmentList.get(i).setAttachmentId(dentryId);
                                mAnswerAttachmentList.get(i).setAttachmentType("cs_image");
                                updateUserAnswerChange();
                                if(ivSuccess != null){
                                    ivSuccess.setVisibility(View.VISIBLE);
                                }
                                if(ivFail != null){
                                    ivFail.setVisibility(View.GONE);
                                }
                            }else if(uploadTask.isFail()){
                                setFailedMessage(uploadTask.getFailedMessage());
                                if(ivSuccess != null){
                                    ivSuccess.setVisibility(View.GONE);
                                }
                                if(ivFail != null){
                                    ivFail.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the list into the answer and marks the answer at this position as changed. It parses
     * the answer's JSON content into a map for the manager, and if parsing throws, the map stays
     * null and is passed anyway. Finally it posts a sticky change event carrying the quiz
     * position.
     */
    private void updateUserAnswerChange() {
        mUserAnswer.putSerialExpand("attachments", mAnswerAttachmentList);
        Answer parentUserAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        if (parentUserAnswer != null) {
            parentUserAnswer.updateDataChange();
        }

        String userAnswerJson = mUserAnswer.getContentStr();
        Map answerMap = null;
        try {
            answerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ExpAnswerObtainManager.updateQtiUserAnswerResult(mProblemContext, mUserAnswer, answerMap, mQuizPosition);
        EventBus.postEventSticky("ele.exp.core.ON_ANSWER_CHANGE", mQuizPosition);
    }

    public void setFailedMessage(String mes){
        if(mTvFailedMessage != null){
            // An empty or null message falls back to the generic upload-failed string.
            if(TextUtils.isEmpty(mes)){
                mTvFailedMessage.setText(R.string.ele_exp_core_upload_attachment_failed);
            }else {
                mTvFailedMessage.setText(mes);
            }
        }
    }

    /**
     * Unlike setFailedMessage, this has no null check, so it relies on onCreateView having found
     * the text view.
     */
    public void clearFailedMessage(){
        mTvFailedMessage.setText("");
    }

    /**
     * 创建CsKey = "position_examId_questionId_srcUrl"
     */
    private String createCsKey(int position,String examId,String questionId, String srcUrl){
        // For example, index 0, exam answer id "e1", quiz id "q1" and path "/p/a.jpg" give
        // "0_e1_q1_/p/a.jpg".
        return position+"_"+examId+"_" + questionId+"_"+srcUrl;
    }

    /**
     * Skips null entries and null URLs and returns -1 when nothing matches, which the click
     * handlers log instead of acting on.
     */
    private int getPhotoViewPosition(String localImageUrl) {
        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
            UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);

            if (answerAttachment == null) {
                continue;
            }

            String imageUrl = answerAttachment.getAttachmentUrl();
            if (imageUrl == null) {
                continue;
            }

            if (localImageUrl.equals(imageUrl)) {
                return i;
            }
        }
        return -1;
    }

    private void startTakePhoto(Context context) {
        if (context instanceof Activity) {
            // The picker is limited to the free slots: with one attachment it allows three more.
            // Nothing is launched unless the context is an Activity.
            PickerConfig pickerConfig = new PickerConfig.Builder()
                    .setShowCamera(true)
                    .setVideo(false)
                    .setSelectImagesOriginal(false)
                    .setMaxCount(MAX_PHOTO_NUM - mAnswerAttachmentList.size())
                    .setDoneTextRes(R.string.ele_exp_core_pbm_confirm)
                    .build();
            ExpPhotoPickerDelegateActivity.launch(context, mId, mPickerPhotoRequestCode, pickerConfig);
        }
    }

    /**
     * 显示大图
     */
    private void startPhotoViewer(int startPosition) {
        if (mContext instanceof Activity) {
            List<ImageConfig.Image> images = new ArrayList<>();
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                images.add(new ImageConfig.Image(answerAttachment.getAttachmentUrl()));
            }

            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(images)
                    .setCurrentIndex(startPosition + 1)
                    .setDeletable(mProblemContext.isResponseType(mQuizPosition))
                    .build();

            ExpImageViewDelegateActivity.launch(mContext, mId, imageConfig);
        }
    }

    /**
     * Width is (screen width − 2 × outer margin − 2 × item margin × 4) / 4. For example, 1080 px,
     * 16 and 4 give (1080 − 32 − 32) / 4 = 254 px, used for both sides.
     */
    private void initPhotoViewSize(ImageView imageView) {
        if (imageView != null) {
            Context context = imageView.getContext();
            int screenWidth = AndroidUtil.getScreenDimention(context)[0];
            int padding = context.getResources().getDimensionPixelSize(R.dimen.ele_exp_core_photo_view_marge) * 2;
            int margin = context.getResources().getDimensionPixelSize(R.dimen.ele_exp_core_photo_view_item_marge) * 2 * MAX_PHOTO_NUM;
            int photoWidth = (screenWidth - padding - margin) / MAX_PHOTO_NUM;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = photoWidth;
            params.height = photoWidth;
            imageView.setLayoutParams(params);
        }
    }


    @ReceiveEvents(name = "ele.exp.core.ADD_ATTACHMENT_PICK_PHOTO")
    private void onPickPhotoResult(ExpActivityResult result) {
        // compareTo returning 0 means the UUIDs are equal, so only the instance that launched the
        // picker handles the result.
        if (mId.compareTo(result.getUuid()) == 0 && result.getData() != null) {
            new UpdatePhotoAsyncTask(result.getData()).execute();
        }
    }

    /**
     * call runs the compression work, and onSuccess adds the attachments, queues the uploads and
     * updates the views with the result.
     */
    private class UpdatePhotoAsyncTask extends SafeAsyncTask<List<String>> {
        Intent intent;

        public UpdatePhotoAsyncTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public List<String> call() throws Exception {
            // A missing picker result yields null, which onSuccess treats as nothing to add.
            PhotoPickerResult photoPickerResult = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (photoPickerResult == null) {
                return null;
            }
            List<String> srcUrlList = photoPickerResult.getPathList();
            List<String> compressUrlList = new ArrayList<>();
            for (String srcUrl : srcUrlList) {
                // Each picked path is compressed with the argument 150 * 1024 (153600). Paths for
                // which compression returns an empty string are dropped.
                String compressUrl = CompressImageHelper.CompressImage(mContext, srcUrl, 150 * 1024);
                if (!TextUtils.isEmpty(compressUrl)) {
                    compressUrlList.add(compressUrl);
                }
            }
            return compressUrlList;
        }

        @Override
        protected void onSuccess(List<String> compressUrlList) throws Exception {
            CsUploadParam csUploadParam = ExpCacheManager.getInstance().getCsUploadParam();
            // Nothing is added without upload parameters or when the list is already full. The
            // size check runs once before the loop, so the picker's count limit is what keeps a
            // batch within the free slots.
            if (compressUrlList == null || compressUrlList.isEmpty() || csUploadParam == null || mAnswerAttachmentList.size() >= MAX_PHOTO_NUM) {
                return;
            }

            CsContext csContext = new CsContext(csUploadParam.getSession(), csUploadParam.getPath());
            for (int index = 0; index < compressUrlList.size(); index++) {
                String compressUrl = compressUrlList.get(index);
                if (!TextUtils.isEmpty(compressUrl)) {
                    ExpLog.d("SafeAsyncTask", "compressUrl:" + compressUrl);
                    UserAnswerAttachment userAnswerAttachment = new UserAnswerAttachment(compressUrl);
                    userAnswerAttachment.setAttachmentType("cs_image");
                    try {
                        // The name is the text after the last slash, so "/a/b/c.jpg" gives
                        // "c.jpg". With no slash, lastIndexOf gives −1 and the whole path is kept.
                        int attIndex = compressUrl.lastIndexOf("/");
                        String name = compressUrl.substring(attIndex + 1);
                        userAnswerAttachment.setAttachmentName(name);
                    } catch (Exception e) {
                    }
                    mAnswerAttachmentList.add(userAnswerAttachment);
                    // The list is written into the answer here, but no change event is posted.
                    // That happens in updateUserAnswerChange once an upload succeeds and the id is
                    // set.
                    mUserAnswer.putSerialExpand("attachments", mAnswerAttachmentList);

                    String questionId = ExpPaperManager.findQuizIdByIndex(mProblemContext.getQuizIndexByPosition(mQuizPosition));
                    // The key combines the batch index, the exam answer id, the quiz id and the
                    // path. Results are later matched back by local file path, not by this key.
                    String csKey = createCsKey(index, ExpCacheManager.getInstance().getUserPaperAnswerId(), questionId, compressUrl);
                    ExpLog.d("SafeAsyncTask", "taskKey:" + csKey);
                    CsWrapperManager.putUploadTask(csContext, csKey, compressUrl);
                    clearFailedMessage();
                    // The new attachment has no id yet, so its thumbnail shows the progress bar
                    // instead of a tick.
                    updatePhotoView(compressUrl, false, true);
                }
            }
            // Re-adds the add button, which updatePhotoView removed, if free slots remain.
            checkAddPhotoBtn();
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            super.onThrowable(t);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.VIEW_IMAGE_DELETE")
    private void onViewDelete(ExpActivityResult result) {
        // Only the instance that opened the viewer acts on the result, and each image marked
        // deleted is removed by its URL.
        if (mId.compareTo(result.getUuid()) == 0 && result.getData() != null) {
            ImageConfig resultData = ImageViewerActivity.getImageData(result.getData());
            if (resultData != null) {
                List<ImageConfig.Image> images = resultData.getImages();
                for (ImageConfig.Image image : images) {
                    if (image.getImageState() == ImageConfig.ImageState.DELETED) {
                        deleteUserAnswerImageUrl(image.getUrl());
                    }
                }
                // The button is missing only when the row was full, and the viewer then held four
                // images. With fewer images the button is still last in the row and needs no
                // change.
                if (images.size() == MAX_PHOTO_NUM) {
                    checkAddPhotoBtn();
                }
            }
        }
    }

    @ReceiveEvents(name = "ele.exam.ON_CS_UPLOAD_TASK")
    private void onCsUploadTask() {
        // Every upload-task event triggers a full match of all attachments against the session's
        // tasks.
        updateAnswerAttachments();
    }

}
