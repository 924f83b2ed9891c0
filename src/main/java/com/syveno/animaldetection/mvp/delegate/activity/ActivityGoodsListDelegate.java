/*
 * Fetches the sales product list from the server and shows it, opening a detail screen when a row
 * is tapped. initWidget sets the title, pre-sets the activity result, creates the company service
 * and runs initList. initList wires the adapter over the shared goodsList and starts a single
 * request. The request callbacks post messages to a Handler, and handleMessage is where the list
 * is filled and where the view switches between the list and the empty-message text.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.adapter.product.AdapterGoods;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoods;
import com.syveno.animaldetection.infrastructure.dto.product.DtoGoodsList;
import com.syveno.animaldetection.infrastructure.iservice.ICompanyService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.GoodsDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityGoodsListDelegate extends AppDelegate {
    private String TAG=getClass().getSimpleName();

    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.recyclerViewGoodsList)
    RecyclerView recyclerViewGoodsList;
    @Bind(R.id.emptyGoodsList)
    TextView emptyGoodsList;

    private ICompanyService iCompanyService;
    /**
     * The adapter and the row-click handler both hold this list. It is only appended to, so
     * adapter positions index straight into it.
     */
    private List<DtoGoods> goodsList;
    private AdapterGoods adapterGoods;

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel,
                FontManager.getTypeface("fonts/fontback.ttf"));

        title.setText(getString(R.string.goods_list));
        // Set up front so the result is in place whichever way the screen is left.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH,new Intent());
        iCompanyService= ServiceFactory.createICompanyService();
        init();
    }

    @OnClick({R.id.layoutTopBackCancel})
    public void onClick(View v){
        if(v.getId()==R.id.layoutTopBackCancel){
            getActivity().finish();
        }
    }

    private void init(){
        initList();
    }

    private void initList(){
        if(goodsList==null)
            goodsList=new ArrayList<>();
        
        recyclerViewGoodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterGoods=new AdapterGoods(getActivity(), goodsList, new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到产品详情
                Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
                Bundle bundle=new Bundle();
                // The tapped DtoGoods is cast to Serializable and wrapped in a Bundle under the
                // keys ActivityGoodsDetailDelegate reads. The cast fails at runtime if DtoGoods is
                // not serializable.
                bundle.putSerializable(ActivityGoodsDetailDelegate.EXTRA_GOODS_INFO,(Serializable)goodsList.get(position));
                intent.putExtra(ActivityGoodsDetailDelegate.EXTRA_GOODS_BUNDLE,bundle);
                startActivity(intent);
            }
        });
        recyclerViewGoodsList.setAdapter(adapterGoods);

        recyclerViewGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The request starts only after the adapter is attached, so the reply finds adapterGoods
        // already set.
        loadProductList();
    }

    /**
     * Bound to the looper of the thread that creates the delegate. The request callbacks send
     * messages here, so the views are changed on that thread rather than inside the callback.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Code 1 comes from onFail: it hides the list and shows the load-failure text.
                case 1:
                    noProduct(getString(R.string.get_product_list_fail));
                    break;
                case 2:
                    // Code 2 carries the server response. A non-empty product list is appended and
                    // shown, and a response whose product list is null gets the no-product text. A
                    // null response or an empty list matches neither branch, so the views keep
                    // their current visibility.
                    DtoGoodsList myResData=(DtoGoodsList)msg.obj;
                    if(myResData!=null&&myResData.getProducts()!=null
                            &&myResData.getProducts().size()>0){
                        showMessage(true);
                        goodsList.addAll(myResData.getProducts());
                        adapterGoods.notifyDataSetChanged();
                    }else if(myResData!=null&&myResData.getProducts()==null){
                        recyclerViewGoodsList.setVisibility(View.GONE);
                        emptyGoodsList.setVisibility(View.VISIBLE);
                        emptyGoodsList.setText(R.string.no_product);
                    }
                    break;
            }
        }
    };

    /**
     * Both helpers build a fresh Message. Its what field selects the branch in handleMessage, and
     * its obj field carries the payload.
     */
    private void sendHandlerMessage(int what){
        Message message=new Message();
        message.what=what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what,Object obj){
        Message message=new Message();
        message.what=what;
        message.obj=obj;
        handler.sendMessage(message);
    }

    private void loadProductList(){
        // An empty common request is sent. onFinish passes the parsed DtoGoodsList on as code 2,
        // and onFail sends code 1.
        DtoCommonRequest dto=new DtoCommonRequest();
        ServerRequest2.doRequest(ServerApiUri.UriResultSalesProduct, dto, new BllListener<DtoGoodsList>() {
            @Override
            public void onFinish(DtoGoodsList myResData) throws Exception {
                sendHandlerMessageAndObject(2,myResData);
            }

            @Override
            public void onFail(Throwable ex) {
                sendHandlerMessage(1);
            }
        });
    }

    /**
     * Varargs lets callers omit the text. A missing, null or empty first argument falls back to
     * the no-product string.
     */
    private void noProduct(String... msg){
        showMessage(false);
        if(msg==null||msg.length==0||TextUtils.isEmpty(msg[0])){
            emptyGoodsList.setText(R.string.no_product);
        }else{
            emptyGoodsList.setText(msg[0]);
        }
    }
    /**
     * true shows the list and hides the empty text; false does the reverse.
     */
    private void showMessage(boolean isShow){
        if(isShow){
            emptyGoodsList.setVisibility(View.GONE);
            recyclerViewGoodsList.setVisibility(View.VISIBLE);
        }else{
            emptyGoodsList.setVisibility(View.VISIBLE);
            recyclerViewGoodsList.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the same result that initWidget already set.
     */
    public void onDestroy() {
        // Result code MENU_NOTIFICATION_REFRESH is returned to the caller with an empty intent.
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH,new Intent());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_goods_list;
    }
}
