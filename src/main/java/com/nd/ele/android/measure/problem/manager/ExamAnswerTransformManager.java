/*
 * Converts between the player's Answer and the paper's UserAnswer. Content and result are copied
 * directly, the mark flag and the attachment list travel as serial-expand entries, and the
 * attachments always sit on sub-answer 0.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器中的作答（Answer）与答卷中的作答（UserAnswer）之间的转换。
 * 标记存于作答的 USER_ANSWER_MARK，附件存于第 0 个子题作答的 USER_ANSWER_ATTACHMENT。
 */
public final class ExamAnswerTransformManager {

    public static final String USER_ANSWER_MARK = "USER_ANSWER_MARK";
    public static final String USER_ANSWER_ATTACHMENT = "USER_ANSWER_ATTACHMENT";

    private ExamAnswerTransformManager() {
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer answer) {
        // Returns null both for a null answer and for an answer with no attachment entry. The
        // unchecked cast expects an ArrayList, which toAnswer stores.
        return answer == null ? null : (ArrayList<UserAnswerAttachment>) answer.getSerialExpand(USER_ANSWER_ATTACHMENT);
    }

    public static UserAnswer toUserAnswer(String questionId, Answer answer) {
        // If the entry is absent the value is null, and it is turned into false below.
        Boolean mark = (Boolean) answer.getSerialExpand(USER_ANSWER_MARK);
        List<UserAnswerAttachment> attachments = new ArrayList<>();
        // Only sub-answer 0 is read for attachments. Any attachment entry on the top-level answer
        // itself is ignored.
        List<UserAnswerAttachment> subAttachments = getUserAnswerAttachmentList(answer.getSubAnswer(0));
        if (subAttachments != null) {
            attachments.addAll(subAttachments);
        }
        // The attachment list passed on is never null; it is empty when no sub-answer attachments
        // exist.
        return new UserAnswer(questionId, answer.getContent(), mark != null && mark, answer.getResult(), attachments);
    }

    public static Answer toAnswer(UserAnswer userAnswer) {
        Answer answer = new Answer();
        answer.setContent(userAnswer.getContent());
        answer.setResult(userAnswer.getResult());
        answer.putSerialExpand(USER_ANSWER_MARK, userAnswer.isMark());
        // A sub-answer is created only for a non-empty list. An empty list therefore round-trips
        // as "no sub-answer", and toUserAnswer turns that back into an empty list.
        if (userAnswer.getAttachments() != null && !userAnswer.getAttachments().isEmpty()) {
            Answer subAnswer = new Answer();
            // Copied into a new ArrayList so the cast in getUserAnswerAttachmentList matches
            // whatever list type UserAnswer returns.
            subAnswer.putSerialExpand(USER_ANSWER_ATTACHMENT, new ArrayList<>(userAnswer.getAttachments()));
            answer.addSubAnswer(0, subAnswer);
        }
        return answer;
    }
}
