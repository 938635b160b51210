/*
 * Backs a group invitation screen. The constructor resolves the group from the local cache.
 * loadGroupDetail fetches the group details off the main thread, takes the group number from them,
 * reports it and then chains into loadInvitation, which fetches the group's invitation the same
 * way. Each load keeps its Subscription in a field that also acts as an in-flight guard and is
 * cleared when the load ends. init registers two MyGroups observers that forward selected events
 * to the view, and destroy cancels pending loads, unregisters those observers and drops the view.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInvitationDetailPresenterImpl implements IGroupInvitationPresenter {

    /**
     * Assigned in the constructor and nulled by destroy; both load methods return early when it is
     * null.
     */
    private View mView = null;
    /**
     * Non-null only while an invitation load is in flight, so loadInvitation does not start a
     * second concurrent request.
     */
    private Subscription mSubLoadInvitation;
    /**
     * Non-null only while a detail load is in flight; guards loadGroupDetail the same way.
     */
    private Subscription mSubGroupDetail;
    private long mGroupID = 0;
    private Group mGroup = null;

    /**
     * Of the member events, only role changes reach the view; the rest are ignored.
     */
    private IGroupMemberChangedObserver mGroupMemberChageObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long gId, List<GroupMember> groupMembers) {

        }

        @Override
        public void onRemoveGroupMember(long gId, List<String> uris) {

        }

        @Override
        public void onInviteGroupMemberAccept(long gId, GroupMember gb) {

        }

        @Override
        public void onGroupMemberQuit(long gid, String uri) {

        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uris, GroupMemberRole role) {
            mView.onGroupMemberRoleChange(gid, uris, role);
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {

        }
    };

    /**
     * Forwards only group removal and group info changes to the view; the other group events are
     * ignored.
     */
    private IGroupChangedObserver mGroupChageObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            mView.onRemoveGroup(gid);
        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> data) {
            mView.onGroupInfoChange(group, data);
        }

        @Override
        public void onGroupInitFailed(Throwable e) {

        }
    };

    /**
     * The group is looked up only in the local cache, with no network fetch; if it is absent the
     * constructor throws, so mGroup is non-null for the presenter's whole life.
     */
    public GroupInvitationDetailPresenterImpl(View pView, long pGroupId){
        mView = pView;
        mGroupID = pGroupId;
        mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupID);
        if(mGroup == null){
            throw new IllegalArgumentException("can not found group :" + mGroupID);
        }
    }

    @Override
    public void loadInvitation() {
        // A load already in flight or a destroyed presenter makes this call a no-op.
        if(mSubLoadInvitation != null || mView == null){
            return;
        }
        // The network is checked before showLoading, so the view is never left in a loading state
        // when no request is made.
        if (!NetWorkUtils.isNetworkAvaiable(mView.getContext())) {
            mView.showNoNetWork();
            return;
        }
        mView.showLoading();
        // getInvitation runs on an IO thread because of subscribeOn, and results arrive on the
        // main thread; any exception it throws is passed to onError instead of escaping.
        mSubLoadInvitation = Observable.create(new Observable.OnSubscribe<Invitation>() {

            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                try {
                    Invitation invitation = mGroup.getInvitation();
                    subscriber.onNext(invitation);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the view already shows the result;
                        // clearing the field lets a later call reload.
                        if(mSubLoadInvitation != null){
                            mSubLoadInvitation.unsubscribe();
                            mSubLoadInvitation = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The field is cleared before the error is shown, so a retry started from
                        // the error state is not blocked by the guard.
                        if(mSubLoadInvitation != null){
                            mSubLoadInvitation.unsubscribe();
                            mSubLoadInvitation = null;
                        }
                        mView.showLoadDataError(e);
                    }

                    @Override
                    public void onNext(Invitation invitation) {
                        // A null invitation counts as an empty result, not an error.
                        if(invitation == null){
                            mView.showNoData();
                        }else{
                            mView.showInvitation(invitation);
                        }
                    }
                });
    }

    @Override
    public void loadGroupDetail() {
        if(mSubGroupDetail != null || mView == null){
            return;
        }
        if (!NetWorkUtils.isNetworkAvaiable(mView.getContext())) {
            mView.showNoNetWork();
            return;
        }
        mView.showLoading();
        mSubGroupDetail = _IMManager.instance.getMyGroups().getDetailObservable(mGroupID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        if(mSubGroupDetail != null){
                            mSubGroupDetail.unsubscribe();
                            mSubGroupDetail = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mSubGroupDetail != null){
                            mSubGroupDetail.unsubscribe();
                            mSubGroupDetail = null;
                        }
                        mView.showLoadDataError(e);
                    }

                    @Override
                    public void onNext(Map<String, Object> groupDetail) {
                        // groupNum stays 0 unless "gno" holds a parsable number. For example,
                        // "10086" yields 10086, which is reported, and the invitation is then
                        // loaded. "abc" throws NumberFormatException, which is caught, so the
                        // value stays 0 and the view shows no data.
                        long groupNum = 0;
                        if (groupDetail != null && !groupDetail.isEmpty() && groupDetail.containsKey("gno")) {
                            String groupNo = (String) groupDetail.get("gno");
                            if (!TextUtils.isEmpty(groupNo)) {
                                try {
                                    groupNum = Long.valueOf(groupNo);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if(groupNum <= 0){
                            mView.showNoData();
                        }else{
                            mView.getGroupNumSuccess(groupNum);
                            // The invitation is fetched only after a positive group number is
                            // known. The guard in loadInvitation still applies, so an invitation
                            // request already in flight is not repeated.
                            loadInvitation();
                        }
                    }
                });
    }

    @Override
    public void shareInvitation(Invitation pInvitation) {

    }

    @Override
    public void init() {
        // Registration happens here, not in the constructor; every init needs a matching destroy
        // to remove both observers.
        MyGroups.getInstance().addGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(mGroupMemberChageObserver);
    }

    @Override
    public void destroy() {
        // Only a subscription that is still active is cancelled, and clearing the field lets the
        // guards pass again.
        if(mSubLoadInvitation != null && !mSubLoadInvitation.isUnsubscribed()){
            mSubLoadInvitation.unsubscribe();
            mSubLoadInvitation = null;
        }
        if(mSubGroupDetail != null && !mSubGroupDetail.isUnsubscribed()){
            mSubGroupDetail.unsubscribe();
            mSubGroupDetail = null;
        }
        MyGroups.getInstance().removeGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(mGroupMemberChageObserver);
        // With the view gone, any later loadInvitation or loadGroupDetail call returns
        // immediately.
        mView = null;
    }
}
