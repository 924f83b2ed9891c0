/*
 * Shows reagent sequences, one SequenceInfo per row, with number, project, sample, target, shelf
 * life, production time, reference, description and detection range. getView reuses recycled
 * server_sequence_item rows through a ServerSequenceItemViewHolder tag and refills the fields from
 * the item on each call. The range comes from the first entry of the JSON array in the item's
 * ext20 field when one parses, and otherwise from the item's own minimum and maximum. Helpers turn
 * a missing unit into empty text and empty strings into a single space.
 */
package com.syveno.animaldetection.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.detection.dto.JcReagentSequenceExtDto;
import com.syveno.animaldetection.R;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 试剂 adapter
 */
public class AdapterServerReagentSequence extends BaseListAdapter<SequenceInfo> {

    public AdapterServerReagentSequence(Activity activity, List<SequenceInfo> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList == null) {
            return convertView;
        }
        ServerSequenceItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.server_sequence_item, parent, false);
            holder = new ServerSequenceItemViewHolder();
            holder.SequenceNumber = (TextView) convertView.findViewById(R.id.serverSequenceItemNumber);
            holder.TestProject = (TextView) convertView.findViewById(R.id.serverSequenceItemProject);
            holder.TestSample = (TextView) convertView.findViewById(R.id.serverSequenceItemSample);
            holder.TestTarget = (TextView) convertView.findViewById(R.id.serverSequenceItemTarget);
            holder.Expire_Month = (TextView) convertView.findViewById(R.id.expire_month1);
            holder.ProductionTime = (TextView) convertView.findViewById(R.id.production_time);
            holder.Reference = (TextView) convertView.findViewById(R.id.reference);
            holder.Range = (TextView) convertView.findViewById(R.id.range);
            holder.ProductionDes = (TextView) convertView.findViewById(R.id.production_des);
            holder.tvJin = (TextView) convertView.findViewById(R.id.tv_jin);
            convertView.setTag(holder);
        } else {
            holder = (ServerSequenceItemViewHolder) convertView.getTag();
        }
        final SequenceInfo serverSequenceItem = dataList.get(position);

        if ("".equals("5")) {
            holder.tvJin.setText("识别码");
        }
        holder.SequenceNumber.setText(serverSequenceItem.getSequenceNumber());
        holder.TestProject.setText(serverSequenceItem.getTestProject());
        holder.TestSample.setText(serverSequenceItem.getTestSample());
        holder.TestTarget.setText(serverSequenceItem.getTestTarget());
        // The expiry month is followed by the production_time_unit string resource.
        holder.Expire_Month.setText(isNull(serverSequenceItem.getExpireMonth() + activity.getString(R.string.production_time_unit)));
        holder.ProductionTime.setText(StringUtils.isNullDate(serverSequenceItem.getProductionTime()));
        holder.Reference.setText(serverSequenceItem.getReference());
        holder.ProductionDes.setText(isNull(serverSequenceItem.getDescription()));

        // 有扩展数据时取扩展数据中的范围
        JcReagentSequenceExtDto extData = getExtSequenceData(serverSequenceItem);
        // The unit follows only the maximum: min 0.5, max 10 and unit "ng/mL" give "0.5-10ng/mL",
        // and an empty unit gives "0.5-10". When ext data is present it replaces both bounds, but
        // the unit still comes from the item.
        if (extData == null) {
            holder.Range.setText(isNull(serverSequenceItem.getRangeMin() + "") + "-" + isNull(serverSequenceItem.getRangeMax() + getUnit(serverSequenceItem.getUnit())));
        } else {
            holder.Range.setText(isNull(extData.getRangeMin() + "") + "-" + isNull(extData.getRangeMax() + getUnit(serverSequenceItem.getUnit())));
        }
        return convertView;
    }

    /**
     * Maps a null or empty unit to empty text so it adds nothing when appended.
     */
    private String getUnit(String unit) {
        if (TextUtils.isEmpty(unit)) {
            return "";
        }
        return unit;
    }

    /**
     * 获取扩展数据
     */
    private JcReagentSequenceExtDto getExtSequenceData(SequenceInfo serverSequenceItem) {
        // Returns null when the item or its ext20 is null or empty, or when ext20 is not a JSON
        // array. Otherwise it parses the array into JcReagentSequenceExtDto objects and returns
        // the first one, or null if the parse gives null or an empty list; only the first element
        // is used even if the array holds several.
        if (serverSequenceItem == null || TextUtils.isEmpty(serverSequenceItem.getExt20())) {
            return null;
        }
        List<JcReagentSequenceExtDto> jcReagentSequenceExtDtos;
        if (JsonUtils.isJsonArray(serverSequenceItem.getExt20())) {
            jcReagentSequenceExtDtos = JsonUtils.toBeanList(serverSequenceItem.getExt20(), JcReagentSequenceExtDto.class);

        } else {
            jcReagentSequenceExtDtos = new ArrayList<>();
        }
        if (jcReagentSequenceExtDtos != null && jcReagentSequenceExtDtos.size() > 0) {
            return jcReagentSequenceExtDtos.get(0);
        }
        return null;
    }

    private String addUnit(String src, String unit) {
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(unit)) {
            return src + unit;
        }
        return src;
    }

    /**
     * Turns null or empty text into a single space and returns any other string unchanged.
     */
    private String isNull(String str) {
        if (str == null || "".equals(str)) {
            return " ";
        }
        return str;
    }

    private class ServerSequenceItemViewHolder {
        public TextView SequenceNumber;
        public TextView TestProject;
        public TextView TestSample;
        public TextView TestTarget;
        public TextView Expire_Month, ProductionTime, Reference, Range, ProductionDes, tvJin;
    }
}
