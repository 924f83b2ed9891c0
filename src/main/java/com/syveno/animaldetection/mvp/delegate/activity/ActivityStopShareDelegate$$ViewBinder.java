/*
 * Wires the stop-share screen into an ActivityStopShareDelegate. bind looks up each required view
 * in the source by id and casts it into the target's matching field. It also sends clicks on the
 * stop button and the back layout to target.onClick, and unbind nulls those fields again.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityStopShareDelegate$$ViewBinder<T extends ActivityStopShareDelegate>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error that quotes the description string when the layout
		// has no view with this id.
		view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
		target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
		view = finder.findRequiredView(source, R.id.share_name, "field 'name'");
		target.name = finder.castView(view, R.id.share_name, "field 'name'");
		view = finder.findRequiredView(source, R.id.share_object, "field 'object'");
		target.object = finder.castView(view, R.id.share_object, "field 'object'");
		view = finder.findRequiredView(source, R.id.share_time, "field 'time'");
		target.time = finder.castView(view, R.id.share_time, "field 'time'");
		view = finder.findRequiredView(source, R.id.stop_share,
				"field 'stop_share' and method 'onClick'");
		target.stop_share = finder.castView(view, R.id.stop_share,
				"field 'stop_share'");
		// Attached to the stop_share view found just above, because view is reused. The debouncing
		// listener drops rapid repeat clicks before forwarding to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The back layout only gets a click listener. No field holds it, so unbind has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.layoutTopBackCancel,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.title = null;
		target.name = null;
		target.object = null;
		target.time = null;
		target.stop_share = null;
	}
}
