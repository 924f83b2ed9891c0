/*
 * Wires the company detection list screen into an ActivityCompanyDetectionListDelegate. bind finds
 * each required view by id in the source and casts it into the matching target field. For ids
 * marked with method 'onClick' it also attaches a debouncing listener that forwards to
 * target.onClick, and several ids get only a listener and no field. unbind nulls every field it
 * set but leaves the listeners on the views. Because all clicks reach one onClick, that method has
 * to tell them apart by view id.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

/**
 * bind writes the target's fields directly, so those fields cannot be private in the delegate.
 */
public class ActivityCompanyDetectionListDelegate$$ViewBinder<T extends ActivityCompanyDetectionListDelegate>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// view is reused for every lookup, so each setOnClickListener call must come straight
		// after the find for its own id. Moving a listener block would attach it to the wrong
		// view.
		View view;
		view = finder.findRequiredView(source, R.id.txtTopTitle,
				"field 'title' and method 'onClick'");
		// castView raises an error naming the field when the found view's class does not fit the
		// field's declared type.
		target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The list only gets a field; no item or click handling is wired for it here.
		view = finder.findRequiredView(source, R.id.listViewDetection,
				"field 'listViewDetection'");
		target.listViewDetection = finder.castView(view,
				R.id.listViewDetection, "field 'listViewDetection'");
		view = finder.findRequiredView(source, R.id.txtDetectionProject,
				"field 'txtDetectionProject' and method 'onClick'");
		target.txtDetectionProject = finder.castView(view,
				R.id.txtDetectionProject, "field 'txtDetectionProject'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The id null_detection_1 is stored as NullDetection. The id and field names differ, so
		// search by id when tracing it in the layout.
		view = finder.findRequiredView(source, R.id.null_detection_1,
				"field 'NullDetection'");
		target.NullDetection = finder.castView(view, R.id.null_detection_1,
				"field 'NullDetection'");
		view = finder.findRequiredView(source, R.id.btnDetection,
				"field 'btnDetection' and method 'onClick'");
		target.btnDetection = finder.castView(view, R.id.btnDetection,
				"field 'btnDetection'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.editDetectSampleName,
				"field 'editDetectSampleName'");
		target.editDetectSampleName = finder.castView(view,
				R.id.editDetectSampleName, "field 'editDetectSampleName'");
		// The checkbox gets both a field and onClick, so onClick runs on each tap in addition to
		// the checkbox's own toggle.
		view = finder
				.findRequiredView(source,
						R.id.checkBoxDetectSampleOrderNumberIncrease,
						"field 'checkBoxDetectSampleOrderNumberIncrease' and method 'onClick'");
		target.checkBoxDetectSampleOrderNumberIncrease = finder.castView(view,
				R.id.checkBoxDetectSampleOrderNumberIncrease,
				"field 'checkBoxDetectSampleOrderNumberIncrease'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The plain sample name and order number fields have no listener. Of their Another
		// counterparts below, only the name field forwards taps.
		view = finder.findRequiredView(source,
				R.id.editDetectSampleOrderNumber,
				"field 'editDetectSampleOrderNumber'");
		target.editDetectSampleOrderNumber = finder.castView(view,
				R.id.editDetectSampleOrderNumber,
				"field 'editDetectSampleOrderNumber'");
		view = finder.findRequiredView(source, R.id.ll_detectsamplename,
				"field 'll_detectsamplename'");
		target.ll_detectsamplename = finder.castView(view,
				R.id.ll_detectsamplename, "field 'll_detectsamplename'");
		view = finder.findRequiredView(source, R.id.ll_detectsamplenameAnother,
				"field 'll_detectsamplenameAnother'");
		target.ll_detectsamplenameAnother = finder.castView(view,
				R.id.ll_detectsamplenameAnother,
				"field 'll_detectsamplenameAnother'");
		// Unlike editDetectSampleName, this name field also forwards taps to onClick.
		view = finder.findRequiredView(source, R.id.editDetectSampleNameAnother,
				"field 'editDetectSampleNameAnother' and method 'onClick'");
		target.editDetectSampleNameAnother = finder.castView(view,
				R.id.editDetectSampleNameAnother,
				"field 'editDetectSampleNameAnother'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source,
				R.id.editDetectSampleOrderNumberAnother,
				"field 'editDetectSampleOrderNumberAnother'");
		target.editDetectSampleOrderNumberAnother = finder.castView(view,
				R.id.editDetectSampleOrderNumberAnother,
				"field 'editDetectSampleOrderNumberAnother'");
		// tv_change_way forwards taps, while the two sample-entry layouts bound just above have no
		// listener.
		view = finder.findRequiredView(source, R.id.tv_change_way,
				"field 'tv_change_way' and method 'onClick'");
		target.tv_change_way = finder.castView(view, R.id.tv_change_way,
				"field 'tv_change_way'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iconDeviceStatus,
				"field 'iconDeviceStatus'");
		target.iconDeviceStatus = finder.castView(view,
				R.id.iconDeviceStatus, "field 'iconDeviceStatus'");
		// bottom_select1 and top_select1 are stored as bottomSelect and top_select; the field
		// names drop the trailing 1.
		view = finder.findRequiredView(source, R.id.bottom_select1,
				"field 'bottomSelect'");
		target.bottomSelect = finder.castView(view, R.id.bottom_select1,
				"field 'bottomSelect'");
		view = finder.findRequiredView(source, R.id.top_select1,
				"field 'top_select'");
		target.top_select = finder.castView(view, R.id.top_select1,
				"field 'top_select'");
		// topBackLayout is only stored. The back click is wired through layoutTopBackCancel
		// further down.
		view = finder.findRequiredView(source, R.id.topBackLayout,
                "field 'topBackLayout'");
		target.topBackLayout = finder.castView(view, R.id.topBackLayout,
                "field 'topBackLayout'");
		view = finder.findRequiredView(source, R.id.layout_datecation,
                "field 'layout_datecation'");
		target.layout_datecation = finder.castView(view, R.id.layout_datecation,
                "field 'layout_datecation'");
		// select_number and all_select are bound as selectNumber and allSelectTV, and only
		// all_select forwards taps.
		view = finder.findRequiredView(source, R.id.select_number,
				"field 'selectNumber'");
		target.selectNumber = finder.castView(view, R.id.select_number,
				"field 'selectNumber'");
		view = finder.findRequiredView(source, R.id.all_select,
				"field 'allSelectTV' and method 'onClick'");
		target.allSelectTV = finder.castView(view, R.id.all_select,
				"field 'allSelectTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The creation time, share and remark views from here on are bound as fields only, with no
		// click handling.
		view = finder.findRequiredView(source, R.id.create_time_layout,
				"field 'create_time_layout'");
		target.create_time_layout = finder.castView(view,
				R.id.create_time_layout, "field 'create_time_layout'");
		view = finder.findRequiredView(source, R.id.layout_share_to,
				"field 'layout_share_to'");
		target.layout_share_to = finder.castView(view,
				R.id.layout_share_to, "field 'layout_share_to'");
		view = finder.findRequiredView(source, R.id.layout_share,
				"field 'layout_share'");
		target.layout_share = finder.castView(view,
				R.id.layout_share, "field 'layout_share'");
		view = finder.findRequiredView(source, R.id.remark_layout,
				"field 'remark_layout'");
		target.remark_layout = finder.castView(view,
				R.id.remark_layout, "field 'remark_layout'");
		view = finder.findRequiredView(source, R.id.remark,
				"field 'remark'");
		target.remark = finder.castView(view,
				R.id.remark, "field 'remark'");
		view = finder.findRequiredView(source, R.id.create_time,
				"field 'create_time'");
		target.create_time = finder.castView(view,
				R.id.create_time, "field 'create_time'");
		view = finder.findRequiredView(source, R.id.share_state,
				"field 'share_state'");
		target.share_state = finder.castView(view,
				R.id.share_state, "field 'share_state'");
		view = finder.findRequiredView(source, R.id.share_name,
				"field 'share_name'");
		target.share_name = finder.castView(view,
				R.id.share_name, "field 'share_name'");

		// The project-selection layout has no listener. Taps for the project go through
		// txtDetectionProject and iconSelectDetectionProject instead.
		view = finder.findRequiredView(source, R.id.layoutDetectSelectProject,
				"field 'layoutDetectSelectProject'");
		target.layoutDetectSelectProject = finder.castView(view,
				R.id.layoutDetectSelectProject, "field 'layoutDetectSelectProject'");
		// The device-status layout forwards taps, while iconDeviceStatus is stored without a
		// listener.
		view = finder.findRequiredView(source, R.id.layoutDetectDeviceStatus,
				"field 'layoutDetectDeviceStatus' and method 'onClick'");
		target.layoutDetectDeviceStatus = finder.castView(view,
				R.id.layoutDetectDeviceStatus, "field 'layoutDetectDeviceStatus'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// From here to the end, each id gets only a listener and no field, so unbind leaves these
		// views untouched.
		view = finder.findRequiredView(source, R.id.layoutTopBackCancel,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iconSelectDetectionProject,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// cancel_select and delete_select, like tv_caret_up and tv_caret_down below, go straight
		// to onClick, which must tell them apart by id.
		view = finder.findRequiredView(source, R.id.cancel_select,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.delete_select,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_caret_up,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_caret_down,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Clears each of the thirty fields set in bind; the click listeners stay attached to the
	 * views.
	 */
	@Override
	public void unbind(T target) {
		target.title = null;
		target.listViewDetection = null;
		target.txtDetectionProject = null;
		target.NullDetection = null;
		target.btnDetection = null;
		target.editDetectSampleName = null;
		target.checkBoxDetectSampleOrderNumberIncrease = null;
		target.editDetectSampleOrderNumber = null;
		target.ll_detectsamplename = null;
		target.ll_detectsamplenameAnother = null;
		target.editDetectSampleNameAnother = null;
		target.editDetectSampleOrderNumberAnother = null;
		target.tv_change_way = null;
		target.iconDeviceStatus = null;
		target.bottomSelect = null;
		target.top_select = null;
		target.topBackLayout = null;
		target.layout_datecation = null;
		target.selectNumber = null;
		target.allSelectTV = null;
		target.create_time_layout = null;
		target.layout_share_to = null;
		target.layout_share = null;
		target.remark_layout = null;
		target.remark = null;
		target.create_time = null;
		target.share_state = null;
		target.share_name = null;
		target.layoutDetectSelectProject = null;
		target.layoutDetectDeviceStatus = null;
	}
}
