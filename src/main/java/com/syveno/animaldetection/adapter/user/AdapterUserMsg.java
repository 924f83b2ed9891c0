/*
 * Feeds a RecyclerView of user messages that can end in a loading footer. A null entry in the list
 * marks the footer: getItemViewType returns type 2 for it, onCreateViewHolder inflates a spinner
 * row, and binding only starts the spinner. Other entries show title, creation time in the
 * configured language, content and an unread marker. A tap reports the row's current position to
 * the RecyclerViewItemClickListener.
 */
package com.syveno.animaldetection.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.adapter.ViewHolderFooterProgress;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.infrastructure.dto.user.message.DtoUserMsgResult;
import com.syveno.utils.TimeFormat;

import java.util.Date;
import java.util.List;

public class AdapterUserMsg extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Any other type, 1 as getItemViewType returns it, creates a message row.
     */
    private final int FOOTER_VIEW_HOLDER=2;

    private Context context;

    private List<DtoUserMsgResult> datas;

    private RecyclerViewItemClickListener clickListener;

    public AdapterUserMsg(Context context, List<DtoUserMsgResult> datas, RecyclerViewItemClickListener clickListener){
        this.context=context;
        this.datas=datas;
        this.clickListener=clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater=LayoutInflater.from(context);
                if (viewType != FOOTER_VIEW_HOLDER) {
                View view = inflater.inflate(R.layout.item_user_msg, parent, false);
                viewHolder=new ViewHolderUserMsg(view);
        } else {

            View view = inflater.inflate(R.layout.progress_list_footer, parent, false);
            viewHolder= new ViewHolderFooterProgress(view);

        }
        return viewHolder;


    }

    @Override
    public int getItemCount() {
        // The count includes a footer placeholder whenever a null entry is in the list.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item stands for the footer row.
        return  (datas.get(position) == null) ? FOOTER_VIEW_HOLDER : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ViewHolderFooterProgress){
            ViewHolderFooterProgress footerViewHolder= (ViewHolderFooterProgress) holder;
            // The footer carries no data, so binding ends once its spinner starts.
            footerViewHolder.moreProgress.startSpinning();
            return;
        }

       if(holder instanceof ViewHolderUserMsg){
            ViewHolderUserMsg viewHolderUserMsg=(ViewHolderUserMsg)holder;

            DtoUserMsgResult item=datas.get(position);
            viewHolderUserMsg.title.setText(item.getTitle());


            Date date = item.getCreateTime();
            String createTime = "";
            // A missing create time sets empty text instead of leaving a stale value from a
            // recycled row.
            if(date != null)
            {
                createTime = TimeFormat.convertTime(date.getTime(),ConfigRestrictionUsage.getInstance().getLanguage());
            }

            viewHolderUserMsg.createTime.setText(createTime);

            // Message type 1 shows the fixed message_url string instead of the content; every
            // other type shows the content text.
            if(item.getMsgType() != 1) {
                viewHolderUserMsg.content.setText(item.getContent());
            }else {
                viewHolderUserMsg.content.setText(context.getString(R.string.message_url));
            }

            // Status 0 means unread; INVISIBLE rather than GONE keeps the row layout the same for
            // read messages.
            if(item.getStatus() == 0) {
                viewHolderUserMsg.iconUnRead.setVisibility(View.VISIBLE);
            }else{
                viewHolderUserMsg.iconUnRead.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition is read at click time, so the reported index stays correct
                    // after rows above are inserted or removed without a rebind.
                    clickListener.onItemClick(holder.itemView,holder.getLayoutPosition());

                }
            });

        }
    }

    /**
     * Looks up its four text views once, in the constructor.
     */
    class ViewHolderUserMsg extends RecyclerView.ViewHolder{

        private TextView iconUnRead;
        private TextView title;
        private TextView createTime;
        private TextView content;

        public ViewHolderUserMsg(View itemView) {
            super(itemView);
            iconUnRead=(TextView)itemView.findViewById(R.id.iconItemMsgUnread);
            title=(TextView)itemView.findViewById(R.id.txtMsgItemTitle);
            createTime=(TextView)itemView.findViewById(R.id.txtMsgItemCreateTime);
            content=(TextView)itemView.findViewById(R.id.txtMsgItemContent);
        }
    }


}
