/*
 * Backs a RecyclerView of ShareUserInfo names; each row is an EditText showing the name plus a
 * close icon. Tapping close removes that entry from the list given to the constructor, redraws
 * every row, and then tells the optional ShareUserListener which index was removed.
 */
package com.syveno.animaldetection.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.utils.domain.ShareUserInfo;

import java.util.List;

public class AdapterShareUser extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShareUserInfo> mDatas ;
    private LayoutInflater mInflater;
    private Context context;
    private ShareUserListener onShareUserListenr;

    public AdapterShareUser(Context context,List<ShareUserInfo> mDatas){
        this.context=context;
        this.mDatas=mDatas;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_share_user,parent,false);
        ShareViewHolder shareViewHolder=new ShareViewHolder(view);
        // Child views are found once per created holder; binding only sets text and the click
        // listener.
        shareViewHolder.iv_close=(TextView)view.findViewById(R.id.iv_close);
        shareViewHolder.et_text=(EditText)view.findViewById(R.id.et_text);
        FontManager.setFontIcon(view,R.id.iv_close);
        return shareViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShareUserInfo info=mDatas.get(position);
        if(holder instanceof ShareViewHolder){
            ShareViewHolder shareViewHolder= (ShareViewHolder) holder;
            // A null or empty name shows as empty text.
            shareViewHolder.et_text.setText(TextUtils.isEmpty(info.getName())?"":info.getName());

            shareViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the position captured at bind time; notifyDataSetChanged then
                    // rebinds all rows, so each close listener gets its new index. The callback
                    // runs after removal, so the index it gets no longer points to the removed
                    // item in the list.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                    if(onShareUserListenr!=null){
                        onShareUserListenr.onClose(position);
                    }
                }
            });

        }
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {

        TextView iv_close;
        EditText et_text;

        public ShareViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ShareUserListener{
        void onClose(int position);
    }

    /**
     * Optional; with no listener set, closing still removes the row.
     */
    public void setOnItemCloseListenr(ShareUserListener onShareUserListenr){
        this.onShareUserListenr=onShareUserListenr;
    }
}
