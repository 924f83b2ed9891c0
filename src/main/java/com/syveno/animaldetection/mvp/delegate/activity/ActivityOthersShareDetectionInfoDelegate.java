/*
 * Shows the details of one detection result passed in through the activity intent, and on request
 * fetches and plots the raw calculation curve. initWidget reads the DetectionResultInfo extra, and
 * initData fills the text fields, range, concentration and T/C value from it and its SequenceInfo,
 * colouring results red or green. Tapping the chart button calls loadOriginalData, which shows a
 * progress dialog and sends the result id to the server. The callback posts a message to the
 * handler, which closes the dialog and then either draws the chart through setCalculationResult,
 * getAxisPoints and initLineChart, or shows the button again after a failure. The icon comes from
 * a local cache file when one exists; otherwise it comes from ext4 through Glide, which then
 * writes the cache.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.detection.DetectionUtils;
import com.example.detection.dto.CalculationResultDto;
import com.example.detection.dto.JcReagentSequenceExtDto;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoCalculationRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoCalculationResult;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.utils.CircleTransform;
import com.syveno.utils.FileUtils;
import com.syveno.utils.JsonUtils;
import com.syveno.utils.ParserUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.SequenceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class ActivityOthersShareDetectionInfoDelegate extends AppDelegate{
    @Bind(R.id.detection_infor_number)
            TextView detection_infor_number;
    @Bind(R.id.detection_infor_project)
            TextView detection_infor_project;
    @Bind(R.id.detection_infor_concentration)
            TextView detection_infor_concentration;
    @Bind(R.id.detection_infor_referenc)
            TextView detection_infor_referenc;
    @Bind(R.id.detection_infor_sequence)
            TextView detection_infor_sequence;
    @Bind(R.id.detection_infor_time)
            TextView detection_infor_time;
    @Bind(R.id.detection_infor_tc)
            TextView detection_infor_tc;
    @Bind(R.id.detection_infor_target)
            TextView detection_infor_target;
    @Bind(R.id.detection_infor_cx_time)
            TextView detection_infor_cx_time;
    @Bind(R.id.detection_infor_ybxsbs)
            TextView detection_infor_ybxsbs;
    @Bind(R.id.detection_infor_range)
            TextView detection_infor_range;
    @Bind(R.id.detection_infor_des)
            TextView detection_infor_des;
    /**
     * The back icon is a TextView drawn with an icon font, set up in initWidget.
     */
    @Bind(R.id.iconTopBackCancel)
    TextView  iconTopBackCancel;
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.layoutChoiceSequence_1)
    LinearLayout layoutChoiceSequence_1;//选择测试项目
    @Bind(R.id.iconDetectionInfo)
    ImageView iconDetectionInfo;


    /**
     * Read once in initWidget from the intent extra "resultInfo"; initData and the chart button's
     * click both depend on it.
     */
    private DetectionResultInfo resultInfo;
    /**
     * Created on the first showProgressDialog call and reused for later requests.
     */
    private Dialog dialogLoading;
    @Bind(R.id.line_chart)
    LineChartView lineChart;
    /**
     * Chart points built by getAxisPoints: x is the sample index and y is the sample value cut to
     * an int.
     */
    private List<PointValue> mPointValues = new ArrayList<>();
    /**
     * Set from the calculation result's data list just before the points are built.
     */
    private List<Double> points;//所有点
    @Bind(R.id.text_T_X)
    TextView textTX;
    @Bind(R.id.text_T_Y)
    TextView textTY;
    @Bind(R.id.text_T_Q)
    TextView textTQ;
    @Bind(R.id.text_C_X)
    TextView textCX;
    @Bind(R.id.text_C_Y)
    TextView textCY;
    @Bind(R.id.text_C_Q)
    TextView textCQ;
    @Bind(R.id.tv_open_linechart)
    TextView tv_open_linechart;
    @Bind(R.id.ll_linechart)
    LinearLayout ll_linechart;
    /**
     * Created without a Looper argument, so it delivers messages on the thread that built this
     * delegate. Server callbacks reach the UI through it by their what code: 1 is success with the
     * result object, 2 is failure.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // On success the dialog closes first. The chart is then drawn only if both the
                // response and its inner calculation result are non-null; otherwise a toast says
                // there is no raw data.
                case 1:
                    closeProgressDialog();
                    DtoCalculationResult calculationResult = (DtoCalculationResult) msg.obj;
                    if (calculationResult != null && calculationResult.getCalculationResult() != null) {
                        setCalculationResult(calculationResult.getCalculationResult());
                    } else {
                        ToastUtils.showShort(getString(R.string.no_originaldata));
                    }
                    break;
                // A failure shows the button that onClick hid, so the user can try again.
                case 2:
                    ToastUtils.showShort(getString(R.string.find_fail));
                    tv_open_linechart.setVisibility(View.VISIBLE);
                    closeProgressDialog();
                    break;
            }
        }
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_detection_info;
    }

    @Override
    public void initWidget() {
        title.setText(getString(R.string.detection_result_detail));
        // Gives the back icon the icon font named fontback.ttf.
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        // No null check: the launching intent must carry a DetectionResultInfo under "resultInfo",
        // or the next line throws NullPointerException.
        resultInfo = (DetectionResultInfo) getActivity().getIntent().getSerializableExtra("resultInfo");
        detection_infor_number.setText(StringUtils.isNull(resultInfo.getDetection()));
        // The sequence chooser row is hidden, so this screen only displays the item.
        layoutChoiceSequence_1.setVisibility(View.GONE);
        initData(resultInfo);

    }

    @OnClick({R.id.layoutTopBackCancel, R.id.tv_open_linechart,R.id.btn_delete})
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_delete:
                break;
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            // The button hides itself before the request so it cannot be tapped again while
            // loading; the handler shows it again on failure.
            case R.id.tv_open_linechart:
                tv_open_linechart.setVisibility(View.GONE);
                if (resultInfo != null){
                    loadOriginalData(resultInfo.getResultId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the detail fields from resultInfo. Fields taken from SequenceInfo are set only when it
     * is present; without it the icon falls back to the default and the reference and sequence
     * fields are cleared.
     */
    private void initData(DetectionResultInfo resultInfo) {
        long exteraMenu = MainApplication.loginUser.exteraMenu;
        // Bit 3 of the user's menu flags controls the chart button. Shift binds tighter than &, so
        // this reads (exteraMenu >> 3) & 1. For 8 (binary 1000) it gives 1 and the button shows;
        // for 7 (0111) it gives 0 and the button hides.
        if (1 == (exteraMenu >> 3 & 1)){
            tv_open_linechart.setVisibility(View.VISIBLE);
        }else {
            tv_open_linechart.setVisibility(View.GONE);
        }
        detection_infor_number.setText(StringUtils.isNull(resultInfo.getDetection()));
        SequenceInfo sequenceInfo=resultInfo.getSequenceInfo();
        if(sequenceInfo!=null) {
            showDetectionIcon(sequenceInfo.getExt4());
            detection_infor_project.setText(StringUtils.isNull(sequenceInfo.getTestProject()));
            detection_infor_target.setText(StringUtils.isNull(sequenceInfo.getTestTarget()));
            String cxTime = StringUtils.isNullInteger(sequenceInfo.getCxTime());
            // The minute suffix is added only when cxTime is non-blank, so a missing value shows
            // empty rather than a bare unit.
            detection_infor_cx_time.setText(StringUtils.isBlank(cxTime) ? "" : cxTime + getString(R.string.minute));
            detection_infor_ybxsbs.setText(StringUtils.isNull(StringUtils.isNullInteger(sequenceInfo.getYbxsbs())));

            String unitStr = TextUtils.isEmpty(sequenceInfo.getUnit()) ? "" : sequenceInfo.getUnit();
            // The range comes from the first ext20 entry when one parses; otherwise it comes from
            // the SequenceInfo's own min and max.
            JcReagentSequenceExtDto ext = getExtSequenceData(resultInfo.getSequenceInfo());
            String range = "";
            String rangeMin = "";
            String rangeMax = "";
            if (null == ext) {
                rangeMin = String.valueOf(sequenceInfo.getRangeMin());
                rangeMax = String.valueOf(sequenceInfo.getRangeMax());
            } else {
                rangeMin = ext.getRangeMin();
                rangeMax = ext.getRangeMax();
            }
            // Both bounds must be non-empty. For example, min "0.5", max "10" and unit "ng/mL"
            // give "0.5-10ng/mL"; an empty bound leaves the field empty.
            if (!TextUtils.isEmpty(rangeMin) && !TextUtils.isEmpty(rangeMax)) {
                range = rangeMin + "-" + rangeMax + unitStr;
            }
            detection_infor_range.setText(range);
        }else {
            showDetectionIcon("");
        }
        // The isNotBlank check guards the getDescription call; when it fails the description is
        // empty.
        String description= StringUtils.isNotBlank(resultInfo.getSequenceInfo())?StringUtils.isNull(resultInfo.getSequenceInfo().getDescription()):"";
        detection_infor_des.setText(description);
        if (!TextUtils.isEmpty(resultInfo.getConcentration())) {
            // The two error strings are shown unchanged and in the abnormal colour. The match uses
            // the current resources, so the stored text must equal those strings exactly.
            if (resultInfo.getConcentration().equals(getActivity().getString(R.string.invalid_detect_result))
                    || resultInfo.getConcentration().equals(getActivity().getString(R.string.detect_result_calculate_error))) {
                detection_infor_concentration.setText(resultInfo.getConcentration());
                setResultTextColor(detection_infor_concentration,true);
            } else {
                // A value containing a digit gets the sequence unit appended unless
                // getsequenceVersion returns false; text without digits is shown as it is. Both
                // branches use the normal colour.
                if (StringUtils.isContainNumber(resultInfo.getConcentration())) {
                    String unit = getsequenceVersion(resultInfo.getSequenceInfo()) ? StringUtils.isNull(resultInfo.getSequenceInfo().getUnit()) : "";
                    detection_infor_concentration.setText(resultInfo.getConcentration() + unit);
                } else {
                    detection_infor_concentration.setText(""+ resultInfo.getConcentration());
                }
                setResultTextColor(detection_infor_concentration,false);
            }
        } else {
            detection_infor_concentration.setText("");
        }
        if (resultInfo.getSequenceInfo() != null) {
            detection_infor_referenc.setText(StringUtils.isNull(resultInfo.getSequenceInfo().getReference()));
            detection_infor_sequence.setText(StringUtils.isNull(resultInfo.getSequenceInfo().getSequenceNumber()));
        } else {
            detection_infor_referenc.setText("");
            detection_infor_sequence.setText("");
        }
        detection_infor_time.setText(StringUtils.isNullDateHMS(resultInfo.getCreateTime()));
        // The T/C value is rounded to four places. -1 marks an invalid result and 0 is shown as
        // "0", both in the abnormal colour; any other value is shown rounded in the normal colour.
        double doubleSaveDigit = ParserUtils.doubleSaveDigit(resultInfo.getTc(), 4);
        if (doubleSaveDigit == -1) {
            detection_infor_tc.setText(getString(R.string.invalid_detect_result));
            setResultTextColor(detection_infor_tc,true);
        } else if (doubleSaveDigit == 0.0) {
            detection_infor_tc.setText("0");
            setResultTextColor(detection_infor_tc,true);
        } else {
            detection_infor_tc.setText("" + ParserUtils.doubleSaveDigit(resultInfo.getTc().doubleValue(), 4));
            setResultTextColor(detection_infor_tc,false);
        }


    }
    /**
     * Only the first element of the parsed ext20 list is used. A blank, non-array or empty ext20
     * gives null, and the caller then falls back to the SequenceInfo fields.
     */
    private JcReagentSequenceExtDto getExtSequenceData(SequenceInfo sequenceInfo) {
        if (sequenceInfo == null || TextUtils.isEmpty(sequenceInfo.getExt20())) {
            return null;
        }
        List arrayExt20 = null;
        if (JsonUtils.isJsonArray(sequenceInfo.getExt20())) {
            arrayExt20 = JsonUtils.toBeanList(sequenceInfo.getExt20(), JcReagentSequenceExtDto.class);
        } else {
            arrayExt20 = new ArrayList();
        }
        if (null != arrayExt20 && arrayExt20.size() > 0) {
            return (JcReagentSequenceExtDto) arrayExt20.get(0);
        }
        return null;
    }
    /**
     * 检测试剂版本号
     *
     * @param sequenceInfo 检测试剂bean
     */
    private boolean getsequenceVersion(SequenceInfo sequenceInfo) {
        if (StringUtils.isBlank(sequenceInfo)) {
            return false;
        }
        String ext20 = sequenceInfo.getExt20();
        if (StringUtils.isBlank(ext20)) {
            return true;
        }
        List<JcReagentSequenceExtDto> extDtoList = null;
        if (JsonUtils.isJsonArray(ext20)) {
            extDtoList = JsonUtils.toBeanList(ext20, JcReagentSequenceExtDto.class);
        } else {
            extDtoList = new ArrayList<>();
        }
        if (null != extDtoList && extDtoList.size() > 0) {
            for (int i = 0; i < extDtoList.size(); i++) {
                if ("3".equals(extDtoList.get(i).getSequenceVersion())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
    /**
     * ext4 is both the remote image source and the key for the cache file name.
     */
    private void showDetectionIcon(String ext4) {
        if (ext4 != null && !"".equals(ext4)) {
            // ext4 must have at least 11 characters, or substring throws. The rest is flattened by
            // removing "//" and then "/": for "abcdefghijkx/y/z" the file is "xyz.jpg" under the
            // icon directory.
            String substring = ext4.substring(11).replaceAll("//", "").replaceAll("/", "");
            substring += ".jpg";
            File file = new File(FileUtil.getIconPath() + substring);
            if (file.exists()) {
                Glide.with(getActivity())
                        .load(file)
                        .error(R.mipmap.default_detection)//当加载失败时
                        .crossFade()//添加淡入淡出效果
                        .into(iconDetectionInfo);
            } else {
                // With no cached file, the image loads from ext4 itself. The target sets the
                // bitmap and then writes it under the same file name, so a later visit takes the
                // local branch. A failed save is only logged, and the image still shows.
                Glide.with(getActivity()).load(ext4)
                        .asBitmap()
                        .error(R.mipmap.default_detection)//当加载失败时
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                iconDetectionInfo.setImageBitmap(resource);
                                try {
                                    // The name is rebuilt with the same steps as above, so the
                                    // file written matches the one looked up.
                                    String substring = ext4.substring(11).replaceAll("//", "").replaceAll("/", "");
                                    substring += ".jpg";
                                    FileUtils.saveBitmapToFile(resource, FileUtil.getIconPath() + substring);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

        } else {
            // A null or empty ext4 shows the default image cropped to a circle.
            Glide.with(getActivity())
                    .load(R.mipmap.default_detection)
                    .error(R.mipmap.default_detection)//当加载失败时
                    .centerCrop()
                    .transform(new CircleTransform(getActivity()))
                    .into(iconDetectionInfo);
        }
    }
    /**
     * 设置检测结果显示颜色
     * @param flag  true:检测结果异常
     */
    private void setResultTextColor(TextView textView,boolean flag){
        Resources resources = getActivity().getResources();
        textView.setTextColor(flag?resources.getColorStateList(R.color.lightcoral):resources.getColorStateList(R.color.seagreen));
    }
    /**
     * An empty id returns before the dialog appears. Neither outcome touches views here: both go
     * through the handler, which does the UI work.
     */
    private void loadOriginalData(String resultId) {
        if (TextUtils.isEmpty(resultId)) {
            return;
        }
        DtoCalculationRequest request = new DtoCalculationRequest();
        request.detectionResultId = resultId;
        showProgressDialog();
        ServerRequest2.doRequest(ServerApiUri.UriForCalculationById, request, new BllListener<DtoCalculationResult>() {
            @Override
            public void onFinish(DtoCalculationResult result) throws Exception {
                sendHandlerMessageAndObject(1, result);
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessage(2);
            }
        });
    }
    /**
     * The dialog is created once with an empty message and cannot be dismissed by touching outside
     * it; later calls only show it again.
     */
    private void showProgressDialog() {
        if (dialogLoading == null) {
            dialogLoading = ProgressDialog.createProgressDialog(getActivity(), "");
            dialogLoading.setCanceledOnTouchOutside(false);
        }
        dialogLoading.show();
    }
    /**
     * The isShowing check makes a second close, or a close before any show, do nothing.
     */
    private void closeProgressDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }
    private void sendHandlerMessage(int code) {
        // Each call builds a fresh Message whose what value is the code the handler switches on.
        Message msg = new Message();
        msg.what = code;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int code, Object obj) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
    /**
     * The chart row becomes visible before it is filled. points must be set before getAxisPoints
     * reads it, and getAxisPoints must fill mPointValues before initLineChart builds the line from
     * it.
     */
    private void setCalculationResult(CalculationResultDto resultDto) {
        if (resultDto == null) {
            return;
        }
        ll_linechart.setVisibility(View.VISIBLE);
        points = resultDto.getDatas();
        getAxisPoints(resultDto);
        initLineChart();
        // C texts use the dbf values and T texts use the mbf values, matching the marker lines in
        // getAxisPoints. Missing values default to 0, and values and heights are cast to int, so
        // 123.9 shows as 123.
        textCX.setText("位置:" + DetectionUtils.ifNull(resultDto.getDbfx(), 0));
        textCY.setText("值:" + (int) DetectionUtils.ifNull(resultDto.getDbfy(), 0.0d));
        textTX.setText("位置:" + DetectionUtils.ifNull(resultDto.getMbfx(), 0));
        textTY.setText("值:" + (int) DetectionUtils.ifNull(resultDto.getMbfy(), 0.0d));
        textCQ.setText("去掉底值:" + (int) DetectionUtils.ifNull(resultDto.getcHeight(), 0.00d));
        textTQ.setText("去掉底值:" + (int) DetectionUtils.ifNull(resultDto.gettHeight(), 0.00d));
    }
    /**
     * Each sample becomes a point of index and value cut to an int; for example, sample 3 with
     * 812.7 gives (3, 812). The point at dbfx gets a C marker line of type 1 and the one at mbfx a
     * T marker of type 2. A position of 0, a missing position, or one past the last sample gets no
     * marker. If both positions are equal, the T settings win because they are applied last.
     */
    private void getAxisPoints(CalculationResultDto resultDto) {
        for (int i = 0; i < points.size(); i++) {
            PointValue object = new PointValue(i, points.get(i).intValue());
            int dbfx = DetectionUtils.ifNull(resultDto.getDbfx(), 0);
            int mbfx = DetectionUtils.ifNull(resultDto.getMbfx(), 0);
            if (dbfx > 0 && i == dbfx) {
                object.setNeedLine(true);
                object.setLineType(1);
                object.setLineLabelX(" C线位置：");
                object.setLineLabelY(" C线值：");
                object.setLineColor(getActivity().getResources().getColor( R.color.item_content));
            }
            if (mbfx > 0 && i == mbfx) {
                object.setNeedLine(true);
                object.setLineType(2);
                object.setLineLabelX(" T线位置：");
                object.setLineLabelY(" T线值：");
                object.setLineColor(getActivity().getResources().getColor(R.color.item_content));
            }
            mPointValues.add(object);
        }
    }
    /**
     * Draws one smooth, filled line without point dots, with labels only for a selected point.
     * Only the bottom x axis is attached.
     */
    private void initLineChart() {
        Line line = new Line(mPointValues).setColor(Color.parseColor("#FFEC8B"));
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setFilled(true);
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(false);
        line.setStrokeWidth(2);
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axis = new Axis();
        axis.setTextColor(getActivity().getResources().getColor( R.color.item_content));
        axis.setTextSize(10);
        axis.setMaxLabelChars(3);
        data.setAxisXBottom(axis);
        // This call comes after the axis is attached but still applies, since data holds the same
        // Axis object.
        axis.setHasLines(false);
        Axis axisY = new Axis();
        axisY.setTextSize(10);
        lineChart.setInteractive(true);
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        lineChart.setMaxZoom((float) 1);
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
        // The viewport starts from the full data bounds and narrows x to 0 through 7. The chart
        // therefore opens on the first eight samples, and horizontal scrolling reaches the rest.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lineChart.setCurrentViewport(v);
    }
}
