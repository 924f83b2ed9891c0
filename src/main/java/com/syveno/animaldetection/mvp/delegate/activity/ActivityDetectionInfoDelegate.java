/*
 * Shows one detection result from a list handed over in the launching Intent and lets the user
 * step through neighbouring results, edit the sample number and load the raw signal curve.
 * initWidget calls getIntentData, which picks the starting item and passes it to initData to fill
 * the text views. The add and delete buttons move position and call initData again; stepping past
 * the end fetches further pages of 20, which are appended to the shared list while offset
 * advances. The curve request reports through the Handler to setCalculationResult, and onDestroy
 * clears that Handler so late replies are dropped.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.syveno.animaldetection.dal.DalDetectionResult;
import com.syveno.animaldetection.dal.OnQueryListener;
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
import com.syveno.utils.domain.DetectionActivityResult;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.SequenceInfo;
import com.wevey.selector.dialog.MDEditDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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

public class ActivityDetectionInfoDelegate extends AppDelegate {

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
	@Bind(R.id.iconTopBackCancel)
	TextView iconTopBackCancel;
	@Bind(R.id.line_chart)
	LineChartView lineChart;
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
	@Bind(R.id.txtTopTitle)
	TextView title;

	@Bind(R.id.btn_delete)
	TextView delete;
	@Bind(R.id.btn_add)
	TextView add;

	@Bind(R.id.tv_open_linechart)
	TextView tv_open_linechart;
	@Bind(R.id.ll_linechart)
	LinearLayout ll_linechart;
	@Bind(R.id.iconDetectionInfo)
	ImageView iconDetectionInfo;

	@Bind(R.id.ll_sample_code)
	LinearLayout llSampleCode;
	@Bind(R.id.detection_info_equipment)
	TextView detectionInfoEquipment;
	@Bind(R.id.im_modify)
	ImageView imModify;
	/**
	 * Kept as a field so the dialog's own button callbacks can dismiss it.
	 */
	private MDEditDialog dialog;
	/**
	 * Sample mark from the Intent; when it is non-empty, the sample number can't be edited and the
	 * edit icon is hidden.
	 */
	private String sample;

	@Bind(R.id.layoutChoiceSequence_1)
	LinearLayout layoutChoiceSequence1;
	@Bind(R.id.tv_batch_number)
	TextView tvBatchNumber;

	private DetectionResultInfo detectionResultInfo;
	private DetectionActivityResult detectionActivityResult;
	/**
	 * Shared, growing list of results. Pages fetched in initGetDetectionList are appended to it,
	 * and position indexes into it.
	 */
	List<DetectionResultInfo> list;
	private Dialog dialogLoading;
	/**
	 * Created lazily by updateDetection, separate from dalDetectionResult, which initData
	 * recreates for each item shown.
	 */
	private DalDetectionResult dalResult;
	/**
	 * Set once the sample number is saved; leaving the screen then sets result code 6 for the
	 * caller.
	 */
	private boolean update;


	private List<PointValue> mPointValues = new ArrayList<PointValue>();
	/**
	 * Raw signal values from the last calculation result; setCalculationResult sets them before
	 * getAxisPoints reads them.
	 */
	private List<Double> points;
	private DalDetectionResult dalDetectionResult;
	String workId = "";
	/**
	 * Page size for fetching more results; offset grows by this amount after each full page.
	 */
	private int limitRf = 20;
	private int offset = 0;
	/**
	 * Index in list of the item shown, or -1 when there is none.
	 */
	private int position = -1;
	/**
	 * Becomes false once a fetch returns fewer than limitRf items, or when the Intent's offset
	 * exceeds the list size. After that, next no longer queries.
	 */
	private boolean isExitAnotherData = true;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_detection_info;
	}

	@Override
	public void initWidget() {
		title.setText(getString(R.string.detection_result_detail));
		FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel,
				FontManager.getTypeface("fonts/fontback.ttf"));
		// Any exception while reading the Intent is only printed, leaving the screen with whatever
		// was filled before it.
		try {
			getIntentData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the serialized result bundle under the key resultInfo and copies out the list, paging
	 * offset, start position, work id and sample mark. A null bundle falls back to offset -1,
	 * position -1 and an empty work id.
	 */
	private void getIntentData() {
		Intent intent = getActivity().getIntent();
		detectionActivityResult = (DetectionActivityResult) intent
				.getSerializableExtra("resultInfo");
		String intentTag="";
		if ("5".equals(intentTag)) {
			tvBatchNumber.setText(getString(R.string.identification_number));
		} else {
			tvBatchNumber.setText(getString(R.string.sequence_item_number));
		}
		list = detectionActivityResult == null ? null : detectionActivityResult
				.getResultList();
		offset = detectionActivityResult == null ? -1
				: detectionActivityResult.getOffset();
		position = detectionActivityResult == null ? -1
				: detectionActivityResult.getPosition();
		workId = detectionActivityResult == null ? ""
				: detectionActivityResult.getWorkId();
		sample = detectionActivityResult.getMark();
		// The start item is shown only when position lies inside the list, so position -1 leaves
		// the fields empty.
		if (null != list && position >= 0 && position < list.size()) {
			initData(list.get(position));
		}
		// An offset already past the loaded list means no further page is requested; for example,
		// offset 25 with 20 items stops paging.
		if (offset > list.size()) {
			isExitAnotherData = false;
		}
		setBtnEnable(position);
	}

	/**
	 * Refills every text view from one result and makes it the current item. It is called for the
	 * start item, on add and delete, and after a page loads when the target item is to be shown.
	 */
	private void initData(DetectionResultInfo detectionResultInfo) {
		if (!TextUtils.isEmpty(sample)) {
			imModify.setVisibility(View.GONE);
		}
		// The add and delete buttons stay unclickable while the fields are refilled and are made
		// clickable again at the end.
		setBtnClickable(false);
		this.detectionResultInfo = detectionResultInfo;
		// The chart from an earlier item is hidden; it reappears only after a new curve request
		// succeeds.
		ll_linechart.setVisibility(View.GONE);
		try {
			// Bit 3 of the user's extra menu value decides whether the chart button shows, since
			// >> binds tighter than &. Value 8 gives (8>>3)&1 = 1 and shows it; value 7 gives 0
			// and hides it. A null user or menu value throws, and that exception is only printed.
			long extermMenu = MainApplication.loginUser.exteraMenu.longValue();
			if (1 == (extermMenu >> 3 & 1)) {
				tv_open_linechart.setVisibility(View.VISIBLE);
			} else {
				tv_open_linechart.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		detection_infor_number.setText(StringUtils.isNull(detectionResultInfo.getDetection()));
		detectionInfoEquipment.setText(StringUtils.isNull(detectionResultInfo.getEquipmentNumber()));
		SequenceInfo sequence = detectionResultInfo.getSequenceInfo();
		if (sequence != null) {
			showDetectionIcon(sequence.getExt4());
			detection_infor_project.setText(StringUtils.isNull(sequence.getTestProject()));
			detection_infor_target.setText(StringUtils.isNull(sequence.getTestTarget()));
			// The duration gets the minute suffix only when a value is present, so a missing value
			// leaves the label empty instead of showing the suffix alone.
			String cxTime = StringUtils.isNullInteger(sequence.getCxTime());
			if (StringUtils.isBlank(cxTime)) {
				detection_infor_cx_time.setText("");
			} else {
				detection_infor_cx_time.setText(cxTime + getString(R.string.minute));
			}

			detection_infor_ybxsbs.setText(StringUtils.isNull(StringUtils.isNullInteger(sequence.getYbxsbs())));
			String unit = TextUtils.isEmpty(sequence.getUnit()) ? "" : sequence.getUnit();
			// The range comes from the first extension entry parsed from ext20 when one exists,
			// otherwise from the sequence's own min and max. For example, min 0.5, max 10 and unit
			// mg/kg give 0.5-10mg/kg; if either side is empty, the label is empty.
			JcReagentSequenceExtDto dto = getExtSequenceData(detectionResultInfo.getSequenceInfo());
			String rangeMin;
			String rangeMax;
			if (dto == null) {
				rangeMin = String.valueOf(sequence.getRangeMin());
				rangeMax = String.valueOf(sequence.getRangeMax());
			} else {
				rangeMin = dto.getRangeMin();
				rangeMax = dto.getRangeMax();
			}
			String rangeText = "";
			if (!TextUtils.isEmpty(rangeMin) && !TextUtils.isEmpty(rangeMax)) {
				rangeText = rangeMin + "-" + rangeMax + unit;
			}
			detection_infor_range.setText(rangeText);
		} else {
			showDetectionIcon("");
		}

		String s = StringUtils.isNotBlank(detectionResultInfo.getSequenceInfo()) ? StringUtils.isNull(detectionResultInfo.getSequenceInfo().getDescription()) : "";
		detection_infor_des.setText(s);
		// The two error texts are matched against localized strings and shown red. Any other value
		// is shown green, with the unit appended only when the value contains a digit and
		// getsequenceVersion returns true.
		if (!TextUtils.isEmpty(detectionResultInfo.getConcentration())) {
			if (detectionResultInfo.getConcentration().equals(getActivity().getString(R.string.invalid_detect_result))
					|| detectionResultInfo.getConcentration().equals(getActivity().getString(R.string.detect_result_calculate_error))) {
				detection_infor_concentration.setText(detectionResultInfo.getConcentration());
				setResultTextColor(detection_infor_concentration, true);
			} else {
				if (StringUtils.isContainNumber(detectionResultInfo.getConcentration())) {
					String nullUnit = getsequenceVersion(detectionResultInfo.getSequenceInfo()) ? StringUtils.isNull(detectionResultInfo.getSequenceInfo().getUnit()) : "";
					detection_infor_concentration.setText(detectionResultInfo.getConcentration() + nullUnit);
				} else {
					detection_infor_concentration.setText("" + detectionResultInfo.getConcentration());
				}
				setResultTextColor(detection_infor_concentration, false);
			}
		} else {
			detection_infor_concentration.setText("");
		}
		if (detectionResultInfo.getSequenceInfo() != null) {
			detection_infor_referenc.setText(StringUtils.isNull(detectionResultInfo.getSequenceInfo().getReference()));
			detection_infor_sequence.setText(StringUtils.isNull(detectionResultInfo
					.getSequenceInfo().getSequenceNumber()));
		} else {
			detection_infor_referenc.setText("");
			detection_infor_sequence.setText("");
		}
		detection_infor_time.setText(StringUtils.isNullDateHMS(detectionResultInfo.getCreateTime()));
		// A new query object is created per item. initGetDetectionList relies on it, so paging
		// works only after an item has been shown.
		dalDetectionResult = new DalDetectionResult();
		setBtnClickable(true);

	}

	/**
	 * Returns the first entry of the JSON array in ext20, or null when the item is null, ext20 is
	 * empty, ext20 is not a JSON array, or it parses to no entries.
	 */
	private JcReagentSequenceExtDto getExtSequenceData(SequenceInfo item) {
		if (item != null && !TextUtils.isEmpty(item.getExt20())) {
			List<JcReagentSequenceExtDto> sequenceDtos = new ArrayList<>();
			if (JsonUtils.isJsonArray(item.getExt20()))
				sequenceDtos = JsonUtils.toBeanList(item.getExt20(), JcReagentSequenceExtDto.class);
			if (sequenceDtos != null && sequenceDtos.size() > 0)
				return sequenceDtos.get(0);
			return null;
		}
		return null;
	}

	/**
	 * Decides whether the concentration gets its unit. It returns false for a sequence StringUtils
	 * treats as blank, and true when ext20 is blank, not a JSON array, or yields no entries. If
	 * any parsed entry has sequence version 3 it returns false; otherwise it returns true.
	 */
	private boolean getsequenceVersion(SequenceInfo sequenceInfo) {
		if (!StringUtils.isBlank(sequenceInfo)) {
			String ext20 = sequenceInfo.getExt20();
			if (StringUtils.isBlank(ext20)) {
				return true;
			} else {
				List<JcReagentSequenceExtDto> sequenceDtos = new ArrayList<>();
				if (JsonUtils.isJsonArray(ext20))
					sequenceDtos = JsonUtils.toBeanList(ext20, JcReagentSequenceExtDto.class);
				if (null != sequenceDtos && sequenceDtos.size() > 0) {
					for (JcReagentSequenceExtDto extDto : sequenceDtos) {
						if ("3".equals(extDto.getSequenceVersion())) {
							return false;
						}
					}
					return true;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Sets which of add and delete are enabled from position. With 3 items, position 0 enables
	 * only delete, position 2 only add, and position 1 both; with 1 item both are off. A null or
	 * empty list disables both, and position -1 falls into the first case.
	 */
	private void setBtnEnable(int position) {
		if (null != list && list.size() > 0) {
			if (position <= 0) {
				add.setEnabled(false);
				delete.setEnabled(list.size() > 1);
			} else if (position >= list.size() - 1) {
				add.setEnabled(list.size() > 1);
				delete.setEnabled(false);
			} else if (position > 0 && position < list.size() - 1) {
				add.setEnabled(list.size() > 1);
				delete.setEnabled(list.size() > 1);
			}
		} else {
			add.setEnabled(false);
			delete.setEnabled(false);
		}

	}

	/**
	 * Only toggles clickability, which is separate from the enabled state that setBtnEnable
	 * manages.
	 */
	private void setBtnClickable(boolean clickable) {
		add.setClickable(clickable);
		delete.setClickable(clickable);

	}

	/**
	 * 结果界面返回键
	 */
	public void onBackPressed() {
		// Only sets the result when the sample number changed; finishing is left to the caller.
		if (update) {
			getActivity().setResult(6);

		}
	}

	// *********************表格动态作图*************************//

	/**
	 * 设置折线各点的x,y轴坐标
	 *
	 * @param result
	 */
	private void getAxisPoints(CalculationResultDto result) {
		// Builds one point per raw value, with x as the index and y truncated to int. The indexes
		// in dbfx and mbfx get vertical marker lines of type 1 and 2 for the C and T lines. Index
		// 0 is never marked because both checks need a value above 0; for example, dbfx 120 marks
		// the 121st point.
		mPointValues.clear();
		for (int i = 0; i < points.size(); i++) {
			PointValue pv = new PointValue(i, points.get(i).intValue());
			int dbfx = DetectionUtils.ifNull(result.getDbfx(), 0);
			int mbfx = DetectionUtils.ifNull(result.getMbfx(), 0);
			if (dbfx > 0 && i == dbfx) {
				pv.setNeedLine(true);
				pv.setLineType(1);
				pv.setLineLabelX(" C线位置：");
				pv.setLineLabelY(" C线值：");
				pv.setLineColor(getActivity().getResources().getColor(R.color.item_content));
			}
			if (mbfx > 0 && i == mbfx) {
				pv.setNeedLine(true);
				pv.setLineType(2);
				pv.setLineLabelX(" T线位置：");
				pv.setLineLabelY(" T线值：");
				pv.setLineColor(getActivity().getResources().getColor(R.color.item_content));
			}
			mPointValues.add(pv);
		}
	}

	/**
	 * LineChat图展示
	 */
	private void initLineChart() {

		Line line = new Line(mPointValues).setColor(Color.parseColor("#FFEC8B"));// 折线的颜色

		List<Line> lines = new ArrayList<Line>();
		line.setShape(ValueShape.CIRCLE);// 折线图上每个数据点的形状 （这里是圆形 ）
		line.setCubic(true);
		line.setFilled(true);// 是否填充曲线的面积
		line.setHasLabels(true);// 曲线的数据坐标是否加上备注
		line.setHasLabelsOnlyForSelected(true);
		line.setHasLines(true);// 是否用直线显示。如果为false 则没有曲线只有点显示
		line.setHasPoints(false);// 是否显示圆点
		line.setStrokeWidth(2);
		lines.add(line);
		LineChartData lineData = new LineChartData();
		lineData.setLines(lines);

		// 坐标轴
		Axis axisX = new Axis(); // X轴
		axisX.setTextColor(getActivity().getResources().getColor(R.color.item_content));
		axisX.setTextSize(10);// 设置字体大小
		axisX.setMaxLabelChars(3); // 坐标标签最多字符数
		lineData.setAxisXBottom(axisX); // x 轴在底部
		axisX.setHasLines(false); // x 轴分割线

		Axis axisY = new Axis();
		axisY.setTextSize(10);

		// 设置行为属性，支持缩放、滑动以及平移
		lineChart.setInteractive(true);
		lineChart.setZoomType(ZoomType.HORIZONTAL);
		lineChart.setMaxZoom((float) 1);// 最大放大比例
		lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		lineChart.setLineChartData(lineData);
		lineChart.setVisibility(View.VISIBLE);
		// Starts the visible window at x 0 to 7 within the full data range. With max zoom 1, the
		// user scrolls horizontally to see the rest.
		Viewport v = new Viewport(lineChart.getMaximumViewport());
		v.left = 0;// 表格的左边界
		v.right = 7;// 表格的右边界
		lineChart.setCurrentViewport(v);
	}

	/**
	 * Single handler for every bound click, dispatched on the view id.
	 */
	@OnClick({R.id.layoutTopBackCancel, R.id.ll_sample_code, R.id.tv_open_linechart, R.id.btn_add, R.id.btn_delete})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layoutTopBackCancel:
				// Back returns result code 6 only after an edit, then finishes the activity.
				if (update) {
					getActivity().setResult(6);
				}
				getActivity().finish();
				break;
			case R.id.ll_sample_code:
				// With a sample mark, the editor never opens; only the edit icon is hidden.
				if (!TextUtils.isEmpty(sample)) {
					imModify.setVisibility(View.GONE);
				} else {
					showModifySample();
				}
				break;
			case R.id.tv_open_linechart:
				// The button is hidden while the curve loads and is shown again only if the
				// request fails.
				tv_open_linechart.setVisibility(View.GONE);
				if (detectionResultInfo != null) {
					loadOriginalData(detectionResultInfo.getResultId());
					// tc is kept to 4 digits by ParserUtils. A value of -1 shows the invalid text
					// in red, 0 shows 0 in red, and any other value is shown in green. This runs
					// even when the result id is empty and no request is sent.
					double tc = ParserUtils.doubleSaveDigit(detectionResultInfo.getTc(), 4);
					if (tc == -1) {
						detection_infor_tc.setText(getString(R.string.invalid_detect_result));
						setResultTextColor(detection_infor_tc, true);
					} else if (tc == 0) {
						detection_infor_tc.setText("0");
						setResultTextColor(detection_infor_tc, true);
					} else {
						detection_infor_tc.setText("" + ParserUtils.doubleSaveDigit(detectionResultInfo.getTc().doubleValue(), 4));
						setResultTextColor(detection_infor_tc, false);
					}
				}
				break;
			case R.id.btn_add://上一个
				if (list == null) {
					return;
				}
				// Shows the item before position, then moves position down. setBtnEnable disables
				// add at position 0, so in normal use this runs from position 1 upward.
				if (position >= 0) {
					initData(list.get(position - 1));
					position--;
				}
				setBtnEnable(position);
				break;
			case R.id.btn_delete://下一个
				if (list == null) {
					return;
				}
				// If p is still inside the list, it is shown. When it is the last loaded item,
				// both buttons stay enabled and the following page is prefetched without changing
				// the view; for example, 20 items at position 18 give p 19, which triggers the
				// fetch. If p is past the end, the page is fetched and p is shown once it arrives.
				int p = position + 1;
				if (list.size() > p) {
					initData(list.get(p));
					position = p;
					if (list.size() - 1 == position) {
						add.setEnabled(list.size() > 1);
						delete.setEnabled(true);
						initGetDetectionList(p, false);
					} else {
						setBtnEnable(position);
					}

				} else if (p >= list.size()) {
					initGetDetectionList(p, true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens a one-line editor limited to 20 characters; confirm dismisses it and passes the text
	 * to updateDetection, while cancel only dismisses it.
	 */
	private void showModifySample() {
		dialog = new MDEditDialog.Builder(getActivity())
				.setTitleVisible(true)
				.setTitleTextSize(20)
				.setTitleTextColor(R.color.black_light)
				.setTitleText(getString(R.string.modify_sample_number))
				.setContentTextSize(15)
				.setMaxLength(20)
				.setHintText(getString(R.string.enter_the_number))
				.setMaxLines(1)
				//设置最大行数
				.setContentTextColor(R.color.colorPrimary)
				.setButtonTextSize(17)
				//设置按钮字体大小
				.setLeftButtonTextColor(R.color.viewfinder_mask)
				//设置左边按钮的颜色
				.setRightButtonTextColor(R.color.tomato)
				//设置右边按钮的颜色
				.setLineColor(R.color.cornflowerblue)
				.setLeftButtonText(getString(R.string.cancel))
				.setRightButtonText(getString(R.string.confirm))
				.setMinHeight(0.25f)
				//设置最小高度
				.setWidth(0.8f)
				//设置的宽的比例
				.setOnclickListener(new MDEditDialog.OnClickEditDialogListener() {

					@Override
					public void clickLeftButton(View view, String edittext) {
						dialog.dismiss();
					}

					@Override
					public void clickRightButton(View view, String edittext) {
						dialog.dismiss();
						updateDetection(edittext);
					}
				}).build();

		dialog.show();

	}

	/**
	 * 修改样本编号
	 *
	 * @param number
	 */

	private void updateDetection(String number) {
		// Empty input is ignored. Otherwise the current result gets the new number, sync flag 0
		// and the current time, and is saved through dalResult. The label is refreshed and update
		// is set so leaving returns result 6. This needs a current item set by initData.
		if (TextUtils.isEmpty(number)) {
			return;
		}
		if (dalResult == null) {
			dalResult = new DalDetectionResult();
		}
		detectionResultInfo.setDetection(number);
		detectionResultInfo.setSyncFlag(0);
		detectionResultInfo.setUpdateTime(new Date());
		dalResult.updateDetectionResult(detectionResultInfo, number);
		detection_infor_number.setText(StringUtils.isNull(number));
		update = true;
	}

	/**
	 * Loads the sequence icon. A non-empty url maps to a cached .jpg named from the url with its
	 * first 11 characters dropped and every slash removed, so a remainder of a/b/c becomes
	 * abc.jpg. A cached file is shown directly; otherwise the url is fetched as a bitmap, shown,
	 * and written to that file for next time. An empty or null url shows the default icon cropped
	 * to a circle.
	 */
	private void showDetectionIcon(final String url) {
		if (url != null && !"".equals(url)) {

			String ext4 = url.substring(11).replaceAll("//", "").replaceAll("/", "");
			String name = ext4 + ".jpg";
			File file = new File(FileUtil.getIconPath() + name);
			if (file.exists()) {
				Glide.with(getActivity()).load(file).error(R.mipmap.default_detection).crossFade().into(iconDetectionInfo);
			} else {
				Glide.with(getActivity())
						.load(url)
						.asBitmap()
						.error(R.mipmap.default_detection)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(final Bitmap glideBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
								iconDetectionInfo.setImageBitmap(glideBitmap);
								try {
									String ext4 = url.substring(11).replaceAll("//", "").replaceAll("/", "");
									String name = ext4 + ".jpg";
									FileUtils.saveBitmapToFile(glideBitmap, FileUtil.getIconPath() + name);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						});
			}

		} else {
			Glide.with(getActivity()).load(R.mipmap.default_detection)
					.error(R.mipmap.default_detection).
					centerCrop()
					.transform(new CircleTransform(getActivity()))
					.into(iconDetectionInfo);
		}


	}

	/**
	 * Red-flagged results use the lightcoral colour list; all others use seagreen.
	 */
	private void setResultTextColor(TextView tv, boolean textRed) {
		Resources resources = getActivity().getResources();
		tv.setTextColor(textRed ? resources.getColorStateList(R.color.lightcoral) : resources.getColorStateList(R.color.seagreen));
	}

	/**
	 * Fetches the next page of up to limitRf results for workId from offset and appends it to
	 * list. With isNeedInit, the item at pos is then shown and becomes current. When no more data
	 * exists, it only updates the buttons.
	 */
	private void initGetDetectionList(final int pos, final boolean isNeedInit) {
		if (!isExitAnotherData) {
			setBtnEnable(pos);
			return;
		}
		// The buttons stay unclickable until the query reports back with success or failure, so no
		// second fetch is started meanwhile.
		setBtnClickable(false);
		dalDetectionResult.getAllDetectionByOffset(limitRf, offset, workId, new OnQueryListener() {
			@Override
			public void onCompleted(Object result) {
				List<DetectionResultInfo> data = (List<DetectionResultInfo>) result;
				int size = data == null ? 0 : data.size();
				if (size > 0) {
					for (DetectionResultInfo detectionResultInfo : data) {
						list.add(detectionResultInfo);
					}
					if (isNeedInit) {
						initData(list.get(pos));
						position = pos;
					}
				}
				setBtnEnable(pos);
				// A short page ends paging, and only a full page advances offset. For example,
				// offset 20 with 20 rows gives 40, while 7 rows leave offset at 20 and stop
				// further queries.
				if (size < limitRf) {
					isExitAnotherData = false;
				}
				if (size >= limitRf) {
					offset += limitRf;
				}
				setBtnClickable(true);
			}

			@Override
			public void onFailure(Throwable e) {
				setBtnClickable(true);
			}
		});
	}

	/**
	 * Receives the curve request outcome on the thread that created it: what 1 carries the result
	 * for drawing, and what 2 marks a failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 1:
					closeProgressDialog();
					DtoCalculationResult result = (DtoCalculationResult) message.obj;
					// The dialog is closed first, so a missing result still ends the loading
					// state; the chart button stays hidden in this case.
					if (result == null || result.getCalculationResult() == null) {
						ToastUtils.showShort(getString(R.string.no_originaldata));
						return;
					}
					setCalculationResult(result.getCalculationResult());
					break;
				case 2:
					ToastUtils.showShort(getString(R.string.find_fail));
					tv_open_linechart.setVisibility(View.VISIBLE);
					closeProgressDialog();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 根据result id实时请求网络获取原始数据
	 *
	 * @param resultId
	 */
	private void loadOriginalData(String resultId) {
		// No request is made for an empty id, so no dialog appears. The server reply is not
		// handled here but forwarded to the Handler as message 1 or 2.
		if (TextUtils.isEmpty(resultId))
			return;
		DtoCalculationRequest request = new DtoCalculationRequest();
		request.detectionResultId = resultId;
		showProgressDialog();
		ServerRequest2.doRequest(ServerApiUri.UriForCalculationById, request, new BllListener<DtoCalculationResult>() {
			@Override
			public void onFinish(DtoCalculationResult result) throws Exception {
				sendHandlerMessageAndObject(1, result);
			}

			@Override
			public void onFail(Throwable error) {
				sendHandlerMessage(2);

			}
		});
	}

	private void showProgressDialog() {
		// The dialog is created once and reused for each request; touches outside it don't cancel
		// it.
		if (dialogLoading == null) {
			dialogLoading = ProgressDialog.createProgressDialog(getActivity(), "");
			dialogLoading.setCanceledOnTouchOutside(false);
		}
		dialogLoading.show();
	}

	private void closeProgressDialog() {
		if (dialogLoading != null && dialogLoading.isShowing() && !getActivity().isFinishing()) {
			dialogLoading.dismiss();
		}
	}

	/**
	 * Messages sent after onDestroy are dropped here, so a late server reply never reaches the
	 * views.
	 */
	private void sendHandlerMessage(int what) {
		// handler is cleared in onDestroy
		if (handler == null) {
			return;
		}
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * Same as sendHandlerMessage, but attaches the payload as message.obj, which case 1 casts to
	 * DtoCalculationResult.
	 */
	private void sendHandlerMessageAndObject(int what, Object object) {
		if (handler == null) {
			return;
		}
		Message message = new Message();
		message.what = what;
		message.obj = object;
		handler.sendMessage(message);
	}

	/**
	 * points must be set before getAxisPoints and initLineChart read it. The labels show the C and
	 * T positions and values truncated to int, so a C value of 1523.8 shows 值:1523; missing values
	 * show 0.
	 */
	private void setCalculationResult(CalculationResultDto result) {
		if (null == result) {
			return;
		}
		ll_linechart.setVisibility(View.VISIBLE);
		points = result.getDatas();
		getAxisPoints(result);
		initLineChart();
		textCX.setText("位置:" + DetectionUtils.ifNull(result.getDbfx(), 0));
		textCY.setText("值:" + (int) DetectionUtils.ifNull(result.getDbfy(), 0.0));
		textTX.setText("位置:" + DetectionUtils.ifNull(result.getMbfx(), 0));
		textTY.setText("值:" + (int) DetectionUtils.ifNull(result.getMbfy(), 0.0));
		textCQ.setText("去掉底值:" + (int) DetectionUtils.ifNull(result.getcHeight(), 0.0));
		textTQ.setText("去掉底值:" + (int) DetectionUtils.ifNull(result.gettHeight(), 0.0));
	}

	/**
	 * Drops any pending messages and then the Handler itself, which the send helpers check before
	 * posting.
	 */
	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
	}
}
