/*
 * Shows a history list of JSON strings in a RecyclerView, where the adapter-wide type (1, 2 or 3)
 * chooses which model class Gson parses each string into and which section of
 * R.layout.item_extra_history is visible. A null entry in the data list becomes a progress footer
 * row instead of a record. Binding first toggles section visibility, then fills that section's
 * text views, and finally routes row taps to the click listener with the row's current layout
 * position.
 */
package com.syveno.animaldetection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syveno.animaldetection.R;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.AnimalInfo;
import com.syveno.utils.domain.AntiBodyInfo;
import com.syveno.utils.domain.ProductInfo;

import java.util.List;

/**
 * 提取历史记录
 */
public class AdapterExtraHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element is a JSON string for one record, or null to mark the loading footer; its size
     * is the item count.
     */
    private List<String> datas;
    private Context context;
    private RecyclerViewItemClickListener clickListener;
    /**
     * Fixed at construction: 1 shows antibody data, 2 animal data, 3 product data; any other value
     * hides all three sections and leaves the text views untouched.
     */
    private int type;
    /**
     * View type returned for null entries; every non-null entry gets type 1.
     */
    private final int FOOTER_VIEW_HOLDER = 2;

    public AdapterExtraHistory(Context context, List<String> datas, int type, RecyclerViewItemClickListener itemClickListener) {
        this.context = context;
        this.datas = datas;
        this.clickListener = itemClickListener;
        this.type = type;
    }

    /**
     * Holds the text views of all three sections, since one layout contains the antibody, animal
     * and product blocks and only one is shown.
     */
    class ViewHolderUserMsg extends RecyclerView.ViewHolder {
        public TextView txtCompany, txtProductionDate, txtLicenseNumber;
        public TextView txtAnimalType, txtAnimalGroup;
        public TextView txtSampleResource, txtSamplePlace;
        public LinearLayout ll_antibody, ll_animal, ll_product;

        public ViewHolderUserMsg(View v) {
            super(v);
            txtCompany = (TextView) v.findViewById(R.id.txtCompany);
            txtProductionDate = (TextView) v.findViewById(R.id.txtProductionDate);
            txtLicenseNumber = (TextView) v.findViewById(R.id.txtLicenseNumber);
            txtAnimalType = (TextView) v.findViewById(R.id.txtAnimalType);
            txtAnimalGroup = (TextView) v.findViewById(R.id.txtAnimalGroup);
            txtSampleResource = (TextView) v.findViewById(R.id.txtSampleResource);
            txtSamplePlace = (TextView) v.findViewById(R.id.txtSamplePlace);
            ll_antibody = (LinearLayout) v.findViewById(R.id.ll_antibody);
            ll_animal = (LinearLayout) v.findViewById(R.id.ll_animal);
            ll_product = (LinearLayout) v.findViewById(R.id.ll_product);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than the footer constant inflates a record row.
        if (viewType != FOOTER_VIEW_HOLDER) {
            View v = inflater.inflate(R.layout.item_extra_history, parent, false);
            vh = new ViewHolderUserMsg(v);
        } else {
            View v = inflater.inflate(R.layout.progress_list_footer, parent, false);
            vh = new ViewHolderFooterProgress(v);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example data [a, b, null] yields types 1, 1, 2, so only the last row becomes the
        // footer.
        return datas.get(position) == null ? FOOTER_VIEW_HOLDER : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer rows only start their spinner; they get no click listener.
        if (holder instanceof ViewHolderFooterProgress) {
            ((ViewHolderFooterProgress) holder).moreProgress.startSpinning();
        } else if (holder instanceof ViewHolderUserMsg) {
            ViewHolderUserMsg viewHolderUserMsg = (ViewHolderUserMsg) holder;
            // Visibility is set on every bind before text is filled, so the holder shows exactly
            // the section that matches type.
            setVisibility(viewHolderUserMsg, type);
            if (type == 1) {
                String temp = datas.get(position);
                // A blank string and a null Gson result both clear the fields, so a recycled
                // holder never keeps a previous record's values.
                if (StringUtils.isBlank(temp)) {
                    viewHolderUserMsg.txtCompany.setText("");
                    viewHolderUserMsg.txtProductionDate.setText("");
                    viewHolderUserMsg.txtLicenseNumber.setText("");
                } else {
                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw here; nothing in this method catches it.
                    AntiBodyInfo antiBodyInfo = gson.fromJson(temp, AntiBodyInfo.class);
                    if (antiBodyInfo == null) {
                        viewHolderUserMsg.txtCompany.setText("");
                        viewHolderUserMsg.txtProductionDate.setText("");
                        viewHolderUserMsg.txtLicenseNumber.setText("");
                    } else {
                        // Each field falls back to an empty string when the model value is null or
                        // empty.
                        viewHolderUserMsg.txtCompany.setText(TextUtils.isEmpty(antiBodyInfo.getCompany()) ? "" : antiBodyInfo.getCompany());
                        viewHolderUserMsg.txtProductionDate.setText(TextUtils.isEmpty(antiBodyInfo.getProductiondate()) ? "" : antiBodyInfo.getProductiondate());
                        viewHolderUserMsg.txtLicenseNumber.setText(TextUtils.isEmpty(antiBodyInfo.getLicensenumber()) ? "" : antiBodyInfo.getLicensenumber());
                    }
                }
            } else if (type == 2) {
                String temp = datas.get(position);
                if (StringUtils.isBlank(temp)) {
                    viewHolderUserMsg.txtAnimalType.setText("");
                    viewHolderUserMsg.txtAnimalGroup.setText("");
                } else {
                    Gson gson = new Gson();
                    AnimalInfo animalInfo = gson.fromJson(temp, AnimalInfo.class);
                    if (animalInfo == null) {
                        viewHolderUserMsg.txtAnimalType.setText("");
                        viewHolderUserMsg.txtAnimalGroup.setText("");
                    } else {
                        viewHolderUserMsg.txtAnimalType.setText(TextUtils.isEmpty(animalInfo.getAnimaltype()) ? "" : animalInfo.getAnimaltype());
                        // The group text view shows the animal's stage value.
                        viewHolderUserMsg.txtAnimalGroup.setText(TextUtils.isEmpty(animalInfo.getStage()) ? "" : animalInfo.getStage());
                    }
                }
            } else if (type == 3) {
                String temp = datas.get(position);
                if (StringUtils.isBlank(temp)) {
                    viewHolderUserMsg.txtSampleResource.setText("");
                    viewHolderUserMsg.txtSamplePlace.setText("");
                } else {
                    Gson gson = new Gson();
                    ProductInfo productInfo = gson.fromJson(temp, ProductInfo.class);
                    if (productInfo == null) {
                        viewHolderUserMsg.txtSampleResource.setText("");
                        viewHolderUserMsg.txtSamplePlace.setText("");
                    } else {
                        // Source fills the sample resource field and place fills the sample place
                        // field.
                        viewHolderUserMsg.txtSampleResource.setText(TextUtils.isEmpty(productInfo.getSource()) ? "" : productInfo.getSource());
                        viewHolderUserMsg.txtSamplePlace.setText(TextUtils.isEmpty(productInfo.getPlace()) ? "" : productInfo.getPlace());
                    }
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // later moves of the row rather than the position it was bound at.
                    clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    private void setVisibility(ViewHolderUserMsg viewHolderUserMsg, int type) {
        // Exactly one of the three sections is visible for type 1 to 3; the others are GONE and
        // take no space.
        viewHolderUserMsg.ll_antibody.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        viewHolderUserMsg.ll_animal.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        viewHolderUserMsg.ll_product.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }
}
