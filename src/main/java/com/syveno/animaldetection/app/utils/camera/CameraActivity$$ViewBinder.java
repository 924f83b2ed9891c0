/*
 * Wires CameraActivity's layout views to its fields and its click handler for ButterKnife. bind
 * looks up each view by id and casts it into the matching field. For the four clickable ids it
 * attaches a debounced listener that forwards to target.onClick, which then switches on the view
 * id. unbind clears the eight fields again.
 */
package com.syveno.animaldetection.app.utils.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class CameraActivity$$ViewBinder<T extends com.syveno.animaldetection.app.utils.camera.CameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with a message built from its description string when the id is
   * absent from source, so a layout missing any of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm1' and method 'onClick'");
    target.btn_confirm1 = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm1'");
    // The debouncing wrapper filters rapid repeat clicks before forwarding. All four handlers
    // share one onClick, so the view id passed through is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel1' and method 'onClick'");
    target.btn_cancel1 = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The seek bar, thumbnail, seek layout and the two text views are bound as fields only and get
    // no listener.
    view = finder.findRequiredView(source, R.id.camera_seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.camera_seekbar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.photo_demo, "field 'photo_demo'");
    target.photo_demo = finder.castView(view, R.id.photo_demo, "field 'photo_demo'");
    view = finder.findRequiredView(source, R.id.squence_light, "field 'squence_light1' and method 'onClick'");
    target.squence_light1 = finder.castView(view, R.id.squence_light, "field 'squence_light1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.seek_layout, "field 'seek_layout'");
    target.seek_layout = finder.castView(view, R.id.seek_layout, "field 'seek_layout'");
    view = finder.findRequiredView(source, R.id.detection_num, "field 'detection_num'");
    target.detection_num = finder.castView(view, R.id.detection_num, "field 'detection_num'");
    view = finder.findRequiredView(source, R.id.notify_word, "field 'notify_word'");
    target.notify_word = finder.castView(view, R.id.notify_word, "field 'notify_word'");
    // The back button is bound for its click only and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.squence_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.btn_confirm1 = null;
    target.btn_cancel1 = null;
    target.seekBar = null;
    target.photo_demo = null;
    target.squence_light1 = null;
    target.seek_layout = null;
    target.detection_num = null;
    target.notify_word = null;
  }
}
