/*
 * Lays out the company menu as a grid in which heading entries span the whole row and menu items
 * take one cell each. Each NewMenuGroup entry is either a heading, inflated from sectionHeadResId,
 * or an item, inflated from the layout given to the base adapter. The view type chosen in
 * getDefItemViewType decides both the layout and the span. Item names follow the language read
 * once when the adapter is built.
 */
package com.syveno.animaldetection.adapter.company;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.infrastructure.dto.company.NewMenuGroup;

import java.util.List;

/**
 * 企业菜单: the menu's groups, each a heading across the grid over its items.
 */
public class StickyGridAdapter extends BaseQuickAdapter<NewMenuGroup, BaseViewHolder> {

    /**
     * View type for heading entries, kept distinct from 0, the type that items get.
     */
    private static final int SECTION_HEADER = 0x444;
    private final int sectionHeadResId;
    private final boolean chinese;

    public StickyGridAdapter(int layoutResId, int sectionHeadResId, List<NewMenuGroup> data, Activity activity) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
        // Read once, so a language change shows only in an adapter built afterwards; only the
        // exact value zh_CN selects Chinese names.
        this.chinese = ConfigRestrictionUsage.getInstance().getLanguage().equals("zh_CN");
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER : 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(sectionHeadResId, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; with any other manager the
        // spans are left to that manager.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Headings and the base adapter's header view fill the whole row; with 4
                    // columns a heading takes 4 cells and each item takes 1.
                    return type == SECTION_HEADER || type == HEADER_VIEW ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMenuGroup item) {
        if (item.isHeader) {
            helper.setText(R.id.section_title, item.header);
        } else {
            // The English name comes from geteName whenever the language is not zh_CN.
            helper.setText(R.id.menu_name, chinese ? item.t.getName() : item.t.geteName());
        }
    }
}
