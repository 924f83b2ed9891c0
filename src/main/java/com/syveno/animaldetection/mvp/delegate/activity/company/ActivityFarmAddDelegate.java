/*
 * Runs one screen that creates, edits or shows a farm record: basic text fields, a multi-select
 * set of breed types, a list of per-breed entries (type, scale, area) and up to six photos.
 * initWidget builds the photo grid and the breed list, loads the breed type catalog in the
 * background and, when the launching intent carries a farm, fills the form in edit or read-only
 * mode. Submitting validates the form, uploads only the photos that are not yet stored on the
 * server, then saves or modifies the farm with the returned image ids. Network callbacks post
 * numbered messages to handler, which does the UI work for them (dialogs, toasts, finishing).
 * Results from the map, contact and image picker activities and from permission requests come in
 * through onActivityResult and onRequestPermissionsResult, which the host activity must forward.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterBreedType;
import com.syveno.animaldetection.adapter.AdapterFeed;
import com.syveno.animaldetection.adapter.OnWorkSpaceItemClickListener;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoFarmRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultBreedTypeList;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmBreedInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultFarmInfo;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.DtoResultVisitWayInfo;
import com.syveno.animaldetection.infrastructure.dto.ImageInfo;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;
import com.syveno.animaldetection.infrastructure.dto.company.PhoneInfo;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.view.PhotoPreviewIntent;
import com.syveno.animaldetection.view.activity.MapActivity;
import com.syveno.animaldetection.view.activity.company.ChooseMailListActivity;
import com.syveno.animaldetection.widget.MyGridView;
import com.syveno.utils.FileUtils;
import com.syveno.utils.ImageUtils;
import com.syveno.utils.ListViewUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 牧场添加
 */
