package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Replacement for guideview's builder: the target to highlight and the components beside it. */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    boolean outsideTouchable = true;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Ignored in this stub, as are the four paddings below; guideview shapes the clear area around
     * the target with them.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
