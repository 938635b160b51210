/*
 * Shows an answer's photo attachments as a row of square thumbnails and, while the quiz is being
 * answered, lets the user add photos through a picker, compress them and queue them for upload, or
 * remove them from an image viewer. onCreateView loads the attachment list from the user answer,
 * builds one thumbnail per entry plus, when room remains, a trailing add button, and registers a
 * DramaViewer that reacts to activity results and upload-task events. The list and the layout's
 * children are kept index-aligned, so entry i of mAnswerAttachmentList is child i of
 * mllPhotoLayout. Changes are written back to the answer under USER_ANSWER_ATTACHMENT and, on
 * deletion or successful upload, broadcast as problem.ON_UPDATE_ANSWER.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.photo.CompressImageHelper;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.cs.wrap.CsContext;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题上传图片View
 */
public class ExamAddPhotoView implements QuizView {

    /**
     * Cap on attachments per answer; it also serves as the number of thumbnail columns in
     * initPhotoViewSize and bounds the picker's selection count.
     */
    private static final int MAX_PHOTO_NUM = 4;
    /**
     * Inflated lazily on first need and, when shown, kept as the last child of mllPhotoLayout;
     * null until then.
     */
    private View mAddPhotoView;//添加图片包含view
    private LinearLayout mllPhotoLayout;
    private Context mContext;
    private ProblemContext mProblemContext;
    private Answer mUserAnswer;
    private NotifyListener mNotifyListener;
    private int mQuizPosition;
    private int mSubQuizPosition;
    /**
     * Set when this instance launches the picker or image viewer and cleared on the next activity
     * result, so only the launching instance handles that result.
     */
    private boolean mIsPhotoReceive;
    /**
     * Set after an upload task is queued and cleared on the next upload event, which then triggers
     * a status refresh.
     */
    private boolean mIsUploadReceive;
    private int mPickerPhotoRequestCode;//choose photo requestCode
    /**
     * Working copy of the answer's attachments; its order matches the thumbnail children of
     * mllPhotoLayout, which index-based removal and status updates depend on. An entry with an
     * empty attachment id has not finished uploading.
     */
    private ArrayList<UserAnswerAttachment> mAnswerAttachmentList;
    /**
     * Event hook registered with the NotifyListener context in onCreateView; it dispatches on the
     * event name.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            switch (event.getName()) {

                case "problem.ON_ACTIVITY_RESULT":

                    // The flag is cleared before the intent is checked, so a result with no data
                    // still consumes the pending request.
                    if (mIsPhotoReceive) {
                        mIsPhotoReceive = false;
                        Bundle bundle = event.getData();
                        int requestCode = bundle.getInt("ProblemHomeActivity.KEY_REQUEST_CODE");
                        int resultCode = bundle.getInt("ProblemHomeActivity.KEY_RESULT_CODE");
                        Intent intent = bundle.getParcelable("ProblemHomeActivity.KEY_RESULT_DATA");
                        if ((intent == null)) {
                            return;
                        }

                        if (requestCode == mPickerPhotoRequestCode && resultCode == Activity.RESULT_OK) {

                            // 匹配到 就调用 UpdatePhotoAsyncTask 异步更新并且把内容在这里压缩和 封装
                            new UpdatePhotoAsyncTask(intent).execute();

                        } else if (requestCode == ImageViewerActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                            ImageConfig imageConfig = ImageViewerActivity.getImageData(intent);
                            if (imageConfig != null) {
                                List<ImageConfig.Image> images = imageConfig.getImages();
                                // Only images the viewer marks DELETED are removed; each removal
                                // also drops the thumbnail at the same index.
                                for (ImageConfig.Image image : images) {
                                    if (image.getImageState() == ImageConfig.ImageState.DELETED) {
                                        deleteUserAnswerImageUrl(image.getUrl());
                                    }
                                }

                                // With four images the add button had been left out of the layout,
                                // so after deletions it may need to come back; with fewer it is
                                // still present after the last thumbnail.
                                if(images.size() == MAX_PHOTO_NUM){
                                    checkAddPhotoBtn();
                                }
                            }
                        }
                    }
                    break;

                case "ele.exam.ON_CS_UPLOAD_TASK":
                    // Only the first upload event after tasks were queued triggers a refresh,
                    // because the flag is cleared here.
                    if (mIsUploadReceive) {
                        mIsUploadReceive = false;
                        updateAnswerAttachments();
                    }
                    break;

                default:
                    break;
            }
        }

    };


    /**
     * Layout of the container row; it must hold a LinearLayout with id ll_photo_view, and being
     * protected it can be replaced by a subclass.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_add_photo;
    }


    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig dataConfig,
                             int quizPosition,
                             int subQuizPosition) {

        View rootView = null;
        // Gets or creates the answer for this quiz and sub-quiz; the attachments come from its
        // expanded data.
        mUserAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);

        mAnswerAttachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(mUserAnswer);

        // While answering, a missing list becomes an empty one so photos can be added; otherwise,
        // with no attachments there is nothing to show and null is returned before any field is
        // set or the viewer registered.
        if (problemContext.isResponseType(quizPosition)) {      // 答题状态
            if (mAnswerAttachmentList == null) {
                mAnswerAttachmentList = new ArrayList<>();
            }

        } else if (mAnswerAttachmentList == null || mAnswerAttachmentList.isEmpty()) {       // 提交 , 但是没有图片 就直接返回
            return rootView;
        }

        mContext = context;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
        mSubQuizPosition = subQuizPosition;

        //在图片选择器一次选择多个时需要确保requestCode的唯一性
        mPickerPhotoRequestCode = mQuizPosition + 1;

        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mllPhotoLayout = (LinearLayout) rootView.findViewById(R.id.ll_photo_view);
        // The event hook is registered only when the context is a NotifyListener;
        // updateUserAnswerChange posts through mNotifyListener, so it relies on this branch having
        // run.
        if (context instanceof NotifyListener) {
            mNotifyListener = (NotifyListener) context;
            mNotifyListener.registerViewer(mDramaViewer);
        }

        initPhotoView();
        return rootView;

    }

    /**
     * 初始化图片view
     */
    private void initPhotoView() {
        boolean isHasFailUpload = false;//是否有上传失败的图片

        // An attachment without an attachment id is treated as not yet uploaded and shown without
        // the success mark. If any such entry exists during normal answering, the upload tasks of
        // the cached session are consulted to refresh their state.
        if (!mAnswerAttachmentList.isEmpty()) {
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                boolean sucssessUpload = false;
                if (!TextUtils.isEmpty(answerAttachment.getAttachmentId())) {
                    sucssessUpload = true;
                }

                updatePhotoView(answerAttachment.getAttachmentUrl(), sucssessUpload);
                if (!sucssessUpload) {
                    isHasFailUpload = true;
                }
            }

            if (mProblemContext.isNormalResponseType()&&isHasFailUpload) {
                updateAnswerAttachments();
            }

        }

