/*
 * Shows one goods record passed in by the list screen: its code, its test project, a list of spec
 * rows and a column of attachment links. initWidget sets the title and the spec adapter first.
 * Then init reads a DtoGoods from a Bundle nested in the launching Intent and fills the views. The
 * spec list field is shared with the adapter, so adding to it and notifying is what makes rows
 * appear. Each attachment link opens DocScanActivity with its name and stored path.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.product.AdapterGoodsSpec;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoods;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoodsRes;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoodsSpec;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.DocScanActivity;
import com.syveno.animaldetection.widget.WrapHeightRecyclerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityGoodsDetailDelegate extends AppDelegate {
    /**
     * Key of the serialized DtoGoods inside the nested bundle. The list screen writes under these
     * same two keys, so renaming either one breaks the hand-off.
     */
    public static final String EXTRA_GOODS_INFO = "extraGoodsInfo";
    public static final String EXTRA_GOODS_BUNDLE = "extraGoodsBundle";

    private String TAG=getClass().getSimpleName();
    private DtoGoods goodsInfo=null;

    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.txtProductInfoCode)
    TextView txtProductInfoCode;
    @Bind(R.id.txtProductInfoProject)
    TextView txtProductInfoProject;
    @Bind(R.id.recyclerViewGoodsSpecList)
    RecyclerView recyclerViewGoodsSpecList;
    @Bind(R.id.layoutGoodsDetailRes)
    LinearLayout layoutGoodsDetailRes;
    @Bind(R.id.txtGoodsDetailEmptyDoc)
    TextView txtGoodsDetailEmptyDoc;

    /**
     * Shared with AdapterGoodsSpec by reference. Rows change by mutating this list and notifying
     * the adapter.
     */
    private List<DtoGoodsSpec> goodsSpecList=new ArrayList<>();
    private AdapterGoodsSpec adapterGoodsSpec;

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel,
                FontManager.getTypeface("fonts/fontback.ttf"));

        title.setText(getString(R.string.product_info));
        recyclerViewGoodsSpecList.setLayoutManager(new WrapHeightRecyclerLayoutManager(getActivity()));
        adapterGoodsSpec=new AdapterGoodsSpec(getActivity(),goodsSpecList);
        recyclerViewGoodsSpecList.setAdapter(adapterGoodsSpec);

        // init must come after the adapter is set, because it adds to goodsSpecList and calls
        // notifyDataSetChanged on adapterGoodsSpec.
        init();
    }

    @OnClick({R.id.layoutTopBackCancel})
    public void onClick(View v){
        if(v.getId()==R.id.layoutTopBackCancel){
            getActivity().finish();
        }
    }

    private void init(){
        Intent intent=getActivity().getIntent();
        try{
            // Nothing is filled in when the bundle or the goods object is absent. Any exception in
            // this block is caught and ignored, leaving whatever views were already filled.
            Bundle bundle=intent.getBundleExtra(EXTRA_GOODS_BUNDLE);
            if(bundle!=null){
                goodsInfo=(DtoGoods)bundle.getSerializable(EXTRA_GOODS_INFO);
                if(goodsInfo!=null){
                    txtProductInfoCode.setText(goodsInfo.getCode());
                    txtProductInfoProject.setText(goodsInfo.getTestProject());
                    goodsSpecList.addAll(goodsInfo.getDetails());
                    adapterGoodsSpec.notifyDataSetChanged();

                    // A non-null attachment list, even an empty one, shows the attachment layout
                    // and hides the empty-document text. Only null shows the notice.
                    if(goodsInfo.getAttachments()!=null){
                        showDocumentLayout(true);

                        Resources resources=getActivity().getResources();
                        // The resources and the colour state list are fetched once and reused for
                        // every attachment view.
                        ColorStateList colorStateList=resources.getColorStateList(R.color.maincolor);
                        for (DtoGoodsRes res:goodsInfo.getAttachments()){
                            final TextView txtRes=new TextView(getActivity());
                            txtRes.setText(res.getOldName());
                            txtRes.setTextColor(colorStateList);
                            try{
                                // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit. If
                                // the lookup fails, the TextView keeps its default size.
                                txtRes.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.content_txt_size));
                            }catch (Exception e){
                                //do nothing
                            }
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams
                                    (LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Leaves 10 pixels below each link so stacked entries don't touch.
                            layoutParams.setMargins(0,0,0,10);
                            txtRes.setLayoutParams(layoutParams);
                            // The save path rides in the view tag and the display name in its
                            // text. The click handler reads both back from the clicked view
                            // instead of capturing res.
                            txtRes.setTag(res.getSavePath());
                            txtRes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        String url=v.getTag().toString();
                                        String name=((TextView)v).getText().toString();
                                        // The category extra is passed as the fixed value 1, and
                                        // the slide transition is applied after startActivity. Any
                                        // failure in starting the activity is ignored.
                                        Intent docIn=new Intent(getActivity(), DocScanActivity.class);
                                        docIn.putExtra("extraDocScanName",name);
                                        docIn.putExtra("extraDocScanUrl",url);
                                        docIn.putExtra("extraDocScanCategory",1);
                                        startActivity(docIn);
                                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }catch (Exception e){
                                        //do nothing
                                    }
                                }
                            });
                            // Links are appended to the layout in attachment order.
                            layoutGoodsDetailRes.addView(txtRes);
                        }
                    }else {
                        showDocumentLayout(false);
                    }
                }
            }
        }catch (Exception e){
            //do nothing
        }
    }

    /**
     * After each call, exactly one of the empty-document text and the attachment layout is
     * visible.
     */
    private void showDocumentLayout(boolean isShow){
        if(isShow){
            txtGoodsDetailEmptyDoc.setVisibility(View.GONE);
            layoutGoodsDetailRes.setVisibility(View.VISIBLE);
        }else{
            txtGoodsDetailEmptyDoc.setVisibility(View.VISIBLE);
            layoutGoodsDetailRes.setVisibility(View.GONE);
        }
    }
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_goods_detail;
    }
}