public class ActivityFarmAddDelegate extends AppDelegate implements RecyclerViewClickListener<String> {
    private String TAG = getClass().getSimpleName();
    /**
     * Cap on photos. The sentinel add tile is appended only while imagePaths holds fewer than this
     * many entries, and the picker may select only the remaining number.
     */
    public static final int MAXIMAGENUM = 6;
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.image_grid_view)
    MyGridView gridView;
    @Bind(R.id.notify_word_prefile1)
    TextView notifyWordPrefile1;
    @Bind(R.id.farm_bread_tips)
    TextView farm_bread_tips;
    @Bind(R.id.listViewDict)
    ListView listViewDict;
    @Bind(R.id.ll_dict)
    LinearLayout ll_dict;
    @Bind(R.id.sc_farm)
    ScrollView sc_farm;
    @Bind(R.id.editScale)
    EditText editScale;
    @Bind(R.id.editFarmName)
    EditText editFarmName;
    @Bind(R.id.editArea)
    EditText editArea;
    @Bind(R.id.editArea2)
    EditText editArea2;
    @Bind(R.id.editRigsterName)
    EditText editRigsterName;
    @Bind(R.id.editRigsterContact)
    EditText editRigsterContact;
    @Bind(R.id.editRigsterAddress)
    EditText editRigsterAddress;
    @Bind(R.id.editContactName)
    EditText editContactName;
    @Bind(R.id.editContactPhone)
    EditText editContactPhone;

    @Bind(R.id.editContactAge)
    EditText editContactAge;

    @Bind(R.id.tv_choice_farm_dict)
    TextView tv_choice_farm_dict;   //牧场类型
    @Bind(R.id.tv_fram_type)
    TextView tv_fram_type; //饲养类型
    @Bind(R.id.tv_farm_address)
    TextView tv_farm_address;//牧场地址
    @Bind(R.id.tv_add_farm_dict)
    TextView tv_add_farm_dict;
    @Bind(R.id.feed_submit)
    Button feed_submit;
    @Bind(R.id.btSave)
    Button btSave;
    @Bind(R.id.im_mail_list)
    ImageView imMailList; //通讯录
    //记录已上传的url
    private List<ImageInfo> ImageInfoList;

    /**
     * Sentinel stored in imagePaths in place of a path. Its grid tile opens the picker, the upload
     * and id loops skip it, and each change removes it and then appends it again so it stays last.
     */
    private String LASTIMAGEITEM = "0000001";
    /**
     * Local paths and server URLs shown in the photo grid. AdapterFeed holds this same list, so it
     * is changed in place and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private AdapterFeed gridAdapter;
    /**
     * Shows farmBreedInfos. The same list is sent as farmBreedInfos in the save and modify
     * requests.
     */
    private AdapterBreedType breedAdapter;
    /**
     * Breed type catalog from the server, null until a query succeeds. Both choice dialogs build
     * their items from it in order, so a dialog index i maps to breedTypes.get(i).
     */
    private List<DtoResultVisitWayInfo> breedTypes;
    private List<DtoResultFarmBreedInfo> farmBreedInfos;
    /**
     * The request codes below are passed to startActivityForResult and requestPermissions and are
     * matched again in onActivityResult and onRequestPermissionsResult. The literal 4 (contact
     * picker) and 0 (contacts permission) are used the same way.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_SD_PERMISSION = 30;   //SD卡权限申请
    private static final int REQUEST_MAP = 3;
    private static final int REQUEST_SWEEP_PERMISSION = 8;
    /**
     * Created in initWidget. uploadImages uses it to send new photos before the farm request.
     */
    private IUploadImageService iUploadImageService;

    /**
     * Set by onEdite so that btSave replaces the entry at breedPosition instead of appending a new
     * one. changeView(true) clears it.
     */
    private boolean isModifyBreedType = false;
    private int breedPosition = -1;
    /**
     * True when the intent's "change" extra is set. Submit then goes to modify, the form stays
     * editable, and stored photos are not uploaded again.
     */
    private boolean isChange = false;
    /**
     * Id of the farm passed in the intent. modify refuses to send without it.
     */
    private String farmId = null;
    /**
     * Coordinates as "lat,lng". For example, Latitude "30.1" and Longitude "120.2" give
     * "30.1,120.2". Only backInfo and a successful address lookup set it, and validateInfo
     * requires it.
     */
    private String gps = "";
    /**
     * singleBreedTypeId is the type chosen for the entry in the panel. multiBreedTypeId is the
     * comma-joined ids of the checked farm-level types, sent as dictIds.
     */
    private String singleBreedTypeId;  //牧场类型ID
    private String multiBreedTypeId; //饲养类型ID

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_farm_add;
    }

    /**
     * Order matters here. initGridView creates gridAdapter and the sentinel, and initBreedTypeList
     * creates farmBreedInfos and breedAdapter, before getExtra lets backInfo fill them.
     * queryBreedType(false) preloads the catalog without showing a dialog.
     */
    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconMeToNavMessage);
        title.setText(getString(R.string.add_farm_info));
        iUploadImageService = ServiceFactory.createUploadImageService();
        imMailList.setVisibility(View.VISIBLE);
        initGridView();
        initBreedTypeList();
        queryBreedType(false);
        getExtra();
    }

    /**
     * Acts only when the intent has extras and a serialized farm. "change" defaults to false,
     * which gives the read-only view.
     */
    private void getExtra() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            DtoResultFarmInfo farmInfo = (DtoResultFarmInfo) getActivity().getIntent().getSerializableExtra("DtoResultFarmInfo");
            isChange = getActivity().getIntent().getBooleanExtra("change", false);
            if (farmInfo != null) {
                farmId = farmInfo.getId();
                // With isChange true this call returns without touching the widgets. Otherwise it
                // disables every input and hides the action buttons.
                setEnable(isChange, false);
                backInfo(isChange, farmInfo);
            }
        }
    }

    /**
     * The host must call this. Removing all pending messages stops queued network results from
     * showing dialogs or finishing after the screen is gone.
     */
    public void onDestroy() {
        dismissDialog();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Copies the farm into the widgets. noInfo stays empty in edit mode so blank fields remain
     * empty for input. In read-only mode it becomes a placeholder text, and the hint line and
     * contact button are hidden.
     */
    private void backInfo(boolean isChange, DtoResultFarmInfo farmInfo) {
        if (farmInfo == null) {
            return;
        }
        String noInfo="";
        if(isChange){
            title.setText(getString(R.string.change_farm_info));
            feed_submit.setText(getString(R.string.modify));
            gridAdapter.setDisplay(true);
        }else{
            title.setText(getString(R.string.look_farm_info));
            noInfo="暂无";
            notifyWordPrefile1.setText("");
            imMailList.setVisibility(View.GONE);
            gridAdapter.setDisplay(false);
        }
        editFarmName.setText(StringUtils.isBlank(farmInfo.getFarmName()) ? noInfo : farmInfo.getFarmName());
        tv_farm_address.setText(StringUtils.isBlank(farmInfo.getFarmLocation()) ? noInfo : farmInfo.getFarmLocation());
        editRigsterName.setText(StringUtils.isBlank(farmInfo.getRegisterName()) ? noInfo : farmInfo.getRegisterName());
        editRigsterContact.setText(StringUtils.isBlank(farmInfo.getRegisterContact()) ? noInfo : farmInfo.getRegisterContact());
        editRigsterAddress.setText(StringUtils.isBlank(farmInfo.getRegisterAddress()) ? noInfo : farmInfo.getRegisterAddress());
        // gps is restored as well, so an unchanged edit still passes validateInfo's gps check.
        gps=StringUtils.isBlank(farmInfo.getGps())?noInfo:farmInfo.getGps();
        editContactName.setText(StringUtils.isBlank(farmInfo.getContactName()) ? noInfo : farmInfo.getContactName());
        editContactPhone.setText(StringUtils.isBlank(farmInfo.getContactPhone()) ? noInfo : farmInfo.getContactPhone());
        // A missing age is treated as blank, so it is not shown as text.
        editContactAge.setText(farmInfo.getContactAge() == null || StringUtils.isBlank(farmInfo.getContactAge() + "") ? noInfo : farmInfo.getContactAge() + "");
        editArea2.setText(StringUtils.isBlank(farmInfo.getFarmArea()) ? noInfo : farmInfo.getFarmArea());
        // Rebuilds multiBreedTypeId and the label from the stored types, comma-joined in list
        // order. Types (id 3, "A") and (id 7, "B") give "3,7" and "A,B".
        if (farmInfo.getBreedTypesList() != null && farmInfo.getBreedTypesList().size() > 0) {
            List<DtoResultVisitWayInfo> breedTypesList = farmInfo.getBreedTypesList();
            multiBreedTypeId=null;
            String breadNames=null;
            for(DtoResultVisitWayInfo visitWayInfo:breedTypesList){
                if(StringUtils.isBlank(multiBreedTypeId)){
                    multiBreedTypeId=visitWayInfo.getId();
                }else{
                    multiBreedTypeId+=","+visitWayInfo.getId();
                }
                if(StringUtils.isBlank(breadNames)){
                    breadNames=visitWayInfo.getName();
                }else{
                    breadNames+=","+visitWayInfo.getName();
                }
            }
            tv_fram_type.setText(StringUtils.isBlank(breadNames) ? noInfo : breadNames);
        } else {
            tv_fram_type.setText(noInfo);
        }
        // Appends the stored entries to the list the adapter already shows. Tapping an entry opens
        // the panel with its values but sets neither breedPosition nor singleBreedTypeId, unlike
        // onEdite.
        if (farmInfo.getFarmBreedInfos() != null && farmInfo.getFarmBreedInfos().size() > 0) {
            farmBreedInfos.addAll(farmInfo.getFarmBreedInfos());
            breedAdapter.setEnable(isChange);
            breedAdapter.notifyDataSetChanged();
            // The list height is recomputed after every change to farmBreedInfos, here and in the
            // delete and save paths.
            ListViewUtils.setListViewHeight(listViewDict, getActivity());
            listViewDict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DtoResultFarmBreedInfo farmBreedInfo=farmBreedInfos.get(position);
                    tv_choice_farm_dict.setText(StringUtils.isBlank(farmBreedInfo.getBreedTypeName())?"":farmBreedInfo.getBreedTypeName());
                    editScale.setText(StringUtils.isBlank(farmBreedInfo.getScale())?"":farmBreedInfo.getScale());
                    editArea.setText(StringUtils.isBlank(farmBreedInfo.getArea())?"":farmBreedInfo.getArea());
                    changeView(false);
                }
            });
        }
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // Server URLs are added to imagePaths while ImageInfoList keeps their ids. getImageInfos
        // and getImageIds match grid entries by URL to tell stored photos from new local ones. The
        // sentinel goes back at the end only when editable and below MAXIMAGENUM.
        if (farmInfo.getImgInfoList() != null && farmInfo.getImgInfoList().size() > 0) {
            List<String> imgs=new ArrayList<>();
            ImageInfoList=farmInfo.getImgInfoList();
            for(ImageInfo imageInfo:ImageInfoList){
                imgs.add(imageInfo.getUrl());
            }
            imagePaths.addAll(imgs);
            if (imagePaths.contains(LASTIMAGEITEM)) {
                imagePaths.remove(LASTIMAGEITEM);
            }
            if(isChange&&imagePaths.size()<MAXIMAGENUM){
                imagePaths.add(LASTIMAGEITEM);
            }
            gridAdapter.setChange(isChange);
            gridAdapter.notifyDataSetChanged();
        } else {
            // With no stored photos, the grid is hidden in read-only mode and shows only the add
            // tile in edit mode.
            gridView.setVisibility(isChange?View.VISIBLE:View.GONE);
        }
    }

    /**
     * In change mode this returns at once and leaves every widget as the layout set it. Otherwise
     * it sets all inputs to enable and shows or hides the add-entry, submit and save buttons
     * together.
     */
    private void setEnable(boolean isChange, boolean enable) {
        if(isChange){
            return;
        }
        editFarmName.setEnabled(enable);
        tv_farm_address.setEnabled(enable);
        tv_fram_type.setEnabled(enable);
        editArea2.setEnabled(enable);
        editRigsterName.setEnabled(enable);
        editRigsterContact.setEnabled(enable);
        editRigsterAddress.setEnabled(enable);
        editContactName.setEnabled(enable);
        editContactPhone.setEnabled(enable);
        editContactAge.setEnabled(enable);
        tv_add_farm_dict.setVisibility(enable?View.VISIBLE:View.GONE);
        feed_submit.setVisibility(enable?View.VISIBLE:View.GONE);
        tv_choice_farm_dict.setEnabled(enable);
        editArea.setEnabled(enable);
        editScale.setEnabled(enable);
        btSave.setVisibility(enable?View.VISIBLE:View.GONE);
    }

    /**
     * Creates the breed entry list once. farmBreedInfos is created only if still null, so entries
     * added earlier are kept.
     */
    private void initBreedTypeList() {
        if (farmBreedInfos == null) {
            farmBreedInfos = new ArrayList<>();
        }
        breedAdapter = new AdapterBreedType(getActivity(), farmBreedInfos);
        listViewDict.setAdapter(breedAdapter);
        //动态设置listView高度
        ListViewUtils.setListViewHeight(listViewDict, getActivity());
        // The adapter reports delete and edit actions by row position in farmBreedInfos.
        breedAdapter.setListener(new OnWorkSpaceItemClickListener() {
            @Override
            public void onDelete(int position) {
                farmBreedInfos.remove(position);
                breedAdapter.notifyDataSetChanged();
                //动态设置listView高度
                ListViewUtils.setListViewHeight(listViewDict, getActivity());
            }

            @Override
            public void onEdite(int position) {
                // Remembers the row so btSave removes it and appends the edited copy.
                // singleBreedTypeId is preloaded so validateFarmBreedInfo passes without choosing
                // the type again.
                breedPosition = position;
                isModifyBreedType = true;
                DtoResultFarmBreedInfo farmBreedInfo=farmBreedInfos.get(position);
                singleBreedTypeId=farmBreedInfo.getDictId();
                tv_choice_farm_dict.setText(StringUtils.isBlank(farmBreedInfo.getBreedTypeName())?"":farmBreedInfo.getBreedTypeName());
                editScale.setText(StringUtils.isBlank(farmBreedInfo.getScale())?"":farmBreedInfo.getScale());
                editArea.setText(StringUtils.isBlank(farmBreedInfo.getArea())?"":farmBreedInfo.getArea());
                changeView(false);
            }
        });
    }

    /**
     * Single click entry point for every view that bind wires up, dispatched on the view id.
     */
    @OnClick({R.id.layoutTopBackCancel,R.id.btSave, R.id.tv_add_farm_dict, R.id.tv_choice_farm_dict, R.id.tv_fram_type, R.id.tv_farm_address, R.id.feed_submit, R.id.im_mail_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                // Back first closes an open breed panel (which also resets it). Only a second back
                // finishes the activity.
                if(ll_dict.getVisibility()==View.VISIBLE){
                    changeView(true);
                }else{
                    getActivity().finish();
                }
                break;
            case R.id.im_mail_list:
                // On API 23 and later, contacts permission is requested with code 0 when missing.
                // onRequestPermissionsResult case 0 then opens the picker.
                if(Build.VERSION.SDK_INT>=23){
                    if(ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_CONTACTS},0);
                    }else{
                        Jump();
                    }
                }else{
                    Jump();
                }
                break;
            case R.id.feed_submit:    //提交
                //验证信息
                if (validateInfo()) return;
                //开始上传图片
                getImageInfos();
                break;
            case R.id.tv_farm_address:  //地址
                Intent intent = new Intent(getActivity(), MapActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_MAP);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // With no catalog yet, a click query starts and handler case 3 opens the multi-choice
            // dialog because singleChoiceQuery is false. If another query is still running,
            // queryBreedType returns and no dialog opens.
            case R.id.tv_fram_type:
                if (breedTypes == null) {
                    singleChoiceQuery = false;
                    queryBreedType(true);
                } else {
                    if (breedTypes != null && breedTypes.size() > 0) {
                        String[] items = new String[breedTypes.size()];
                        for (int i = 0; i < breedTypes.size(); i++) {
                            items[i] = breedTypes.get(i).getName();
                        }
                        showMultiChoiceDialog(items);
                    } else {
                        ToastUtils.showShort(getString(R.string.breed_type_null));
                    }
                }
                break;
            // Opens an empty panel for a new entry. isModifyBreedType is cleared so btSave
            // appends.
            case R.id.tv_add_farm_dict: //添加牧场类型
                changeView(false);
                isModifyBreedType = false;
                break;
            case R.id.tv_choice_farm_dict: //选择牧场类型
                // When the list is not loaded yet, this also goes through case 3, which then opens
                // the single-choice dialog.
                if (breedTypes == null) {
                    singleChoiceQuery = true;
                    queryBreedType(true);
                } else {
                    if (breedTypes != null && breedTypes.size() > 0) {
                        String[] items = new String[breedTypes.size()];
                        for (int i = 0; i < breedTypes.size(); i++) {
                            items[i] = breedTypes.get(i).getName();
                        }
                        showSingleChoiceDialog(items);
                    } else {
                        ToastUtils.showShort( getString(R.string.breed_type_null));
                    }
                }
                break;
            // Builds an entry from the panel, replaces or appends it, then closes the panel, which
            // resets its fields. Editing row 1 of three rows removes it and appends the new one,
            // so it moves to index 2.
            case R.id.btSave: //牧场品种添加
                if (validateFarmBreedInfo()) return;
                if (farmBreedInfos == null) {
                    farmBreedInfos = new ArrayList<>();
                }
                // The size check keeps remove() inside range if the list shrank after onEdite
                // stored breedPosition.
                if (isModifyBreedType && farmBreedInfos.size() > breedPosition) {
                    //先删除之前的过时记录
                    farmBreedInfos.remove(breedPosition);
                }
                DtoResultFarmBreedInfo farmBreedInfo=new DtoResultFarmBreedInfo();
                farmBreedInfo.setDictId(singleBreedTypeId);
                farmBreedInfo.setBreedTypeName(tv_choice_farm_dict.getText().toString().trim());
                farmBreedInfo.setScale(editScale.getText().toString().trim());
                farmBreedInfo.setArea(editArea.getText().toString().trim());

                farmBreedInfos.add(farmBreedInfo);
                breedAdapter.notifyDataSetChanged();

                ListViewUtils.setListViewHeight(listViewDict, getActivity());
                changeView(true);
                break;
        }
    }
    /**
     * Opens the contact picker with request code 4. onActivityResult case 4 accepts its answer
     * only when resultCode is also 4.
     */
    private void Jump() {
        Intent intent1 = new Intent(getActivity(), ChooseMailListActivity.class);
        getActivity().startActivityForResult(intent1, 4);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 上传图片信息
     */
    private void getImageInfos() {
        // Collects real photos in grid order and stops after MAXIMAGENUM. imageIndex also counts
        // stored photos, so the cap covers the whole grid. In edit mode, entries matching a stored
        // URL are dropped from the upload list. For example, [url1 (stored), /local/a.jpg,
        // sentinel] uploads only /local/a.jpg.
        int imageIndex = 0;
        List<String> needUploadGridImagePaths = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            String item = imagePaths.get(i);
            if (!StringUtils.isBlank(item) && !LASTIMAGEITEM.equals(item)) {
                imageIndex++;
                needUploadGridImagePaths.add(item);
                if (isChange && ImageInfoList != null && ImageInfoList.size() > 0) {
                    for (ImageInfo imageInfo : ImageInfoList) {
                        if (item.equals(imageInfo.getUrl())) {
                            //不需要再次上传
                            needUploadGridImagePaths.remove(item);
                            break;
                        }
                    }
                }
                if (imageIndex >= MAXIMAGENUM) {
                    break;
                }
            }
        }
        //开始上传图片
        uploadImages(needUploadGridImagePaths);
    }

    /**
     * Starts with nothing checked on every opening. AlertDialog writes each toggle into
     * checkedItems, which the confirm handler reads, so the empty click listener is enough.
     */
    private void showMultiChoiceDialog(String[] items) {
        if (items == null || items.length <= 0) {
            return;
        }
        boolean[] checkedItems = new boolean[items.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                    }
                }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String typeName=null;
                        // Rebuilds ids and label from scratch. Confirming with nothing checked
                        // leaves multiBreedTypeId null and the label empty. Cancel keeps the
                        // previous choice.
                        multiBreedTypeId=null;
                        for (int i = 0; i < checkedItems.length; i++) {
                            if (checkedItems[i]) {
                                if(StringUtils.isBlank(multiBreedTypeId)){
                                    multiBreedTypeId=breedTypes.get(i).getId();
                                }else{
                                    multiBreedTypeId+=","+breedTypes.get(i).getId();
                                }
                                if(StringUtils.isBlank(typeName)){
                                    typeName = items[i];
                                }else{
                                    typeName+=","+items[i];
                                }
                            }
                        }
                        tv_fram_type.setText(StringUtils.isBlank(typeName)?"":typeName);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * -1 preselects nothing. A tap sets the label and singleBreedTypeId and closes the dialog at
     * once. The bounds check guards the index into items and breedTypes.
     */
    private void showSingleChoiceDialog(final String[] items) {
        if (items == null || items.length <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= 0 && which < items.length) {
                            tv_choice_farm_dict.setText(StringUtils.isBlank(items[which])?"":items[which]);
                            singleBreedTypeId=breedTypes.get(which).getId();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Switches between the main form and the breed entry panel, so exactly one of them is visible.
     * Returning to the form also clears the panel's inputs, its error text and its edit state.
     */
    private void changeView(boolean isVisible) {
        ll_dict.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        sc_farm.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            isModifyBreedType = false;
            singleBreedTypeId=null;
            farm_bread_tips.setText("");
            tv_choice_farm_dict.setText("");
            editArea.setText("");
            editScale.setText("");
        }
    }

    /**
     * handler was built with the no-argument constructor, so messages sent from network callbacks
     * run on the looper of the thread that created this delegate.
     */
    private void sendHandlerMessage(int waht) {
        Message message = new Message();
        message.what = waht;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int waht, Object object) {
        Message message = new Message();
        message.what = waht;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Carries the image ids in the Bundle under "id". Handler case 1 can then retry the farm
     * request with the same ids without uploading photos again.
     */
    private void sendHandlerMessageAndObject(int waht, Object object, String imageIds ) {
        Message message = new Message();
        message.what = waht;
        message.obj = object;
        Bundle bundle = new Bundle();
        bundle.putString("id", imageIds);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Confirm resubmits with the saved image ids. Cancel does nothing, leaving the form as it was
     * for another attempt.
     */
    private void showInfoUploadMessageDialog(String msg, String imageIds) {
        new MessageDialog(getActivity()).showOperateMsg("", msg, getString(R.string.cancel), getString(R.string.upload_again), 0, "", new OnDialogConfirmCancelListener() {
            @Override
            public void confirm(Object o) {
                submit(imageIds);
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Message codes: 0 save succeeded, 1 save failed with retry, 2 photo upload failed, 3 catalog
     * loaded after a click, 4 catalog empty after a click, 5 address text ready, 6 catalog request
     * failed, 7 address lookup failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    finish();
                    break;
                case 1:
                    //提示  重新上传 还是 取消
                    dismissDialog();
                    // An empty server message is replaced by a generic failure text before the
                    // retry dialog is shown.
                    String result = (String) msg.obj;
                    String imageIds = "";
                    if (msg.getData() != null) {
                        imageIds = msg.getData().getString("id");
                    }
                    if (TextUtils.isEmpty(result)) {
                        result = getString(R.string.upload_info_failed);
                    }
                    showInfoUploadMessageDialog(result, imageIds);
                    break;
                case 2:
                    dismissDialog();
                    String uploadImageResult = "";
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        uploadImageResult = getString(R.string.upload_photo_failed);
                    } else {
                        uploadImageResult = (String) msg.obj;
                    }
                    new MessageDialog(getActivity()).showConfirmMsg(uploadImageResult, null);
                    break;
                // Stores the catalog and opens the dialog for the control that started the query,
                // chosen by singleChoiceQuery.
                case 3:
                    DtoResultBreedTypeList breedTypeList = (DtoResultBreedTypeList) msg.obj;
                    if (breedTypeList != null && breedTypeList.getBreedTypes() != null && breedTypeList.getBreedTypes().size() > 0) {
                        breedTypes = breedTypeList.getBreedTypes();
                        if (breedTypes != null && breedTypes.size() > 0) {
                            String[] items = new String[breedTypes.size()];
                            for (int i = 0; i < breedTypes.size(); i++) {
                                items[i] = breedTypes.get(i).getName();
                            }
                            if (singleChoiceQuery) {
                                showSingleChoiceDialog(items);
                            } else {
                                showMultiChoiceDialog(items);
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.breed_type_null));
                        }
                    } else {
                        ToastUtils.showShort( getString(R.string.visit_way_null));
                    }
                    break;
                case 4:
                    String txt = (String) msg.obj;
                    ToastUtils.showShort( (TextUtils.isEmpty(txt) ? getString(R.string.breed_type_null) : txt));
                    break;
                // Shows the looked-up address. gps was already stored in getAddressByGps before
                // this message was sent.
                case 5:
                    String str = (String) msg.obj;
                    tv_farm_address.setText(str);
                    break;
                case 6:
                    ToastUtils.showShort(getString(R.string.breed_type_fail));
                    break;
                case 7:
                    String result1 = (String) msg.obj;
                    ToastUtils.showShort((TextUtils.isEmpty(result1) ? getString(R.string.address_fail) : result1));
                    break;
            }
        }
    };

    /**
     * Keeps a second catalog query from starting while one is running. Both callbacks reset it.
     */
    private boolean isQuerying = false;
    // Which dialog handler case 3 opens after a click-triggered load.
    private boolean singleChoiceQuery = false;

    /**
     * With isClick false the catalog is stored directly from the callback and nothing is shown.
     * With isClick true the result goes through handler cases 3, 4 or 6. A null list or type list
     * reports only in click mode.
     */
    private void queryBreedType(final boolean isClick) {
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        DtoCommonRequest pageRequest = new DtoCommonRequest();
        String token = ServerApiUri.UriForBreedType;
        ServerRequest2.doRequest(token, pageRequest, new BllListener<DtoResultBreedTypeList>() {
            @Override
            public void onFinish(DtoResultBreedTypeList list) throws Exception {
                if (list != null && list.getBreedTypes() != null) {
                    if (isClick) {
                        //点击查询
                        sendHandlerMessageAndObject(3, list);
                    } else {
                        breedTypes = list.getBreedTypes();
                    }
                } else {
                    if (isClick) {
                        sendHandlerMessageAndObject(4, list != null ? list.resultMessage : null);
                    }
                }
                isQuerying = false;
            }

            @Override
            public void onFail(Throwable error) {
                if (isClick) {
                    sendHandlerMessage(6);
                }
                isQuerying = false;
            }
        });
    }

    /**
     * An empty list skips the upload and submits with "" as the image ids. On success, the
     * response's id string is passed to submit. A failure shows case 2 and sends no farm request.
     */
    private void uploadImages(List<String> images) {
        if (images != null && images.size() > 0) {
            showDialog(getString(R.string.uploading_image));
            iUploadImageService.doUploadFeedbackImages(images, new BllListener<UploadImageResponse>() {
                @Override
                public void onFinish(UploadImageResponse uploadImageResponse) throws Exception {
                    if (uploadImageResponse.resultCode.equals(ResultCode.success)) {
                        //开始提交信息
                        submit(uploadImageResponse.id);
                    } else {
                        sendHandlerMessageAndObject(2, uploadImageResponse.resultMessage);
                    }
                }

                @Override
                public void onFail(Throwable error) {
                    sendHandlerMessage(2);
                }
            });
        } else {
            submit("");
        }
    }

    /**
     * Edit mode goes to modify. Otherwise every field is read trimmed, and farmBreedInfos is sent
     * as the list itself.
     */
    private void submit(final String imageIds) {
        if (isChange) {
            modify(imageIds);
            return;
        }
        showDialog(getString(R.string.submit_info));
        DtoFarmRequest farmRequest = new DtoFarmRequest();
        farmRequest.images = imageIds;
        farmRequest.farmName=editFarmName.getText().toString().trim();
        farmRequest.farmLocation=tv_farm_address.getText().toString().trim();
        farmRequest.gps=gps;
        farmRequest.registerName=editRigsterName.getText().toString().trim();
        farmRequest.registerContact=editRigsterContact.getText().toString().trim();
        farmRequest.registerAddress=editRigsterAddress.getText().toString().trim();
        farmRequest.contactName=editContactName.getText().toString().trim();
        farmRequest.contactPhone=editContactPhone.getText().toString().trim();
        farmRequest.contactAge=editContactAge.getText().toString().trim();
        farmRequest.farmArea=editArea2.getText().toString().trim();
        farmRequest.dictIds=multiBreedTypeId;
        farmRequest.farmBreedInfos = farmBreedInfos;

        // A non-success code or a network failure both go to case 1 with imageIds, so the retry
        // dialog can resubmit without uploading again.
        ServerRequest2.doRequest(ServerApiUri.UriForFarmSave, farmRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData baseResultData) throws Exception {
                if (baseResultData.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(0);
                } else {
                    sendHandlerMessageAndObject(1, baseResultData.resultMessage, imageIds);
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessageAndObject(1, "", imageIds);
            }
        });
    }

    /**
     * Needs farmId from the intent. Images combine the newly uploaded ids with the ids of stored
     * photos still in the grid, through getImageIds.
     */
    private void modify(final String imageIds) {
        if (StringUtils.isBlank(farmId)) {
            ToastUtils.showShort( getString(R.string.modify_fail));
            return;
        }
        showDialog(getString(R.string.submit_info));
        DtoFarmRequest farmRequest = new DtoFarmRequest();
        farmRequest.id=farmId;
        farmRequest.images=getImageIds(imageIds);
        farmRequest.farmName=editFarmName.getText().toString().trim();
        farmRequest.farmLocation=tv_farm_address.getText().toString().trim();
        farmRequest.gps=gps;
        farmRequest.registerName=editRigsterName.getText().toString().trim();
        farmRequest.registerContact=editRigsterContact.getText().toString().trim();
        farmRequest.registerAddress=editRigsterAddress.getText().toString().trim();
        farmRequest.contactName=editContactName.getText().toString().trim();
        farmRequest.contactPhone=editContactPhone.getText().toString().trim();
        farmRequest.contactAge=editContactAge.getText().toString().trim();
        farmRequest.farmArea=editArea2.getText().toString().trim();
        farmRequest.dictIds=multiBreedTypeId;
        farmRequest.farmBreedInfos = farmBreedInfos;

        ServerRequest2.doRequest(ServerApiUri.UriForFarmModify, farmRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData baseResultData) throws Exception {
                if (baseResultData.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(0);
                } else {
                    sendHandlerMessageAndObject(1, baseResultData.resultMessage, imageIds);
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessageAndObject(1, "", imageIds);
            }
        });
    }

    /**
     * Appends, in grid order, the id of each stored photo whose URL is still in imagePaths. Stored
     * photos the user removed are left out. Upload ids "9" plus a kept stored photo with id 4 give
     * "9,4". Without stored photos the input comes back unchanged.
     */
    private String getImageIds(String imageIds) {
        if (ImageInfoList != null && ImageInfoList.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                String item = imagePaths.get(i);
                if (!StringUtils.isBlank(item) && !LASTIMAGEITEM.equals(item)) {
                    for (ImageInfo imageInfo : ImageInfoList) {
                        if (item.equals(imageInfo.getUrl())) {
                            if (StringUtils.isBlank(imageIds)) {
                                imageIds = imageInfo.getId();
                            } else {
                                imageIds += "," + imageInfo.getId();
                            }
                            break;
                        }
                    }
                }
            }
        }
        return imageIds;
    }

    /**
     * RESULT_OK tells the caller the farm was saved or modified.
     */
    private void finish() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    /**
     * Updates the text of a showing progress dialog on the UI thread. Any exception is recorded
     * through UploadExceptionSingle instead of being thrown.
     */
    private void progressShowMsg(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        ProgressDialog.setDialogMsg(dialog, msg);
                    }
                } catch (Exception e) {
                    UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
                }
            }
        });
    }

    private Dialog dialog;

    /**
     * The progress dialog is created once and reused. Later calls only change its text and show it
     * again.
     */
    private void showDialog(String text) {
        if (dialog == null) {
            dialog = ProgressDialog.createProgressDialog(getActivity(), text);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            progressShowMsg(text);
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns true at the first failing check and writes that check's message into
     * notifyWordPrefile1. The checks run in this order: name, address with gps, contact name,
     * contact phone.
     */
    private boolean validateInfo() {
        if (StringUtils.isBlank(editFarmName.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_farm_name);
            return true;
        }
        if (StringUtils.isBlank(tv_farm_address.getText().toString().trim())||StringUtils.isBlank(gps)) {
            notifyWordPrefile1.setText(R.string.input_farm_address);
            return true;
        }
        if (StringUtils.isBlank(editContactName.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_farm_contact_name);
            return true;
        }
        if (StringUtils.isBlank(editContactPhone.getText().toString().trim())) {
            notifyWordPrefile1.setText(R.string.input_farm_contact_phone);
            return true;
        }
        return false;
    }

    /**
     * The type must be chosen through the dialog or onEdite, because only they set
     * singleBreedTypeId. Scale and area must be non-blank. The message goes into farm_bread_tips.
     */
    private boolean validateFarmBreedInfo() {
        if (StringUtils.isBlank(singleBreedTypeId)) {
            farm_bread_tips.setText(R.string.input_farm_type);
            return true;
        }
        if (StringUtils.isBlank(editScale.getText().toString().trim())) {
            farm_bread_tips.setText(R.string.input_farm_scale);
            return true;
        }
        if (StringUtils.isBlank(editArea.getText().toString().trim())) {
            farm_bread_tips.setText(R.string.input_farm_area);
            return true;
        }
        return false;
    }

    /**
     * Asks the server to turn coordinates into an address. The gps field changes only when a
     * response arrives, so a failed lookup keeps the previous coordinates.
     */
    private void getAddressByGps(final String gps) {
        DtoRequestGaoDeMap requestGaoDeMap = new DtoRequestGaoDeMap();
        requestGaoDeMap.gps = gps;
        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02, requestGaoDeMap, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(DtoResultGaoDeAddress resultGaoDeAddress) throws Exception {
                if (resultGaoDeAddress != null) {
                    ActivityFarmAddDelegate.this.gps = gps;
                    sendHandlerMessageAndObject(5, resultGaoDeAddress.getGpsAddress());
                } else {
                    sendHandlerMessageAndObject(7, null);
                }
            }

            @Override
            public void onFail(Throwable error) {
                sendHandlerMessage(7);
            }
        });
    }

    /**
     * The host activity must forward its results here. Each case checks the result code before
     * reading data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_MAP:
                if (resultCode == Activity.RESULT_OK) {
                    // The map screen returns latitude and longitude as separate strings. If either
                    // is blank, a toast is shown and nothing changes.
                    String lat = data.getStringExtra("Latitude");
                    String ngt = data.getStringExtra("Longitude");
                    if (StringUtils.isBlank(lat) || StringUtils.isBlank(ngt)) {
                        ToastUtils.showShort( getString(R.string.location_error));
                        return;
                    }
                    String gps = lat + "," + ngt;
                    getAddressByGps(gps);
                }
                break;
            case REQUEST_PREVIEW_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The preview returns the photos that are left. imagePaths is emptied and
                    // rebuilt through loadAdpater, which also puts back the sentinel.
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("preview_result");
                    imagePaths.clear();
                    loadAdpater(resultPaths);
                }
                break;
            case REQUEST_CAMERA_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A single URI from the app's own FileProvider authority is treated as a
                    // camera capture. Its file name is looked up in external storage, shrunk,
                    // saved under FileUtil.getWellayPath(), and that path is added. All other
                    // results go through StorePictures.
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null) {
                        if (uris.size() == 1) {
                            Uri uri = uris.get(0);
                            if (uri.getEncodedAuthority().equals("com.syveno.animaldetection.fileprovider")) {
                                try {
                                    String path = uri.getPath();
                                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                                    File file = new File(Environment.getExternalStorageDirectory(), name);
                                    Bitmap bitmap = ImageUtils.readImageToSmall(file.getPath());
                                    String fileAbsoluteFile = FileUtil.getWellayPath() + name;
                                    FileUtils.saveBitmapToFile(bitmap, fileAbsoluteFile);
                                    list1.clear();
                                    list1.add(fileAbsoluteFile);
                                    loadAdpater(list1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                StorePictures(uris);
                            }
                        } else {
                            StorePictures(uris);
                        }
                    }
                }
                break;
            // The contact picker answers with resultCode 4 and a serialized PhoneInfo.
            case 4:
                if (resultCode == 4) {
                    PhoneInfo phoneInfo = (PhoneInfo) data.getSerializableExtra("PhoneInfo");
                    showInit(phoneInfo);
                }
                break;
        }
    }

    /**
     * 显示初始化
     */
    private void showInit(PhoneInfo info) {
        editContactName.setText("" + info.getName());
        editContactPhone.setText("" + info.getNumber());
    }

    /**
     * Reused one-item buffer. Each processed photo path is handed to loadAdpater through it.
     */
    private ArrayList<String> list1 = new ArrayList<>();

    /**
     * On an IO thread each URI is resolved to a file, shrunk and saved under
     * FileUtil.getWellayPath(). Each saved path reaches loadAdpater separately on the main thread.
     * An exception stops the remaining URIs, and onError does nothing.
     */
    private void StorePictures(List<Uri> uri) {
        list1.clear();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    for (int i = 0; i < uri.size(); i++) {
                        String filePath = getRealFilePath(uri.get(i));
                        Bitmap bitmap = ImageUtils.readImageToSmall(filePath);
                        File file = new File(filePath);
                        String imageName = file.getName();
                        String fileAbsoluteFile = FileUtil.getWellayPath() + imageName;
                        FileUtils.saveBitmapToFile(bitmap, fileAbsoluteFile);
                        subscriber.onNext(fileAbsoluteFile);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String file) {
                        list1.clear();
                        list1.add(file);
                        loadAdpater(list1);
                    }
                });
    }

    /**
     * file and scheme-less URIs return their path directly. content URIs read the MediaStore DATA
     * column of the first row. The result is null when there is no row or no such column.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Three columns. The sentinel is added before the adapter is attached, so an empty grid still
     * shows the add tile.
     */
    private void initGridView() {
        int columNumber = 3;
        //initialize the gridview
        gridView.setNumColumns(columNumber);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // The sentinel stays in imagePaths. seletPhoto handles it, and the preview gets a
                // copy without it.
                if (LASTIMAGEITEM.equals(item)) {
                    //判断权限是否足够
                    if (judgeSDPermission()) {//读写权限
                        if (PermissionUtil.validateCamera(getActivity(), REQUEST_SWEEP_PERMISSION)) {
                            seletPhoto();
                        }
                    } else {
                        //去请求权限
                        List<String> permission = new ArrayList<>();
                        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        ActivityCompat.requestPermissions(getActivity(), permission.toArray(new String[0]), REQUEST_SD_PERMISSION);
                    }
                } else {    //跳转到预览页面
                    PhotoPreviewIntent intent;
                    // The two-argument preview intent with true is used when either the save or
                    // the submit button is visible, that is, when the form is editable.
                    if (btSave.getVisibility() == View.VISIBLE || feed_submit.getVisibility() == View.VISIBLE) {
                        intent = new PhotoPreviewIntent(getActivity(), true);
                    } else {
                        intent = new PhotoPreviewIntent(getActivity());
                    }
                    // position matches the index in previewPaths because the sentinel is always
                    // last in imagePaths.
                    intent.setCurrentItem(position);
                    ArrayList<String> previewPaths = new ArrayList<>(imagePaths);
                    previewPaths.remove(LASTIMAGEITEM);
                    intent.setPhotoPaths(previewPaths);
                    getActivity().startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        imagePaths.add(LASTIMAGEITEM);
        gridAdapter = new AdapterFeed(imagePaths, getActivity(), this);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Removes the sentinel, appends new paths while skipping duplicates with a toast, then puts
     * the sentinel back only below MAXIMAGENUM. Five photos plus one new photo give six entries
     * and no add tile.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        if (imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.remove(LASTIMAGEITEM);
        }
        for (String item : paths) {
            if (!imagePaths.contains(item)) {
                imagePaths.add(item);
            } else {
                ToastUtils.showShort(getString(R.string.two_images));
            }

        }

        if (imagePaths.size() < MAXIMAGENUM) {
            imagePaths.add(LASTIMAGEITEM);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 是否有SD卡读取权限
     *
     * @return
     */
    private boolean judgeSDPermission() {
        // Both storage permissions must be granted. The check uses the application context, so it
        // does not depend on the activity.
        if (ContextCompat.checkSelfPermission(MainApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Log.d("feedbackPermession", "SD卡未获取到权限");
            return false;
        }
    }

    /**
     * The host must forward permission results here. Each case checks only the first grant result,
     * even for the two storage permissions.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Jump();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.deny_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_SWEEP_PERMISSION: //相机权限
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    seletPhoto();
                }
                break;
            case REQUEST_SD_PERMISSION: //相册权限
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    seletPhoto();
                } else {
                    showToast(R.string.permission_sd_deny);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the sentinel, limits the picker to MAXIMAGENUM minus current photos, then puts the
     * sentinel back at once because the chosen images arrive later in onActivityResult. With four
     * photos, maxSelectable is 2.
     */
    private void seletPhoto() {
        //判断长度
        if (imagePaths.size() > MAXIMAGENUM) {
            ToastUtils.showShort( getString(R.string.max_image));
            return;
        }
        if (imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.remove(LASTIMAGEITEM);
        }
        if (imagePaths.size() > MAXIMAGENUM) {
            ToastUtils.showShort( getString(R.string.max_image));
            return;
        }
        if (imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.remove(LASTIMAGEITEM);
        }
        int hasImageNumber = MAXIMAGENUM - imagePaths.size();
        // Only JPEG and PNG are offered. Camera capture is enabled and writes through the app's
        // FileProvider, which onActivityResult recognizes by its authority.
        Matisse.from(getActivity())
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(hasImageNumber)
                .gridExpectedSize(400)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.syveno.animaldetection.fileprovider"))
                .forResult(REQUEST_CAMERA_CODE);
        imagePaths.add(LASTIMAGEITEM);
    }

    /**
     * Adapter callback for deleting a photo. It removes the first matching entry and makes sure
     * the add tile exists, so deleting from a full grid of six brings the tile back at the end.
     */
    @Override
    public void onItemClick(String data, int position) {
        if (imagePaths == null) {
            return;
        }
        if (imagePaths.contains(data)) {
            imagePaths.remove(data);
        }
        if (!imagePaths.contains(LASTIMAGEITEM)) {
            imagePaths.add(LASTIMAGEITEM);
        }
        gridAdapter.notifyDataSetChanged();
    }


}
