/*
 * Binds group members to RecyclerView rows, each with an avatar, a name loaded asynchronously and
 * a badge for the member's grade. Each bind parses the member's uri into a numeric user id, which
 * keys both the avatar and the name lookup. Name lookups are Subscribers kept both on their
 * holders and in one CompositeSubscription. A rebind cancels its row's old lookup, and
 * unsubscribeAll cancels every pending one. Only the first row gets a top margin.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.util.RxUtils;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so changes to this list show up the next time its size is read.
     */
    protected List<GroupMember> members;
    /**
     * Holds every live name lookup so they can all be cancelled together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public interface OnMemberItemClickListener{
        void onItemClick(ViewHolder vh, int position, Object tag);
    }

    /**
     * Read at click time, so setting it later also reaches rows already bound.
     */
    OnMemberItemClickListener itemClickListener;

    public GroupMemberListAdapter(Context context, List<GroupMember> members){
        this.context = context;
        this.members = members;
    }

    public void setItemClickListener(OnMemberItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.cloudalbum_item_group_member_list, null);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list binds nothing. For a position equal to the size, getMember returns null and
        // the row is bound as an empty member.
        if(members == null || position > members.size()){
            return;
        }
        ViewHolder vh = (ViewHolder)holder;
        GroupMember member = getMember(position);

        //第一个item添加顶部间距
        RecyclerView.LayoutParams param;
        // A recycled row keeps its RecyclerView.LayoutParams and is changed in place. A fresh row,
        // inflated without a parent, has none, so new ones are made.
        ViewGroup.LayoutParams selfParams = holder.itemView.getLayoutParams();
        if(selfParams != null && holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams){
            param = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        } else {
            param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(param);
        }
        // Other positions reset the top margin to 0, so a recycled first row doesn't carry its gap
        // elsewhere.
        param.setMargins(0,
                position == 0 ? this.context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_tab_inner_padding_top) : 0,
                0, 0);

        // The id stays 0 for a null member, an empty uri or a uri that isn't a decimal long.
        long userId = 0L;
        if(member != null){
            String memberId = member.getUri();
            try {
                if(!TextUtils.isEmpty(memberId)){
                    userId = Long.parseLong(memberId);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // The member object is tagged on the row under a resource key, separate from the id tag on
        // the name view.
        vh.itemView.setTag(R.id.cloudalbum_view_tag_key_classmate, member);
        vh.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The tag passed is the Long user id set by bindMemberName; position is the
                    // one captured at this bind.
                    itemClickListener.onItemClick(vh, position, vh.nameView.getTag());
                }
            }
        });

        //成员头像
        ContentServiceAvatarManager.displayAvatar(userId, vh.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);
        //成员名称
        bindMemberName(userId, vh);
        //成员身份
        setGradeBadge(vh, member);

    }

    @Override
    public int getItemCount() {
        return members == null ?  0 : members.size();
    }

    public GroupMember getMember(int position){
        // Returns null for a null list and for any position outside 0 to size - 1.
        if(getItemCount() != 0 && position < getItemCount()){
            return members.get(position);
        }
        return null;
    }

    /**
     * Clears the name, then subscribes a lookup that sets it. The previous lookup is unsubscribed
     * and removed from the composite, so a stale name can't land in the reused row and finished
     * lookups don't pile up in the composite.
     */
    private void bindMemberName(long userId, ViewHolder vh){
        //先取消上一个Subscriber，不在监听
        if(vh.subscriber != null){
            vh.subscriber.unsubscribe();
            subscriptions.remove(vh.subscriber);
            vh.subscriber = null;
        }

        // This Long tag is what click callbacks receive.
        vh.nameView.setTag(userId);
        //先清空名称，后续更新
        vh.nameView.setText("");

        vh.subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // On error the name stays blank.
                throwable.printStackTrace();
            }

            @Override
            public void onNext(String name) {
                vh.nameView.setText(name);
            }
        };

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String name = ClassmatesContactsHelper.getUserName(userId);
                subscriber.onNext(name);
                subscriber.onCompleted();
            }
        })
                .compose(RxUtils.<String>applySchedulers())
                .subscribe(vh.subscriber);


        // Added after subscribing. Once unsubscribeAll has run, CompositeSubscription unsubscribes
        // anything added, so later binds show no names.
        subscriptions.add(vh.subscriber);
    }

    private void setGradeBadge(ViewHolder vh, GroupMember member){
        // A null member is treated as grade 1, which hides the badge. Grades other than 1, 2 and 3
        // leave the badge as the row last had it.
        int grade = member != null ? member.getGrade() : 1;
        switch(grade){
            case 1:
                vh.addTypeView.setVisibility(View.GONE);
                break;
            case 2:
                vh.addTypeView.setText(context.getString(R.string.cloudalbum_classmate_group_admin));
                vh.addTypeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                vh.addTypeView.setText(context.getString(R.string.cloudalbum_classmate_group_owner));
                vh.addTypeView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarView;
        TextView nameView;
        TextView addTypeView;
        /**
         * Current name lookup for this row, or null.
         */
        Subscriber subscriber;

        public ViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView){
            if(itemView != null) {
                avatarView = (ImageView)itemView.findViewById(R.id.group_member_head_image);
                nameView = (TextView)itemView.findViewById(R.id.group_member_name);
                addTypeView = (TextView)itemView.findViewById(R.id.group_member_addtype);
            }
        }
    }

    /**
     * Cancels every tracked lookup. The composite stays unsubscribed afterwards, so the adapter
     * loads no further names.
     */
    public void unsubscribeAll(){
        subscriptions.unsubscribe();
    }
}
