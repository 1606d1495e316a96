/*
 * Lets the user pick a nearby point of interest as an address and returns the choice to the
 * caller. On create it reads the current location and asks the server for pages of POIs. It sends
 * a saved shop coordinate when one exists, otherwise the device coordinate, and fills a list that
 * has a header through the shared PoiListState, which holds the adapter and the next page number.
 * The activity finishes with a result when the user taps an item, taps the header's skip entry, or
 * comes back from the search page, and the fromQuestionnaire extra sets the shape of that result.
 * LoadHelper calls onLoad to fetch later pages, and the error views read the location again and
 * retry.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.location.api.ILocation;
import com.fenvolin.jalbelor.location.api.ILocationService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.AddressPOI;
import com.fenvolin.jalbelor.shop.management.model.POI;
import com.fenvolin.jalbelor.shop.management.model.POIItem;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.ui.adapter.PoiListAdapter;
import com.fenvolin.jalbelor.ui.widget.LoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"NewApi"})
public class POIselectActivity
  extends BaseActivity
  implements LoadHelper.OnLoadListener
{
  // Added as a list header, so list positions are one ahead of adapter indexes and clicks on it
  // are ignored.
  private View headerView;
  // Holds the adapter and pageIndex, the next page to request; pageIndex starts at 0 and grows
  // only when a full page arrives.
  protected PoiListState state;
  protected ListView listView;
  private View mainView;
  private View noGpsView;
  private View gpsErrorView;
  // Null means no location fix; the first page load then shows gpsErrorView instead of requesting.
  ILocation location;
  private View noPoiView;
  private View selectFlagView;
  private View searchCityView;
  // When true, results carry "address" and "title" strings; otherwise a UserPOI under "data".
  private boolean fromQuestionnaire;
  // The ad_info from the latest response; it gives the city to the header search and decides
  // whether searchCityView is shown.
  private AddressPOI addressPoi;
  private int pageSize = 20;
  private LoadHelper loadHelper;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sm_poi_select_activity);
    this.mainView = findViewById(R.id.main_file);
    this.listView = ((ListView)findViewById(R.id.list_view));
    // Must run before addHeaderView and before selectFlagView is used below, because it creates
    // both views.
    initHeaderView();
    this.listView.addHeaderView(this.headerView);
    this.state = new PoiListState();
    this.fromQuestionnaire = getIntent().getBooleanExtra("fromQuestionnaire", false);
    String fullAddress = getIntent().getStringExtra("address");
    String title = getIntent().getStringExtra("title");
    // A title from the caller is marked as selected and the flag is hidden; with no title the
    // selection is empty and the flag is shown.
    if (!TextUtils.isEmpty(title))
    {
      this.state.adapter.setSelectedPoi(title, fullAddress);
      this.selectFlagView.setVisibility(View.GONE);
    }
    else
    {
      this.state.adapter.setSelectedPoi("", "");
      this.selectFlagView.setVisibility(View.VISIBLE);
    }
    this.listView.setAdapter(this.state.adapter);
    this.loadHelper = new LoadHelper(this.listView);
    this.loadHelper.setOnLoadListener(this);
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
      {
        if (view == headerView) {
          return;
        }
        // Subtracts the header count to get the adapter index: with one header, list position 1
        // maps to item 0.
        POIItem info = (POIItem)state.adapter.getItem(position - listView.getHeaderViewsCount());
        
        Intent intent = new Intent();
        if (fromQuestionnaire)
        {
          // A null item sets no result, so the activity finishes without one.
          if (info != null)
          {
            intent.putExtra("address", info.getAddress());
            intent.putExtra("title", info.getTitle());
            setResult(RESULT_OK, intent);
          }
        }
        else
        {
          // Copies the item into a UserPOI, mapping its title to the name.
          UserPOI poi = new UserPOI();
          poi.setAddress(info.getAddress());
          poi.setId(info.getId());
          poi.setLocation(info.getLocation());
          poi.setName(info.getTitle());
          intent.putExtra("data", poi);
          setResult(RESULT_OK, intent);
        }
        finish();
      }
    });
    this.noGpsView = findViewById(R.id.no_gps_view);
    this.noGpsView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Reads the location again; if it is still null, loadPoiList shows gpsErrorView again.
        location = ((ILocationService)Framework.service("location_service")).getLocation();
        noGpsView.setVisibility(View.GONE);
        loadPoiList(true);
      }
    });
    this.gpsErrorView = findViewById(R.id.gps_error_view);
    this.gpsErrorView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        location = ((ILocationService)Framework.service("location_service")).getLocation();
        gpsErrorView.setVisibility(View.GONE);
        loadPoiList(true);
      }
    });
    this.noPoiView = findViewById(R.id.no_poi_view);
    this.noPoiView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {}
    });
    this.searchCityView = findViewById(R.id.search_file2);
    this.searchCityView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Logs using the shop id from account shared storage, unlike the header search, which asks
        // the account service.
        SendStatisticsLog.sendUserLog(R.string.flurry_020274, SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""), null, new String[0]);
        
        // Opens the search page without a city, using request code 1000, which onActivityResult
        // passes back as this activity's result.
        Bundle args = new Bundle();
        args.putBoolean("fromQuestionnaire", fromQuestionnaire);
        String sbsService = "boostbus_service";
        ((IBoostbusService)Framework.service(sbsService)).openPageForResult(POIselectActivity.this, "SMPOISearchPage", args, 1000);
      }
    });
    // Location is read once here, then the first page is requested with a loading dialog.
    this.location = ((ILocationService)Framework.service("location_service")).getLocation();
    loadPoiList(true);
  }
  
  protected boolean isNeedTitleBar()
  {
    return true;
  }
  
  protected boolean isNeedLoadStatusView()
  {
    return true;
  }
  
  // Called from the load status view; it reloads with a loading dialog.
  public void onReload()
  {
    loadPoiList(true);
  }
  
  public void onBackPressed()
  {
    // Dismisses any loading dialog that loadPoiList opened before the activity closes.
    getDecorViewDelegate().dismissLoadingDialog();
    finish();
  }
  
  protected String getCustomerTitle()
  {
    return getString(R.string.sm_myshop_select_address_poi_title);
  }
  
  protected void onBackClick()
  {
    getDecorViewDelegate().dismissLoadingDialog();
    finish();
  }
  
  private void initHeaderView()
  {
    this.headerView = getLayoutInflater().inflate(R.layout.sm_view_poi_header, null);
    this.headerView.findViewById(R.id.poi_not_show_file).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The skip entry returns RESULT_OK with empty address and title in questionnaire mode, and
        // an Intent with no extras otherwise.
        if (fromQuestionnaire)
        {
          Intent intent = new Intent();
          intent.putExtra("address", "");
          intent.putExtra("title", "");
          setResult(RESULT_OK, intent);
        }
        else
        {
          Intent intent = new Intent();
          setResult(RESULT_OK, intent);
        }
        finish();
      }
    });
    this.headerView.findViewById(R.id.search_file).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        SendStatisticsLog.sendUserLog(R.string.flurry_020274, ((IUnitAccountService)Framework.service("unitAccount_service")).loadShopId(), null, new String[0]);
        
        Bundle args = new Bundle();
        args.putBoolean("fromQuestionnaire", fromQuestionnaire);
        // The city is null until a response has supplied ad_info.
        args.putString("city", addressPoi != null ? addressPoi.getCity() : null);
        String sbsService = "boostbus_service";
        ((IBoostbusService)Framework.service(sbsService)).openPageForResult(POIselectActivity.this, "SMPOISearchPage", args, 1000);
      }
    });
    this.selectFlagView = this.headerView.findViewById(R.id.poi_select_flag);
  }
  
  // Only the first page checks the location and may show a dialog; paging through onLoad passes
  // false.
  private void loadPoiList(boolean isShowLoadDialog)
  {
    if (this.state.pageIndex == 0)
    {
      if (this.location == null)
      {
        this.mainView.setVisibility(View.GONE);
        this.gpsErrorView.setVisibility(View.VISIBLE);
        return;
      }
      if (isShowLoadDialog) {
        getDecorViewDelegate().showLoadingDialog();
      }
      // Reset to 0 at the start of each first-page load and again after every response.
      this.loadHelper.setLoading(0);
    }
    requestPoiByLocation(this.location);
  }
  
  // Uses location only when no saved coordinates exist, so it must be non-null in that case.
  public void requestPoiByLocation(ILocation location)
  {
    Map<String, String> map = new HashMap();
    // A saved shop location takes precedence over the current device location
    String lng = WDPreferenceUtils.loadString(this, "sp_key_shop_loaction_longtitude", "");
    String lat = WDPreferenceUtils.loadString(this, "sp_key_shop_loaction_latitude", "");
    if ((!TextUtils.isEmpty(lng)) && (!TextUtils.isEmpty(lat)))
    {
      map.put("lng", lng);
      map.put("lat", lat);
    }
    else
    {
      map.put("lng", Double.toString(location.getLongitude()));
      map.put("lat", Double.toString(location.getLatitude()));
    }
    // Pages are numbered from 0, matching state.pageIndex.
    map.put("pageNum", Integer.toString(this.state.pageIndex));
    map.put("pageSize", Integer.toString(pageSize));
    // Success goes to showPoiResult; failure goes to onPoiRequestFailed with request code 1, the
    // only code used here.
    ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/service/getAddressListByGps"), map, new Callback.DefaultCommonCallback<POI>()
    {
      public void onSuccess(POI poi)
      {
        showPoiResult(poi);
      }
      
      public void onFail(IRequestError requestError)
      {
        onPoiRequestFailed(1, requestError);
      }
    });
  }
  
  // Hides the loading dialog and, on page 0, clears old items before the new ones are shown.
  private void showPoiResult(POI result)
  {
    try
    {
      getDecorViewDelegate().dismissLoadingDialog();
      this.mainView.setVisibility(View.VISIBLE);
      ArrayList<POIItem> list = null;
      if (result != null)
      {
        list = result.getList();
        this.addressPoi = result.getAd_info();
      }
      if (this.state.pageIndex == 0) {
        this.state.adapter.removeAllData();
      }
      this.loadHelper.setLoading(0);
      // A null or empty first page shows noPoiView, plus searchCityView when the response named a
      // city.
      if ((this.state.pageIndex == 0) && ((list == null) || (list.isEmpty())))
      {
        this.state.adapter.notifyDataSetChanged();
        this.mainView.setVisibility(View.GONE);
        this.noPoiView.setVisibility(View.VISIBLE);
        if ((this.addressPoi != null) && (!TextUtils.isEmpty(this.addressPoi.getCity()))) {
          this.searchCityView.setVisibility(View.VISIBLE);
        } else {
          this.searchCityView.setVisibility(View.GONE);
        }
      }
      else
      {
        // A short page, such as 7 of 20, is appended but pageIndex stays put, so a later onLoad
        // requests the same page; a full page of 20 moves page 0 to 1.
        if ((list != null) && (list.size() < pageSize))
        {
          this.loadHelper.setLoading(0);
          this.state.adapter.appendData(list);
        }
        else
        {
          this.loadHelper.setLoading(0);
          this.state.adapter.appendData(list);
          this.state.pageIndex += 1;
        }
        // Every non-empty response, later pages included, passes its first item to setFirstPoi.
        if ((list != null) && (!list.isEmpty())) {
          this.state.adapter.setFirstPoi(((POIItem)list.get(0)).getTitle(), ((POIItem)list.get(0)).getAddress());
        }
      }
    }
    catch (Exception e)
    {
      // Any exception while updating the views is passed to the shared handler, not thrown.
      WDBusinessUtils.dealWithException(e);
    }
  }
  
  private void onPoiRequestFailed(int requestCode, IRequestError requestError)
  {
    getDecorViewDelegate().dismissLoadingDialog();
    // Only a failed later page sets the load helper to -1; a failed first page leaves it alone.
    if ((requestCode == 1) && (this.state.pageIndex != 0)) {
      this.loadHelper.setLoading(-1);
    }
    // The second flag is false only for a failed first-page load of request code 1, and true for
    // all other cases.
    getDecorViewDelegate().showRequestError(true, (requestCode != 1) || (this.state.pageIndex != 0), requestError);
  }
  
  public void onLoad()
  {
    loadPoiList(false);
  }
  
  // A successful result from the search page (code 1000) becomes this activity's result unchanged;
  // other results are ignored.
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((resultCode == RESULT_OK) && (requestCode == 1000))
    {
      setResult(RESULT_OK, data);
      finish();
    }
  }
  
  // An inner class, so the adapter can take the activity as its context.
  public class PoiListState
  {
    public PoiListAdapter adapter = new PoiListAdapter(POIselectActivity.this);
    public int pageIndex = 0;
    
    public PoiListState() {}
  }
}