        // The add button is offered only in normal answering mode here; checkAddPhotoBtn
        // additionally requires the quiz to be in response state and fewer than four attachments.
        if (mProblemContext.isNormalResponseType()) {
            checkAddPhotoBtn();//初始化显示添加图片icon
        }
    }

    /**
     * 更新图片view
     *
     * @param imageUrl 图片地址
     */
    private void updatePhotoView(String imageUrl, final boolean isUploadSuccess) {
        // The add button is detached first so the new thumbnail is appended directly after the
        // previous ones, keeping child index equal to list index; callers re-append the button via
        // checkAddPhotoBtn.
        mllPhotoLayout.removeView(mAddPhotoView);
        final View photoView = LayoutInflater.from(mContext).inflate(R.layout.hyee_view_photo, null);
        ImageView ivPhoto = (ImageView) photoView.findViewById(R.id.iv_photo);
        initPhotoViewSize(ivPhoto);
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.drawable.hyee_default_photo)
                .into(new GlideDrawableImageViewTarget(ivPhoto) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                        super.onResourceReady(drawable, anim);
                        // The success mark appears only after the image has loaded, and only for
                        // uploaded attachments while the quiz is in response state.
                        if (isUploadSuccess && mProblemContext.isResponseType(mQuizPosition)) {
                            photoView.findViewById(R.id.iv_upload_success).setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The URL tag lets the click handler look up the attachment's current index, which shifts
        // after deletions, instead of keeping a fixed position.
        ivPhoto.setTag(imageUrl);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                String localImageUrl = (String) v.getTag();
                int position = getPhotoViewPosition(localImageUrl);
                if (position >= 0) {
                    startPhotoViewer(position);
                } else {
                    Ln.e("localImageUrl is no exit int mSubUserAnswer.getAttachments()");
                }
            }
        });
        mllPhotoLayout.addView(photoView);
    }

    /**
     * 检查是否更新添加图片控件显示
     * <p> 答题状态下图片未达到4个时，显示添加图片
     */
    private void checkAddPhotoBtn() {
        // When the list is full the button is not removed here; it stays detached because
        // updatePhotoView removes it before each thumbnail is added.
        if(mProblemContext.isResponseType(mQuizPosition)&&mAnswerAttachmentList.size() < MAX_PHOTO_NUM) {

            if (mAddPhotoView == null) {
                mAddPhotoView = LayoutInflater.from(mContext).inflate(R.layout.hyee_view_photo, null);
                ImageView addPhoto = (ImageView) mAddPhotoView.findViewById(R.id.iv_photo);
                initPhotoViewSize(addPhoto);
                addPhoto.setImageResource(R.drawable.hyee_ic_add_attachment);
                addPhoto.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        startTakePhoto(mContext);
                    }
                });
            }

            // Removing before adding moves an existing button to the end; adding a view that
            // already has a parent would throw.
            mllPhotoLayout.removeView(mAddPhotoView);
            mllPhotoLayout.addView(mAddPhotoView);
        }
    }


    /**
     * 删除图片对应的答案附件及其View
     *
     * @param deleteImageUrl 删除的图片地址
     */
    private void deleteUserAnswerImageUrl(String deleteImageUrl) {
        // Removes only the first entry whose URL matches, together with the child view at the same
        // index, then broadcasts the change; a URL not in the list changes nothing.
        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
            UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);
            if (answerAttachment != null) {
                if (deleteImageUrl.equals(answerAttachment.getAttachmentUrl())) {
                    mAnswerAttachmentList.remove(i);
                    mllPhotoLayout.removeViewAt(i);
                    updateUserAnswerChange();
                    break;
                }
            }
        }
    }

    /**
     * 根据图片上传任务状态更新附件及View
     */
    private void updateAnswerAttachments() {

        // Statuses come from the upload tasks of the cached session; without a session, list or
        // tasks nothing changes.
        String mUploadSession = ExamCacheManager.getInstance().getUploadSession();
        if (!TextUtils.isEmpty(mUploadSession)) {
            List<UploadTask> uploadTasks = CsUploadPhoto.getUploadTask(mUploadSession);
            //根据回调的taskList,更新对应的View状态
            if (mAnswerAttachmentList == null || uploadTasks == null || uploadTasks.isEmpty()) {
                return;
            }
            for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
                UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);
                for (UploadTask task : uploadTasks) {
                    if (task == null) {
                        continue;
                    }
                    // Tasks are matched to attachments by local file path, which is the URL stored
                    // when the photo was added.
                    if (answerAttachment.getAttachmentUrl().equals(task.getLocalFile())) {
                        ImageView ivUploadSuccess = null;
                        ImageView ivUploadFail = null;
                        // Markers are looked up only when the layout is visible; otherwise the
                        // attachment id is still recorded on success but no view changes.
                        if (mllPhotoLayout != null && mllPhotoLayout.getVisibility() == View.VISIBLE) {

                            View photoView = mllPhotoLayout.getChildAt(i);
                            if (photoView != null) {

                                ivUploadSuccess = (ImageView) photoView.findViewById(R.id.iv_upload_success);
                                ivUploadFail = (ImageView) photoView.findViewById(R.id.iv_upload_fail);
                            }

                        }

                        // A successful task stores its dentry id as the attachment id, which
                        // initPhotoView later treats as uploaded, and broadcasts the change once
                        // per success. Tasks that are neither successful nor failed leave the view
                        // as it is.
                        if (task.isSuccess()) {
                            mAnswerAttachmentList.get(i).setAttachmentId(task.getDentryId());
                            updateUserAnswerChange();
                            if (ivUploadSuccess != null) {
                                ivUploadSuccess.setVisibility(View.VISIBLE);
                            }

                            if (ivUploadFail != null) {
                                ivUploadFail.setVisibility(View.GONE);
                            }
                        } else if (task.isFail()) {
                            if (ivUploadSuccess != null) {
                                ivUploadSuccess.setVisibility(View.GONE);
                            }

                            if (ivUploadFail != null) {
                                ivUploadFail.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * 通知数据更新
     */
    private void updateUserAnswerChange() {
        // Writes the whole list back into the sub-answer, marks the parent quiz answer as changed,
        // then posts problem.ON_UPDATE_ANSWER with both positions so listeners can locate the
        // answer.
        mUserAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", mAnswerAttachmentList);
        Answer parentUserAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        if (parentUserAnswer != null) {
            parentUserAnswer.updateDataChange();
        }
        Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
        arguments.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
        mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arguments.get()));
    }


    /**
     * 异步更新图片
     * <p> 压缩和封装
     */
    private class UpdatePhotoAsyncTask extends SafeAsyncTask<List<String>> {

        Intent intent;

        public UpdatePhotoAsyncTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public List<String> call() throws Exception {
            List<String> compressUrlList = null;
            //多选 单选
            PhotoPickerResult result = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (result == null) {
                return compressUrlList;
            }

            List<String> srcUrlList = result.getPathList();
            compressUrlList = new ArrayList<>();

            /**获取选择的图片*/
            //多选返回的源文件地址
            for (String srcUrl : srcUrlList) {
                //多选需要压缩后再处理
                String compressUrl = CompressImageHelper.CompressImage(mContext, srcUrl, 150 * 1024);
                // Each picked path is compressed with 150 * 1024 = 153600 as the third argument;
                // paths whose compression yields an empty result are dropped.
                if (!TextUtils.isEmpty(compressUrl)) {
                    compressUrlList.add(compressUrl);
                }
            }

            return compressUrlList;
        }

        @Override
        protected void onSuccess(List<String> compressUrlList) throws Exception {
            UploadInfo uploadInfo = ExamCacheManager.getInstance().getUploadInfo();
            // Nothing is added if the list is already full. The batch itself is not trimmed; the
            // picker was opened with a max count equal to the free slots, so one attached photo
            // gives a max of three.
            if (compressUrlList == null
                    || compressUrlList.isEmpty()
                    || uploadInfo == null
                    || mAnswerAttachmentList.size() >= MAX_PHOTO_NUM) {
                return;
            }

            CsContext csContext = new CsContext(uploadInfo.getSession(), uploadInfo.getPath());

            for (int i = 0; i < compressUrlList.size(); i++) {

                String compressUrl = compressUrlList.get(i);
                if (!TextUtils.isEmpty(compressUrl)) {/**compressImageUrlList中只获取压缩后有效的Url*/
                    Ln.d("compressUrl:" + compressUrl);
                    //先添加图片地址显示到View上
                    mAnswerAttachmentList.add(new UserAnswerAttachment(compressUrl));
                    //更新UserAnswer缓存
                    mUserAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", mAnswerAttachmentList);

                    //开启CS上传任务
                    String questionId = ExamPaperManager.getQuizIdByIndex(mProblemContext.getQuizIndexByPosition(mQuizPosition));
                    // i is the index within this batch, not within the attachment list.
                    String taskKey = createCsKey(i, uploadInfo.getExamId(), questionId, compressUrl);
                    Ln.d("taskKey:" + taskKey);
                    CsWrapperManager.putUploadTask(csContext, taskKey, compressUrl);
                    mIsUploadReceive = true;
                    // The new thumbnail starts without a success mark; updateAnswerAttachments
                    // sets it when the upload event arrives.
                    updatePhotoView(compressUrl, false);
                }

            }

            //更新添加图片按钮显示
            checkAddPhotoBtn();
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            super.onThrowable(t);
        }
    }

    /**
     * Joins the values with underscores, e.g. position 0, exam e1, question q7 and /sdcard/a.jpg
     * give 0_e1_q7_/sdcard/a.jpg.
     */
    private String createCsKey(int position, String examId, String questionId, String localImageUrl) {
        return position + "_" + examId + "_" + questionId + "_" + localImageUrl;
    }


    /**
     * 获取图片在附件列表中的索引值
     *
     * @param localImageUrl 本地图片地址
     * @return 匹配的索引值
     */
    private int getPhotoViewPosition(String localImageUrl) {
        // Returns the index of the first attachment with an equal URL, or -1 when none matches;
        // null entries and null URLs are skipped.
        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {
            UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);
            if (answerAttachment != null) {
                String imageUrl = answerAttachment.getAttachmentUrl();
                if (imageUrl != null
                        && localImageUrl.equals(imageUrl)) {
                    return i;
                }
            }
        }
        return -1;
    }



    /**
     * 跳转到相机或是图库
     *
     * @param context Context
     */
    private void startTakePhoto(Context context) {
        // Only an Activity can start the picker; otherwise the click does nothing and no result is
        // awaited. The max count is the number of free slots, e.g. 4 - 1 = 3.
        if (context instanceof Activity) {
            PickerConfig pickerConfig = new PickerConfig.Builder().setShowCamera(true)
                    .setVideo(false)
                    .setSelectImagesOriginal(false)
                    .setMaxCount(MAX_PHOTO_NUM - mAnswerAttachmentList.size())
                    .setDoneTextRes(R.string.hy_pbm_confirm)
                    .build();
            PhotoPickerActivity.startWithConfig((Activity) context, mPickerPhotoRequestCode, pickerConfig);
            mIsPhotoReceive = true;
        }
    }

    /**
     * 跳转到图片查看器
     *
     * @param startPosition 当前position
     */
    private void startPhotoViewer(int startPosition) {
        if (mContext instanceof Activity) {
            List<ImageConfig.Image> images = new ArrayList<>();
            // Images are listed in attachment order so the viewer's positions match the list and
            // its deletion results map back by URL.
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                images.add(new ImageConfig.Image(answerAttachment.getAttachmentUrl()));
            }
            // The current index is passed as startPosition + 1, so tapping the first thumbnail
            // passes 1. Deletion is allowed only while the quiz is in response state, and results
            // return through the ON_ACTIVITY_RESULT branch above.
            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(images)
                    .setCurrentIndex(startPosition + 1)
                    .setDeletable(mProblemContext.isResponseType(mQuizPosition))
                    .build();
            ImageViewerActivity.launch((Activity) mContext, imageConfig);
            mIsPhotoReceive = true;
        }
    }

    /**
     * 动态初始化每个ImageView宽高
     *
     * @param imageView
     */
    private void initPhotoViewSize(ImageView imageView) {
        if (imageView != null) {

            Context context = imageView.getContext();

            //参考宽度 = （屏幕宽度 - 2边间距-8边间距 ） / 列数
            int size = (AndroidUtil.getScreenDimention(context)[0]
                    - context.getResources().
                    getDimensionPixelSize(R.dimen.hyee_photo_view_marge)
                    * 2 - context.getResources().
                    getDimensionPixelSize(R.dimen.hyee_photo_view_item_marge)
                    * (MAX_PHOTO_NUM/*列数*/)
                    * 2) / MAX_PHOTO_NUM;

            // Example: a 1080 px screen with a 16 px outer margin and a 4 px item margin gives
            // (1080 - 32 - 32) / 4 = 254 px per side; integer division drops any remainder, and
            // width and height are equal so thumbnails are square.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
        }
    }
}
