/*
 * Shows the details of one reagent sequence passed in the launching Intent and lets the user
 * choose it or, in delete mode, delete it. initWidget sets the title and back-icon font, then init
 * reads the "sequenceInfo" extra and fills the text fields. It also builds the range string, loads
 * the icon through showIcon from a local cache file or the network, and builds clickable document
 * links from a JSON list. onClick finishes the activity, returning RESULT_OK from the choice
 * button after a confirm dialog when FROM_ACTIVITY was 3. The @Bind fields must be filled by the
 * companion binder before initWidget reads them.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.detection.dto.JcReagentSequenceExtDto;
import com.google.gson.reflect.TypeToken;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.infrastructure.dto.sequence.DtoSequenceDoc;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.view.activity.DocScanActivity;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivitySequenceInfoDelegate extends AppDelegate {
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.layoutChoiceSequence_1)
    LinearLayout layoutChoiceSequence;
    @Bind(R.id.btnChoiceSequence)
    Button btnChoiceSequence;
    @Bind(R.id.txtSequenceInfoProject)
    TextView txtSequenceInfoProject;
    @Bind(R.id.txtSequenceInfoNumber)
    TextView txtSequenceInfoNumber;
    @Bind(R.id.txtSequenceInfoTarget)
    TextView txtSequenceInfoTarget;
    @Bind(R.id.txtSequenceInfoSample)
    TextView txtSequenceInfoSample;
    @Bind(R.id.txtSequenceInfoCxTime)
    TextView txtSequenceInfoCxTime;
    @Bind(R.id.txtSequenceInfoYbxsbs)
    TextView txtSequenceInfoYbxsbs;
    @Bind(R.id.txtSequenceInfoReference)
    TextView txtSequenceInfoReference;
    @Bind(R.id.txtSequenceInfoProductionTime)
    TextView txtSequenceInfoProductionTime;
    @Bind(R.id.sequence_item_illustrate)
    TextView sequence_item_illustrate;
    @Bind(R.id.txtSequenceInfoProductionExpireTime)
    TextView txtSequenceInfoProductionExpireTime;
    @Bind(R.id.txtSequenceInfoRange)
    TextView txtSequenceInfoRange;
    @Bind(R.id.layoutSequenceItemDetailDocs)
    LinearLayout layoutSequenceItemDetailDocs;
    @Bind(R.id.sequence_item_empty_doc)
    TextView sequenceItemEmptyDoc;
    @Bind(R.id.iconSequenceInfo)
    ImageView iconSequenceInfo;
    @Bind(R.id.tv_chose_jin)
    TextView tvChoseJin;

    /**
     * True only when the screen was opened with FROM_ACTIVITY equal to 3; onClick then asks for
     * confirmation before returning.
     */
    private boolean isDelete = false;

    @Override
    public void initWidget() {
        title.setText(R.string.sequence_info);
        // The back icon is drawn from an icon font, so the view with that id shows a glyph rather
        // than an image.
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        init();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_sequence_info;
    }

    /**
     * The choice button always ends with RESULT_OK, in both modes, so the caller has to know from
     * its own request which action the result means.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.btnChoiceSequence})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.btnChoiceSequence:
                // In delete mode the result is sent only from the dialog's confirm callback;
                // cancel leaves the screen open and sends nothing.
                if (isDelete) {
                    new MessageDialog(getActivity()).showConfirmMsg(getString(R.string.delete_sequence_confirm), new OnDialogConfirmCancelListener() {
                        @Override
                        public void confirm(Object callBack) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    private void init() {
        Intent data = getActivity().getIntent();
        // A missing extra reads as 0, which keeps the normal choice mode.
        int fromActivity = data.getIntExtra("FROM_ACTIVITY", 0);
        if (3 == fromActivity) {
            btnChoiceSequence.setText(getString(R.string.delete));
            isDelete = true;
        }
        String ext1 =  "";
        if("5".equals(ext1)){
            tvChoseJin.setText("识别码");
        }
        // The extra is cast without a check, so the Intent must carry a SequenceInfo under this
        // key.
        SequenceInfo info = (SequenceInfo) data.getSerializableExtra("sequenceInfo");
        showIcon(info.getExt4());
        txtSequenceInfoProject.setText(StringUtils.isNull(info.getTestProject()));
        txtSequenceInfoTarget.setText(StringUtils.isNull(info.getTestTarget()));
        txtSequenceInfoNumber.setText(StringUtils.isNull(info.getSequenceNumber()));
        txtSequenceInfoSample.setText(StringUtils.isNull(info.getTestSample()));
        // Integer values go through isNullInteger before isNull so a missing number shows as text
        // rather than failing.
        txtSequenceInfoCxTime.setText(StringUtils.isNull(StringUtils.isNullInteger(info.getCxTime())));
        txtSequenceInfoYbxsbs.setText(StringUtils.isNull(StringUtils.isNullInteger(info.getYbxsbs())));
        // Unlike the other fields, the reference is set without the isNull wrapper.
        txtSequenceInfoReference.setText(info.getReference());
        String rangStr = "";
        // A null or empty unit becomes "" so it adds nothing to the range text.
        String unit = (TextUtils.isEmpty(info.getUnit()) ? "" : info.getUnit());
        JcReagentSequenceExtDto sequenceExtDto = getExtSequenceData(info);
        String min = "";
        String max = "";
        // The range comes from the first extended record when ext20 holds one, otherwise from the
        // info's own min and max.
        if (sequenceExtDto == null) {
            min = String.valueOf(info.getRangeMin());
            max = String.valueOf(info.getRangeMax());
        } else {
            min = sequenceExtDto.getRangeMin();
            max = sequenceExtDto.getRangeMax();

        }
        // The range is shown only when both ends are non-empty, for example min "10", max "20" and
        // unit "mg" give "10-20mg"; if either end is empty the field is cleared to "".
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            rangStr = min + "-" + max + unit;
        }
        txtSequenceInfoRange.setText(rangStr);
        txtSequenceInfoProductionTime.setText(StringUtils.isNullDate(info.getProductionTime()));
        sequence_item_illustrate.setText(StringUtils.isNull(info.getDescription()));
        int productionTime = info.getExpireMonth();
        // An expiry of 0 months shows nothing; 12 shows "12" followed by the production_time_unit
        // string.
        txtSequenceInfoProductionExpireTime.setText((productionTime == 0 ? "" : productionTime + getString(R.string.production_time_unit)));
        showDocumentList(info.getExt5());
    }

    /**
     * Returns null when the info is null, ext20 is empty or not a JSON array, or the parsed list
     * is null or empty; otherwise it returns only the first element.
     */
    private JcReagentSequenceExtDto getExtSequenceData(SequenceInfo data) {
        if (data == null || TextUtils.isEmpty(data.getExt20())) {
            return null;
        }
        List<JcReagentSequenceExtDto> sequenceExtDtoList;
        String ext = data.getExt20();
        if (JsonUtils.isJsonArray(ext)) {
            sequenceExtDtoList = JsonUtils.toBeanList(ext, JcReagentSequenceExtDto.class);
        } else {
            sequenceExtDtoList = new ArrayList<JcReagentSequenceExtDto>();
        }
        if (sequenceExtDtoList != null && sequenceExtDtoList.size() > 0) {
            return sequenceExtDtoList.get(0);
        }
        return null;
    }


    /**
     * 根据url地址显示icon
     */
    private void showIcon(final String url) {
        // With no url the bundled default image is shown, cropped to a circle.
        if (url == null || "".equals(url)) {
            Glide.with(getActivity())
                    .load(R.mipmap.default_detection)
                    .asBitmap()
                    .placeholder(R.mipmap.default_detection)
                    .error(R.mipmap.default_detection) // 错误的图片
                    .centerCrop()
                    .transform(new CircleTransform(getActivity()))
                    .into(iconSequenceInfo);
        } else {
            String fileName = url.substring(11).replaceAll("//", "").replaceAll("/", "") + ".jpg";
            File iconFile = new File(FileUtil.getIconPath() + fileName);
            // A cached file is loaded directly and not written again.
            if (iconFile.exists()) {
                //加载图片
                Glide.with(getActivity())
                        .load(iconFile)
                        .error(R.mipmap.default_detection) // 错误的图片
                        .crossFade()
                        .into(this.iconSequenceInfo);
            } else {
                // On a cache miss the image is fetched as a bitmap into a custom target, so it can
                // be shown and saved in one callback; the error image applies only if the load
                // fails.
                Glide.with(getActivity())
                        .load(url)
                        .asBitmap()
                        .error(R.mipmap.default_detection) // 错误的图片
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                                iconSequenceInfo.setImageBitmap(bitmap);
                                try {
                                    //将icon存到本地
                                    String fileName = url.substring(11).replaceAll("//", "").replaceAll("/", "") + ".jpg";
                                    // A failed save is ignored, since the bitmap is already on
                                    // screen and the next visit just downloads it again.
                                    FileUtils.saveBitmapToFile(bitmap, FileUtil.getIconPath() + fileName);
                                } catch (IOException e) {}
                            }
                        });
            }
        }
    }

    /**
     * 组装文件下载列表
     */
    private void showDocumentList(String docDateList) {
        // An empty or null string shows the empty-documents text instead of the list.
        if (TextUtils.isEmpty(docDateList)) {
            showDocumentLayout(false);
            return;
        }
        // A string starting with "[[" or ending with "]]" is treated as having no documents rather
        // than being parsed.
        if (docDateList.startsWith("[[") || docDateList.endsWith("]]")) {
            showDocumentLayout(false);
            return;
        }
        //json字符串转化为列表对象
        List<DtoSequenceDoc> documentList;
        Type typeList = new TypeToken<List<DtoSequenceDoc>>() {
        }.getType();
        // Parsed with the inherited gson field into a list of DtoSequenceDoc; a string Gson cannot
        // parse as that list throws here.
        documentList = gson.fromJson(docDateList, typeList);
        // A non-null list shows the list layout even when it has no items, leaving it visible but
        // blank.
        if (documentList != null) {
            showDocumentLayout(true);
            //设置显示参数
            TextView textView;
            LinearLayout.LayoutParams params;
            Resources resources = getActivity().getResources();
            ColorStateList colorStateList = resources.getColorStateList(R.color.maincolor);
            for (DtoSequenceDoc documentItem : documentList) {
                //下载文件名
                textView = new TextView(getActivity());
                textView.setText(documentItem.getName());
                textView.setTextColor(colorStateList);
                // A failure to read the dimension is swallowed, so the link keeps the default text
                // size.
                try {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.content_txt_size));
                } catch (Exception ex) {
                }
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                textView.setLayoutParams(params);
                // The url travels in the view's tag, so the shared click handler reads it back
                // from whichever link was tapped.
                textView.setTag(documentItem.getUrl());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Any exception while building or starting the intent is swallowed, so
                            // a bad tap does nothing.
                            String extraDocScanUrl = view.getTag().toString();
                            String extraDocScanName = ((TextView) view).getText().toString();
                            Intent intent = new Intent(getActivity(), DocScanActivity.class);
                            intent.putExtra("extraDocScanName", extraDocScanName);
                            intent.putExtra("extraDocScanUrl", extraDocScanUrl);
                            // Category 2 is passed to DocScanActivity along with the link's
                            // displayed name and url.
                            intent.putExtra("extraDocScanCategory", 2);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        } catch (Exception ex) {
                        }
                    }
                });
                // Links are appended to what the container already holds; nothing removes earlier
                // children.
                layoutSequenceItemDetailDocs.addView(textView);
            }
        } else {
            showDocumentLayout(false);
        }
    }

    /**
     * 显示文件下载地址
     */
    private void showDocumentLayout(boolean isShowList) {
        // Exactly one of the empty-text view and the list container is visible after each call.
        if (isShowList) {
            sequenceItemEmptyDoc.setVisibility(View.GONE);
            layoutSequenceItemDetailDocs.setVisibility(View.VISIBLE);
        } else {
            sequenceItemEmptyDoc.setVisibility(View.VISIBLE);
            layoutSequenceItemDetailDocs.setVisibility(View.GONE);
        }
    }
}
