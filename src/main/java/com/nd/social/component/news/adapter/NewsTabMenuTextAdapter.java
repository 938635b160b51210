/*
 * Shows menu strings as buttons and marks the button whose text equals the current item as
 * selected; the current item starts as the first string. Clicks are sent to an ItemClickListener
 * with the item's position. Each button carries its ViewHolder as its tag, so onClick can read the
 * position that was bound most recently.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nd.social.news.R;

public class NewsTabMenuTextAdapter extends BaseAdapter implements View.OnClickListener{
    private ItemClickListener onItemClickListener;
    private String[] itemInfos;
	private LayoutInflater inflater;
	private Context context;
	private int imgSize;
	private String curItem;

    public NewsTabMenuTextAdapter(Context context, String[] itemInfos) {
        this.itemInfos = itemInfos;
        // With a null or empty array there is no current item, so no button is marked selected.
        if (this.itemInfos != null && this.itemInfos.length > 0) {
        	curItem = this.itemInfos[0];
        }
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemInfos == null ? 0 : itemInfos.length;
    }

    @Override
    public String getItem(int pos) {
        return (itemInfos != null && pos >=0 && pos < itemInfos.length) ? itemInfos[pos] : null;
    }
    
    public void setCurItem(String curItem) {
		// The highlight only changes after the list is redrawn, for example through
		// notifyDataSetChanged.
		this.curItem = curItem;
	}

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.news_tab_menu_text_adapter_item, null);
			holder.textView = (Button)convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        String value = itemInfos[pos];
        // An empty string is never marked selected, even when the current item is also empty.
        if (!TextUtils.isEmpty(value) && value.equals(curItem)) {
        	holder.textView.setSelected(true);
        }
        else {
			holder.textView.setSelected(false);
		}
        
        // The position is written on every bind, because a reused button may have shown a
        // different row before.
        holder.position = pos;
        holder.textView.setText(value);
        // The holder goes on the button's tag as well as the row's, because onClick receives the
        // button.
        holder.textView.setTag(holder);
        holder.textView.setOnClickListener(this);
        
        return convertView;
    }

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// A click does nothing if no listener is set or the tag holds no holder.
		if(onItemClickListener != null && holder != null) {
			onItemClickListener.onSelected(holder.position);
		}
	}

    public String[] getItemInfos() {
        return itemInfos;
    }

    public void setItemInfos(String[] itemInfos) {
        // The current item is kept, so it may match none of the new strings.
        this.itemInfos = itemInfos;
    }

    class ViewHolder {
    	int position;
		Button textView;
    }
 
    public interface ItemClickListener {
    	void onSelected(int index);
    }
    /**
     * 添加条目点击监听器
     * @param onItemClickListener
     */
	public void setItemClickListener(
			ItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
    
}
