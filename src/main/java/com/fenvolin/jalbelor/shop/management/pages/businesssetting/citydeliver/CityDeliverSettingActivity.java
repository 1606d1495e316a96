/*
 * Lets a shop owner turn on and set up same-city delivery by choosing a city or county, the areas
 * under it and a delivery method, and each change is sent to the server straight away. On create
 * it reads the cached shop info, fetching it if absent, to decide whether the close button shows.
 * It then requests the current delivery settings and binds them into selectedCity, selectedCounty,
 * selectedAreas, addressId and the method list. Picking a city, returning from the area page or
 * choosing a method each calls saveOpenState(1), which serializes those fields through
 * buildExtendInfo. Closing calls saveOpenState(0) and finishes the activity on success.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.design.widget.picker.OptionsPickerView;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.screenshot.SpanUtil;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.CityDeliveryModel;
import com.fenvolin.jalbelor.shop.management.model.CityResult;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.dialog.ChooseServicesDialog;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDeliverSettingActivity extends BaseActivity {

    /**
     * Top-level address: set from the city picker or from the first entry of the loaded address
     * list, and sent as the first level of the saved address tree.
     */
    private CityResult.CityModel selectedCity;
    /**
     * Second-level address: null when the chosen city has no children or is one of the four ids
     * handled specially in showCityPicker.
     */
    private CityResult.CityModel selectedCounty;
    /**
     * Areas under the chosen county, each holding its own selecteds sublist; set back to null
     * whenever a new city is picked.
     */
    private ArrayList<CityResult.CityModel> selectedAreas;
    TextView mCityDeliveryCityNameTV;
    TextView mCityDeliveryLocationHintTV;
    TextView mCityDeliveryLocationNamtTV;
    /**
     * Methods from the server; the service dialog opens only while this is non-null, and each
     * item's isSelected flag is kept here.
     */
    private ArrayList<CityDeliveryModel.ServiceModel> deliveryMethods;
    TextView mServiceNameTV;

    View mCloseCityDeliveryV;

    private ShopInfo shopInfo;
    /**
     * Sent to the server as select_delivery_method whenever the service is saved as open.
     */
    private CityDeliveryModel.ServiceModel selectedServiceMethod;

    /**
     * Id of the deepest chosen level (the county, or the city when there is no county); it stays 0
     * until something is chosen, which blocks the area and service clicks.
     */
    private int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadShopInfo must run before initViews, which reads shopInfo; if the cache was empty,
        // the close button stays hidden until requestShopInfo2 returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_city_delivery_setting_activity);
        ButterKnife.bind(this);
        loadShopInfo();
        initViews();
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return "同城配送";
    }

    private void initViews(){
        // A null shopInfo passes an empty string, so the close button starts hidden.
        updateOpenState(shopInfo != null ? shopInfo.getIs_open_city_delivery() : "");

        // Only the substring "设置" inside the hint's existing text is recolored.
        highlightText(mCityDeliveryLocationHintTV, "设置", "#4384D8");
    }

    void cityDeliveryServiceClick() {
        SendStatisticsLog.sendUserLog(R.string.flurry_023267, null, null);
        // Methods are tied to an address, so a method cannot be chosen until a city or county has
        // set addressId.
        if(addressId <= 0){
            WDToastUtils.show(CityDeliverSettingActivity.this, "请先选择城市");
            return;
        }
        showServiceDialog();
    }

    void cityDeliveryCountsClick() {
        SendStatisticsLog.sendUserLog(R.string.flurry_023265, null, null);
        if(addressId <= 0){
            WDToastUtils.show(CityDeliverSettingActivity.this, "请先选择城市");
            return;
        }

        // Sends the current addressId as a string and the current areas, so the area page can show
        // earlier choices; its result comes back in onActivityResult under request code 1001.
        Bundle bundle = new Bundle();
        bundle.putString("address_id", Integer.toString(addressId));
        bundle.putSerializable("countrys", selectedAreas);
        ((IBoostbusService) Framework.service("boostbus_service")).openPageForResult(CityDeliverSettingActivity.this,
                "SMSelectAreaPage", bundle, 1001);

    }

    void cityDeliveryChooseCity() {
        SendStatisticsLog.sendUserLog(R.string.flurry_023263, null, null);
        // This loading dialog is dismissed in both callbacks of loadCityList.
        getDecorViewDelegate().showLoadingDialog();
        // Requests with address_id "1" and layer_num 1; the result feeds showCityPicker.
        loadCityList("1", 1);
    }

    void closeCityDeliveryClick() {
        SendStatisticsLog.sendUserLog(R.string.flurry_023269, null, null);
        new TextAlertDialog.Builder(CityDeliverSettingActivity.this)
                .setMessage("关闭该服务吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing sends only the flag, with no extend_info, and a successful
                        // response finishes the activity.
                        saveOpenState(0);
                    }
                })
                .show();
    }

    private void updateOpenState(String openState){
        // Only the exact string "1" shows the close button; null, empty or any other value hides
        // it.
        if("1".equals(openState)){
            mCloseCityDeliveryV.setVisibility(View.VISIBLE);
        }else{
            mCloseCityDeliveryV.setVisibility(View.GONE);
        }
    }

    private void showServiceDialog(){
        // When the delivery info has not loaded, deliveryMethods is null and the click does
        // nothing.
        if(deliveryMethods != null){
            ChooseServicesDialog dialog = ChooseServicesDialog.newInstance(deliveryMethods);
            dialog.setServiceSelectListener(new ChooseServicesDialog.ServiceSelectListener() {
                @Override
                public void onServiceSelected(CityDeliveryModel.ServiceModel service) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_023268, null, null);
                    // A choice with an empty name is ignored completely, so nothing is shown or
                    // saved.
                    if(!TextUtils.isEmpty(service.name)){
                        mServiceNameTV.setText(service.name);
                        boolean found = false;

                        // Matching is by id, so item.id must be non-null; the match takes the
                        // chosen name and every other item is cleared.
                        for(CityDeliveryModel.ServiceModel item : deliveryMethods){
                            if(item.id.equals(service.id)){
                                item.isSelected = true;
                                item.name = service.name;
                                found = true;
                            }else{
                                item.isSelected = false;
                            }
                        }
                        // An id not yet in the list is appended, after all the existing items have
                        // already been cleared.
                        if(!found){
                            deliveryMethods.add(service);
                        }

                        selectedServiceMethod = service;

                        // The new method is saved at once, together with the current address tree.
                        saveOpenState(1);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * loadDeliveryInfo runs whether or not the cached shop info was present.
     */
    private void loadShopInfo(){
        shopInfo = ((IShopManagerService)Framework.service("ShopManagerService")).getShopInfo();
        if(shopInfo == null){
            requestShopInfo2();
        }
        loadDeliveryInfo();
    }

    /**
     * Keeps the view's current text and makes the given substring clickable in the color, with no
     * click listener.
     */
    private void highlightText(TextView view, String text, String color){
        if(view != null){
            view.setText(SpanUtil.highlightClickableText(view.getText().toString(),
                    text, color, null));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is the area page opened in cityDeliveryCountsClick.
        if(resultCode == Activity.RESULT_OK && requestCode == 1001){
            if(data != null){
                ArrayList<CityResult.CityModel> countrys = (ArrayList<CityResult.CityModel>) data.getSerializableExtra("countrys");
                if(countrys != null) {
                    selectedAreas = countrys;
                    // Collapses fully selected regions before the names are built, so a region
                    // shows its own name instead of listing every child. Example: a district whose
                    // 3 sub-areas are all selected gets an empty selecteds and appears once by
                    // name.
                    resetSelections();
                    StringBuilder builder = new StringBuilder();
                    appendAddressNames(selectedAreas, builder);
                    // When no name results, the hint shows again in place of the area list.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        mCityDeliveryLocationNamtTV.setText(buildAddressText(builder));
                        mCityDeliveryLocationHintTV.setVisibility(View.GONE);
                        mCityDeliveryLocationNamtTV.setVisibility(View.VISIBLE);
                    } else {
                        mCityDeliveryLocationHintTV.setVisibility(View.VISIBLE);
                        mCityDeliveryLocationNamtTV.setVisibility(View.GONE);
                    }
                }else{
                    selectedAreas = null;
                    mCityDeliveryLocationHintTV.setVisibility(View.VISIBLE);
                    mCityDeliveryLocationNamtTV.setVisibility(View.GONE);
                }
                saveOpenState(1);
            }
        }
    }

    /**
     * A region with no child list, or whose selecteds are as many as its children, gets an empty
     * selecteds; partly selected regions keep theirs, and buildExtendInfo later sends those as a
     * fourth level.
     */
    private void resetSelections(){
        if(selectedAreas != null && selectedAreas.size() > 0){
            for(int i = 0; i < selectedAreas.size(); i++){
                CityResult.CityModel cityModel = selectedAreas.get(i);
                if(cityModel.list == null) {
                    cityModel.selecteds = new ArrayList<CityResult.CityModel>();
                }else if(cityModel.selecteds != null && cityModel.list != null && cityModel.selecteds.size() == cityModel.list.size()){
                    cityModel.selecteds = new ArrayList<CityResult.CityModel>();
                }
            }
        }
    }

    private void loadCityList(String addressId, int layerNum){
        Map<String, String> params = new HashMap<String, String>();
        params.put("address_id", addressId);
        params.put("layer_num", Integer.toString(layerNum));
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl
                ("wd/shop/getAreaAddress"), params, new Callback.DefaultCommonCallback<CityResult>(){
            @Override
            public void onSuccess(CityResult cityResult) {
                getDecorViewDelegate().dismissLoadingDialog();
                // On failure only the dialog is dismissed and no message is shown.
                showCityPicker(cityResult);
            }

            @Override
            public void onFail(IRequestError e) {
                getDecorViewDelegate().dismissLoadingDialog();
            }
        });
    }

    private void showCityPicker(final CityResult cityResult){
        final ArrayList<CityResult.CityModel> cities = cityResult.list;
        // Second picker column, kept parallel to cities so that index i of childLists holds the
        // children of cities[i].
        final ArrayList<ArrayList<CityResult.CityModel>> childLists = new ArrayList<ArrayList<CityResult.CityModel>>();
        if(cities != null && cities.size() > 0){
            for(int i = 0; i < cities.size(); i++){
                CityResult.CityModel cityModel = cities.get(i);
                if(cityModel.list != null && cityModel.list.size() > 0){
                    // For these four ids the second column shows one blank entry instead of the
                    // real children, so the city is chosen as a whole.
                    if(cityModel.address_id == 1001 || cityModel.address_id == 1024
                            || cityModel.address_id == 1026 || cityModel.address_id == 1031){
                        CityResult.CityModel emptyCityModel = new CityResult.CityModel();
                        emptyCityModel.address_name = "";
                        ArrayList<CityResult.CityModel> empties = new ArrayList<CityResult.CityModel>();
                        empties.add(emptyCityModel);
                        childLists.add(empties);
                    }else{
                        childLists.add(cityModel.list);
                    }
                }else{
                    // A city without children still gets an empty list, which keeps the indices
                    // aligned with cities.
                    childLists.add(new ArrayList<CityResult.CityModel>());
                }
            }
        }

        final OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023264, null, null);
                // options1 indexes cities and options2 indexes childLists[options1].
                CityResult.CityModel selectedCity = cities.get(options1);
                CityDeliverSettingActivity.this.selectedCity = selectedCity;

                if(childLists.get(options1) == null || childLists.get(options1).size() <= 0){
                    // A city without children becomes the address itself and clears any earlier
                    // county.
                    if(selectedCity != null) {
                        mCityDeliveryCityNameTV.setText(selectedCity.address_name);
                        addressId = selectedCity.address_id;
                        selectedCounty = null;
                    }
                }else {
                    CityResult.CityModel selectedCounty = childLists.get(options1).get(options2);
                    // The blank placeholder fails the empty-name check, so for the four special
                    // ids nothing is set here and the block below takes over.
                    if (selectedCounty != null && !TextUtils.isEmpty(selectedCounty.address_name)) {
                        mCityDeliveryCityNameTV.setText(selectedCounty.address_name);
                        addressId = selectedCounty.address_id;
                        CityDeliverSettingActivity.this.selectedCounty = selectedCounty;
                    }
                }

                if(selectedCity != null && (selectedCity.address_id == 1001
                        || selectedCity.address_id == 1024 || selectedCity.address_id == 1026 || selectedCity.address_id == 1031)){
                    mCityDeliveryCityNameTV.setText(selectedCity.address_name);
                    addressId = selectedCity.address_id;
                    CityDeliverSettingActivity.this.selectedCounty = null;
                }

                // Any new city drops the earlier areas and restores the hint, then saves the new
                // address at once.
                mCityDeliveryLocationHintTV.setVisibility(View.VISIBLE);
                mCityDeliveryLocationNamtTV.setVisibility(View.GONE);
                selectedAreas = null;
                saveOpenState(1);

            }
        }).setDividerColor(Color.parseColor("#cdcdcd"))
                .setTextColorCenter(Color.parseColor("#404040"))
                .setOutSideCancelable(true)
                .build();

        optionsPickerView.setPicker(cities, childLists);
        optionsPickerView.show();
    }

    /**
     * Only the first entry at each of the first two levels is read; the areas found under that
     * county become selectedAreas.
     */
    private void bindDeliveryInfo(CityDeliveryModel deliveryModel){
        if(deliveryModel != null){
            CityDeliveryModel.Address address = deliveryModel.address;
            if(address != null){
                ArrayList<CityResult.CityModel> list = address.list;
                if(list != null && list.size() > 0){
                    CityResult.CityModel selected = list.get(0);
                    this.selectedCity = selected;
                    String name = "";
                    ArrayList<CityResult.CityModel> children = selected.list;
                    if(children != null && children.size() > 0){
                        CityResult.CityModel childCity = children.get(0);
                        name = childCity.address_name;
                        this.selectedCounty = childCity;
                        // The county's parent_id is set to the city's id.
                        this.selectedCounty.parent_id = selected.address_id;
                        this.addressId = childCity.address_id;

                        // Areas loaded from the server have their stored children treated as all
                        // selected, so appendAddressNames lists those children by name.
                        markSelectedChildren(childCity.list);
                        this.selectedAreas = childCity.list;

                    }else{
                        // With no county, the city name is shown and the city id becomes
                        // addressId.
                        name = selected.address_name;
                        this.addressId = selected.address_id;
                        this.selectedCounty = null;
                    }

                    if(!TextUtils.isEmpty(name)){
                        mCityDeliveryCityNameTV.setText(name);
                    }

                    StringBuilder builder = new StringBuilder();
                    // selectedAreas may still be null here, in which case the hint stays visible.
                    appendAddressNames(selectedAreas, builder);
                    if(!TextUtils.isEmpty(builder.toString())){
                        mCityDeliveryLocationNamtTV.setText(buildAddressText(builder));
                        mCityDeliveryLocationHintTV.setVisibility(View.GONE);
                        mCityDeliveryLocationNamtTV.setVisibility(View.VISIBLE);
                    }else{
                        mCityDeliveryLocationHintTV.setVisibility(View.VISIBLE);
                        mCityDeliveryLocationNamtTV.setVisibility(View.GONE);
                    }
                }
            }

            CityDeliveryModel.ServiceModel selected = deliveryModel.select_method;
            deliveryMethods = deliveryModel.delivery_method_list;
            if(deliveryMethods != null && deliveryMethods.size() > 0){
                if(selected != null){
                    for(CityDeliveryModel.ServiceModel item : deliveryMethods){
                        // Matching is by name, not id, so item.name must be non-null; items that
                        // don't match keep whatever flag the server sent.
                        if(item.name.equals(selected.name)){
                            item.isSelected = true;
                        }
                    }
                    this.selectedServiceMethod = selected;
                }else{
                    // With no saved method the first one becomes current, but its isSelected flag
                    // is not set.
                    this.selectedServiceMethod = deliveryMethods.get(0);
                }
            }

            if(selectedServiceMethod != null){
                mServiceNameTV.setText(selectedServiceMethod.name);
            }
        }
    }

    /**
     * Gives each area that has children a selecteds list equal to all of them.
     */
    private void markSelectedChildren(ArrayList<CityResult.CityModel> children){
        if(children != null && children.size() > 0){
            for(int i = 0; i < children.size(); i ++){
                CityResult.CityModel cityModel = children.get(i);
                if(cityModel.list != null && cityModel.list.size() > 0){
                    cityModel.selecteds = cityModel.list;
                }
            }
        }
    }

    /**
     * Depth-first: an entry with a non-empty selecteds contributes its selected children, and any
     * other entry contributes its own name followed by "、". Example: A with selecteds [a1, a2] and
     * B with none gives "a1、a2、B、".
     */
    private void appendAddressNames(ArrayList<CityResult.CityModel> countys, StringBuilder builder){
        if(countys != null && countys.size() > 0){
            for(CityResult.CityModel cityModel : countys){
                if(cityModel.selecteds != null && cityModel.selecteds.size() > 0){
                    appendAddressNames(cityModel.selecteds, builder);
                }else{
                    builder.append(cityModel.address_name).append("、");
                }
            }
        }
    }

    /**
     * Removes the single trailing separator, turning "a1、a2、B、" into "a1、a2、B"; an empty builder
     * gives an empty string.
     */
    private String buildAddressText(StringBuilder builder){
        String text = builder.toString();
        if(text.endsWith("、")){
            text = text.substring(0, text.lastIndexOf("、"));
        }

        return text;
    }

    private void loadDeliveryInfo(){
        getDecorViewDelegate().showLoadingDialog();
        // The request is sent with no parameters; the response is bound by bindDeliveryInfo.
        ApiExecManager.getInstance().asyncEncryptRequest(
            ApiUrl.createUrl("wd/shop/getShopDeliveryInfo"), new HashMap<String, String>(),
            new Callback.DefaultCommonCallback<CityDeliveryModel>(){
                @Override
                public void onSuccess(CityDeliveryModel cityDeliveryModel) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    bindDeliveryInfo(cityDeliveryModel);
                }

                @Override
                public void onFail(IRequestError e) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    String errorMsg = "";
                    // The server's message is used only when the HTTP code is not 200; otherwise,
                    // or when that message is empty, the generic network-failure string is shown.
                    if (e.getHttpErrorCode() != 200) {
                        errorMsg = e.getErrorMsg();
                    }
                    if(TextUtils.isEmpty(errorMsg)){
                        errorMsg = getResources().getString(R.string.sm_error_net_fail);
                    }
                    WDToastUtils.show(CityDeliverSettingActivity.this, errorMsg);
                }
            });
    }

    private void saveOpenState(final int isOpen){
        getDecorViewDelegate().showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();

        try {
            JSONObject flagJson = new JSONObject();
            // flag_type is a JSON string such as {"is_open_city_delivery":"1"}.
            flagJson.put("is_open_city_delivery", String.valueOf(isOpen));
            params.put("flag_type", flagJson.toString());

            if(isOpen == 1) {
                JSONObject extendJson = buildExtendInfo();
                params.put("extend_info", extendJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiExecManager.getInstance().asyncEncryptRequest(
            ApiUrl.createUrl("wd/shop/base/upFlagInfoForUser"), params, new Callback.DefaultCommonCallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                getDecorViewDelegate().dismissLoadingDialog();
                // Broadcasts locally that the shop info changed, so that receivers of this action
                // can react.
                Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                WDLocalBroadcastUitl.sendBroadcast(CityDeliverSettingActivity.this, intent);
                if(isOpen == 1){
                    updateOpenState("1");
                }else{
                    updateOpenState("0");
                    finish();
                }
            }

            @Override
            public void onFail(IRequestError e) {
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = "";
                if (e.getHttpErrorCode() != 200) {
                    errorMsg = e.getErrorMsg();
                }
                if(TextUtils.isEmpty(errorMsg)){
                    errorMsg = getResources().getString(R.string.sm_error_net_fail);
                }
                WDToastUtils.show(CityDeliverSettingActivity.this, errorMsg);
            }
        });
    }

    /**
     * Builds the extend_info payload: the selected city, county and areas
     * as nested address lists, plus the selected delivery method.
     */
    private JSONObject buildExtendInfo() throws JSONException {
        JSONObject extendInfo = new JSONObject();
        JSONObject cityDeliveryInfo = new JSONObject();
        JSONArray level1Data = new JSONArray();
        JSONObject level1Item = new JSONObject();
        if(selectedCity != null) {
            level1Item.put("address_id", selectedCity.address_id);
            level1Item.put("address_name", selectedCity.address_name);
        }
        JSONArray level2Data = new JSONArray();
        JSONObject level2Item = new JSONObject();
        // With no county the city fills the second level too, and this also assigns the field, so
        // selectedCounty stays equal to selectedCity after the call.
        if(selectedCounty == null) {
            selectedCounty = selectedCity;
        }
        if(selectedCounty != null) {
            level2Item.put("address_id", selectedCounty.address_id);
            level2Item.put("address_name", selectedCounty.address_name);
            level2Data.put(level2Item);
            level1Item.put("list", level2Data);
        }
        if(selectedAreas != null && selectedAreas.size() > 0){
            JSONArray level3Data = new JSONArray();
            for(int i = 0; i < selectedAreas.size(); i ++){
                CityResult.CityModel cityModel = selectedAreas.get(i);
                if(cityModel != null){
                    JSONObject level3Item = new JSONObject();
                    level3Item.put("address_id", cityModel.address_id);
                    level3Item.put("address_name", cityModel.address_name);
                    level3Data.put(level3Item);

                    ArrayList<CityResult.CityModel> selecteds = cityModel.selecteds;
                    if(selecteds != null && selecteds.size() > 0){
                        JSONArray level4Data = new JSONArray();
                        for(int j = 0; j < selecteds.size(); j ++) {
                            CityResult.CityModel level4Model = selecteds.get(j);
                            if (level4Model != null) {
                                JSONObject level4Item = new JSONObject();
                                level4Item.put("address_id", level4Model.address_id);
                                level4Item.put("address_name", level4Model.address_name);
                                level4Data.put(level4Item);
                            }
                        }
                        level3Item.put("list", level4Data);
                    }
                }
            }

            // Areas attach under the county entry; they go straight under the city entry only when
            // both city and county are null.
            if(selectedCounty != null) {
                level2Item.put("list", level3Data);
            }else{
                level1Item.put("list", level3Data);
            }
        }
        level1Data.put(level1Item);
        JSONObject address_list = new JSONObject();
        address_list.put("list", level1Data);
        cityDeliveryInfo.put("address", address_list);
        cityDeliveryInfo.put("delivery_addr", "自定义");
        // city_delivery_info is stored as JSON text, for example
        // "{"address":{"list":[{city,"list":[{county,"list":[areas]}]}]},"delivery_addr":"自定义"}",
        // unlike the other keys.
        extendInfo.put("city_delivery_info", cityDeliveryInfo.toString());
        if(this.selectedServiceMethod != null){
            // Only the method with id "self_1" also gets a self_delivery_method array holding its
            // id and name.
            if("self_1".equals(this.selectedServiceMethod.id)){
                JSONArray selfDelivery = new JSONArray();
                JSONObject selfItem = new JSONObject();
                selfItem.put("id", "self_1");
                selfItem.put("name", this.selectedServiceMethod.name);
                selfDelivery.put(selfItem);
                extendInfo.put("self_delivery_method", selfDelivery);
            }
            extendInfo.put("select_delivery_method", this.selectedServiceMethod.id);
        }

        return extendInfo;
    }

    /**
     * Fetches the shop info when no cached copy exists; on success it updates the close button,
     * and on failure it shows a message built the same way as in loadDeliveryInfo.
     */
    private void requestShopInfo2() {
        ShopManager mShopManager = new ShopManager();
        mShopManager.requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo result) {
                getDecorViewDelegate().dismissLoadingDialog();
                shopInfo = result;
                if(shopInfo != null) {
                    updateOpenState(shopInfo.getIs_open_city_delivery());
                }
            }

            @Override
            public void onFail(IRequestError error) {
                String errorMsg = "";
                if (error.getHttpErrorCode() != 200) {
                    errorMsg = error.getErrorMsg();
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getResources().getString(R.string.sm_error_net_fail);
                }
                WDToastUtils.show(CityDeliverSettingActivity.this, errorMsg);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
