/*
 * Connects the feedback screen's delegate to its inflated layout. bind looks up each view by id,
 * casts it to the field's type and stores it on the target. It also routes clicks on the submit
 * button and the back area to the delegate's onClick. unbind clears the same eight fields. bind
 * has to run before the delegate touches any of these fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.widget.MyGridView;

public class ActivityFeedDelegate$$ViewBinder<T extends ActivityFeedDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the given description in its message, when an id is absent, so
   * every listed id must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_title, "field 'feedTitle'");
    target.feedTitle = finder.castView(view, R.id.feed_title, "field 'feedTitle'");
    view = finder.findRequiredView(source, R.id.feed_content, "field 'feedContent'");
    target.feedContent = finder.castView(view, R.id.feed_content, "field 'feedContent'");
    view = finder.findRequiredView(source, R.id.feed_name, "field 'feedName'");
    target.feedName = finder.castView(view, R.id.feed_name, "field 'feedName'");
    view = finder.findRequiredView(source, R.id.feed_phone, "field 'feedPhone'");
    target.feedPhone = finder.castView(view, R.id.feed_phone, "field 'feedPhone'");
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.txtTopTitle, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.feed_submit, "field 'btnFeedSubmint' and method 'onClick'");
    target.btnFeedSubmint = finder.castView(view, R.id.feed_submit, "field 'btnFeedSubmint'");
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // it, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.notify_word_feed, "field 'notigyWordFeed'");
    target.notigyWordFeed = finder.castView(view, R.id.notify_word_feed, "field 'notigyWordFeed'");
    view = finder.findRequiredView(source, R.id.image_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.image_grid_view, "field 'gridView'");
    // The back area has no field; only its click is routed, to the same onClick, which switches on
    // the view id.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.feedTitle = null;
    target.feedContent = null;
    target.feedName = null;
    target.feedPhone = null;
    target.titleBack = null;
    target.btnFeedSubmint = null;
    target.notigyWordFeed = null;
    target.gridView = null;
  }
}
