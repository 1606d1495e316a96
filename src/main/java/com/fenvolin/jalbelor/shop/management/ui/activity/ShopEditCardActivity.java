/*
 * Lets a shop owner edit the shop card's logo, name and notice and the goods shown on it, next to
 * a live preview. onCreate binds the card info the shop manager service already holds. Each edit
 * either opens another page or submits a change. Results return through onActivityResult, which
 * uploads a cropped logo or merges picked goods ids, then calls submitShopUpdate. A successful
 * submit calls reloadCardInfo, which refetches and re-renders through bindCardInfo and
 * showCardInfo. A local broadcast sets needRefresh so onResume reloads after shop info changes
 * elsewhere, and the temp image fields survive recreation through the saved instance state.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.config.AppConfigKeys;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.ui.view.ShopManagerGoodsEditView;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.fenvolin.jalbelor.ui.widget.CardView;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopEditCardActivity extends BaseActivity{
	/**
	 * Last card info that rendered successfully; null until the first bind, and click handlers
	 * check it before acting.
	 */
	private ShopCardInfo cardInfo;
	private  CardView cardView;
	private ImageView shopLogoView;
	private ShopManagerGoodsEditView goodsEditView;
	/**
	 * Crop output destination, set by createTempImageFile; saved in the instance state so the crop
	 * result can still be read if the activity is recreated while the crop page is in front.
	 */
	private  Uri tempImageUri;
	private LoadingDialog loadingDialog;
	/**
	 * Temp file for the logo; its extension, width and height are filled in once a picked or
	 * cropped image has been decoded.
	 */
	private  ImgInfo tempImgInfo;
	/**
	 * Set by the receiver and cleared in onResume, so the reload runs when the screen is visible
	 * again rather than on every broadcast.
	 */
	private  boolean needRefresh = false;
	/**
	 * Path of the picked original image; used as a fallback when the cropped file cannot be
	 * decoded.
	 */
	private  String tempFilePath = null;
	
	/**
	 * uploadImage sends this same action, so this screen's own logo upload also marks it for a
	 * refresh on the next resume.
	 */
	private BroadcastReceiver shopInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.fenvolin.jalbelor.action.shopInfoHasChanged")) {
                needRefresh = true;
            }
        }
    };
    
    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_edit_shop_card_title);
    }
    
    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }
    
    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Restores the temp crop target and file so a recreated activity can still handle the crop
        // result.
        if(savedInstanceState != null){
            tempImageUri = (Uri) savedInstanceState.getParcelable("temp_image_uri");
            tempImgInfo = (ImgInfo) savedInstanceState.getSerializable("temp_file");
        }
		// The layout must be set before initViews looks up views, and views must exist before
		// bindCardInfo writes into them.
		setContentView(R.layout.sm_edit_shop_card_activity);
		initLoadingDialog();
		initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        // Registered on the application context; onDestroy unregisters it with that same context.
        WDLocalBroadcastUitl.registerReceiver(
                Framework.appContext(),
                shopInfoReceiver,
                intentFilter);

		// The service's cached info may be null, and bindCardInfo then requests it from the
		// network instead.
		IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
		ShopCardInfo shopCardInfo = shopManagerService.getShopCardInfo();
		bindCardInfo(shopCardInfo);
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("temp_image_uri", tempImageUri);
        outState.putSerializable("temp_file",tempImgInfo);
    }

	@Override
	protected void onResume() {
		// The flag is cleared before reloading so repeated resumes do not refetch, and the
		// service's shop info is refreshed along with the card.
		if (needRefresh) {
			needRefresh = false;
			reloadCardInfo();
			IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
			shopManagerService.updateShopInfo();
		}
		super.onResume();
	}
	
	//logo、name、notice事件处理
	private TextView shopNameView;
	private TextView shopNoticeView;
	private TextView loginTimeView;
	private TextView repurchaseRateView;
	/**
	 * Finds each editable row, wires its click action, and attaches the preview card and the goods
	 * editor.
	 */
	private void initViews(){
		//logo	
		View shopLogoViewWrapper = findViewById(R.id.shop_logo_view);
		shopLogoView = (ImageView)shopLogoViewWrapper.findViewById(R.id.shop_logo);
		shopLogoViewWrapper.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A new temp file is created on every logo tap, before the risk check, so one is
				// made even when the tap is then refused.
				createTempImageFile();
			    WDSystemUtils.hideInputMethod(ShopEditCardActivity.this, getCurrentFocus());
                // Without risk info the tap does nothing, so the logo cannot be edited until card
                // info has loaded.
                if (cardInfo == null || cardInfo.getRisk_info() == null) {
                    return;
                } 
                // A non-null risk item means logo editing is restricted; its reason is shown
                // instead of the picker. The picker result comes back as request 1357.
                RiskItem item = RiskItem.getRiskItem(RiskItem.RiskName.SHOP_LOGO.toString(),
                        cardInfo.getRisk_info().risk_info);
                if (item == null) {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putInt("max", 1);// 最大上传个数
                    dataBundle.putInt("mode", 0);// 选择模式
                    dataBundle.putBoolean("camera", true);// 开启相机功能
                    
                    IBoostbusService boostbusService = (IBoostbusService) Framework
                            .service("boostbus_service");
                    boostbusService.openPageForResult(ShopEditCardActivity.this, "ALAddImagePage",
                            dataBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            1357);
                } else {
                    WDToastUtils.show(ShopEditCardActivity.this, item.getReason());
                }
			}		
		});
		
		
		View shopNameWrapper = findViewById(R.id.shop_name_view);
		shopNameView = (TextView)shopNameWrapper.findViewById(R.id.shop_name);
		shopNameWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
	            // Same rule as the logo: nothing happens until risk info exists, and a matching
	            // risk item blocks editing with a toast.
	            if (cardInfo == null || cardInfo.getRisk_info() == null) {
	                return;
	            }
	            RiskItem item = RiskItem.getRiskItem(RiskItem.RiskName.SHOP_NAME.toString(),
	                    cardInfo.getRisk_info().risk_info);
	            if (item == null) {
	                openEditContentPage("name");
	            } else {
	                WDToastUtils.show(ShopEditCardActivity.this, item.getReason());
	            }
			}
		});
		
		
		View shopNoticeWrapper = findViewById(R.id.shop_notice_view);
		shopNoticeView = (TextView)shopNoticeWrapper.findViewById(R.id.shop_notice);
		shopNoticeWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The notice has no risk check; it only needs card info to be loaded.
				if(cardInfo!=null){
					openEditContentPage("notify");
				}
			}
		});
		
		
		View loginTimeWrapper = findViewById(R.id.shop_login_time_view);
		loginTimeView = (TextView)loginTimeWrapper.findViewById(R.id.shop_login_time);
		loginTimeWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SendStatisticsLog.sendUserLog(R.string.flurry_020416, null, null);
				// The target page comes from app config, and the built-in default is used when no
				// config value is set.
				String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://pages.example/gaia/6146/318e6e7f.html", "h5", "url","reportJumpUrl");

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                WDWebPageHelper.openWebPage(getApplicationContext(), bundle);
			}
		});
			
		
		View repurchaseRateViewWrapper = findViewById(R.id.shop_repurchase_rate_view);
		repurchaseRateView = (TextView)repurchaseRateViewWrapper.findViewById(R.id.shop_repurchase_rate);
		repurchaseRateViewWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SendStatisticsLog.sendUserLog(R.string.flurry_020413, null, null);

                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sm_myshop_repurchase_rate));
                bundle.putString("url", AppConfigKeys.getBaseUrl() + "p5/app/pages/repurchase/index.php  ");
                WDWebPageHelper.openWebPage(getApplicationContext(), bundle);
			}
		});
	
		
		
		//卡片内容
		cardView = new CardView.Builder(ShopEditCardActivity.this).withDefaultGoodsHolder(true).hideTitle(true).build();
		FrameLayout cardViewWrapper = (FrameLayout)findViewById(R.id.shop_card_content);
		cardViewWrapper.addView(cardView);
		
		goodsEditView = (ShopManagerGoodsEditView)findViewById(R.id.shop_edit_card_goods_img);
		// Adding goods opens the goods picker; removing one submits the card's list without that
		// item.
		goodsEditView.setOnAddOrRemoveGoodsListener(new ShopManagerGoodsEditView.OnAddOrRemoveGoodsListener() {
			@Override
			public void onAddGoods() {
				SendStatisticsLog.sendUserLog(R.string.flurry_020411, null, null);
				openSelectGoodsPage();
			}
			
			@Override
			public void onRemoveGoods(GoodsCardItem item) {
				SendStatisticsLog.sendUserLog(R.string.flurry_020412, null, null);
				removeGoodsFromCard(item);
			}
		});
	}
	

	/**
	 * Sends the whole current list minus the removed id as card_item_list. For example, items a, b
	 * and c with b removed send ["a","c"]. If no card info is loaded, it reloads instead. A null
	 * item list returns early, before the loading dialog appears.
	 */
	private void removeGoodsFromCard(GoodsCardItem removeItem){
		if(cardInfo==null 
				||cardInfo.getShop_getCardItemByShopId()==null){
			reloadCardInfo();
		}else{
			List<GoodsCardItem> items = cardInfo.getShop_getCardItemByShopId().getCard_item_list();
			if(items==null){
				return;
			}
			JSONArray array = new JSONArray();
			
			for (GoodsCardItem item : items) {
				if(!item.getItem_id().equals(removeItem.getItem_id())){
					array.put(item.getItem_id());
				}
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("card_item_list", array.toString());
			submitShopUpdate(map);	
		}
		// The dialog is dismissed by reloadCardInfo's callbacks, or by submitShopUpdate's onFail.
		getDecorViewDelegate().showLoadingDialog();
	}
	
	/**
	 * Opens the goods picker only while the card holds fewer than four items; with four or more,
	 * nothing happens. The ids already on the card are passed as disable_items, and the result
	 * returns as request 1360.
	 */
	private void openSelectGoodsPage(){
		if(cardInfo!=null 
				&& cardInfo.getShop_getCardItemByShopId()!=null){	
			List<GoodsCardItem> items = cardInfo.getShop_getCardItemByShopId().getCard_item_list();
			if(items == null){
				return;
			}
			if(items.size()<4){
				Bundle bundle = new Bundle();
				bundle.putString("select_mode","0");
				JSONArray array = new JSONArray();
				for (int i = 0; i < items.size(); i++) {
					array.put(items.get(i).getItem_id());
				}
				bundle.putString("disable_items",array.toString());
				IBoostbusService boostbusService = (IBoostbusService)Framework.service("boostbus_service");
				boostbusService.openPageForResult(ShopEditCardActivity.this,
						"GMSelectGoodsPage", bundle, 
						Intent.FLAG_ACTIVITY_CLEAR_TOP,
						1360);
			}
		}
	}
	
	/**
	 * Merges the picked ids into the current card ids, keeping order and skipping duplicates, then
	 * submits the full list. Example: card a, b and picks b, c give ["a","b","c"]. The duplicate
	 * check scans the growing array, so a repeated pick is added only once. A null or empty pick
	 * does nothing, and no dialog is shown.
	 */
	private void addGoodsToCard(List<String> newGoodsIdList){
		if(newGoodsIdList!=null && !newGoodsIdList.isEmpty()){
			if(cardInfo==null 
					||cardInfo.getShop_getCardItemByShopId()==null){
				reloadCardInfo();
			}else{
				List<GoodsCardItem> cardItems = cardInfo.getShop_getCardItemByShopId().getCard_item_list();
				
				JSONArray array = new JSONArray();	
				if(!(cardItems==null || cardItems.isEmpty())){
					for (GoodsCardItem item : cardItems) {
						array.put(item.getItem_id());
					}
				}
				
				for (int i = 0; i < newGoodsIdList.size(); i++) {
					boolean sameWithOld = false;
					for (int j = 0; j < array.length(); j++) {
						if(newGoodsIdList.get(i).equals(array.optString(j))){
							sameWithOld = true;
							break;
						}
					}
					if(!sameWithOld){
						array.put(newGoodsIdList.get(i));
					}
				}
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("card_item_list", array.toString());
				submitShopUpdate(map);	
			}
			getDecorViewDelegate().showLoadingDialog();
		}
	}
	

	
	/**
	 * Builds the upload progress dialog; a first back press while it is shown finishes the whole
	 * activity.
	 */
	private void initLoadingDialog(){
		loadingDialog = new LoadingDialog(this, getString(R.string.sm_myshop_uploading_img));
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回键监控事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                    return true;
                }
                return false;
			}
		});
		
	}
	
	/**
	 * A non-null result is stored and rendered; a null one triggers a network reload. Any
	 * Throwable raised while rendering is handed to dealWithException and does not crash the
	 * screen.
	 */
	private void bindCardInfo(ShopCardInfo cardInfo) {
	    try {
            if (cardInfo != null) {
                this.cardInfo = cardInfo;
                showCardInfo();
            } else {
                reloadCardInfo();
            }
        } catch (Throwable e) {
            WDBusinessUtils.dealWithException(e);
        }
		
	   
	}
	
	/**
	 * The edit rows show getShop_logo, getShop_name and getNote, while the preview card is filled
	 * from the getBefore_ fields in showCardPreview.
	 */
	private void showCardInfo(){
		if(cardInfo.getShop_service_getInfo()!=null){
			//logo
			String url = cardInfo.getShop_service_getInfo().getShop_logo();
			IImageService mImageService = (IImageService) Framework.service("image_service");
			mImageService.with(this)
					.decodeFormat(Format.RGB_565)
					.load(url).into(shopLogoView);
			
			//名称
			String name = cardInfo.getShop_service_getInfo().getShop_name();
			// An empty name or notice shows the no-content placeholder instead of a blank row.
			if(!TextUtils.isEmpty(name)){
				shopNameView.setText(name);
			}else{
				shopNameView.setText(getString(R.string.sm_myshop_edit_shop_no_content));
			}
			//公告
			String notice = cardInfo.getShop_service_getInfo().getNote();
			if(TextUtils.isEmpty(notice)){
				shopNoticeView.setText(getString(R.string.sm_myshop_edit_shop_no_content));
			}else{
				shopNoticeView.setText(notice);
			}		
		}
		//最近登录
		if(!TextUtils.isEmpty(cardInfo.getLast_active_time())){
			loginTimeView.setText(cardInfo.getLast_active_time());		
		}
		//回头率
		if(cardInfo.getShop_base_getCateRepurchaseInfo()!=null){
			String repurchase = cardInfo.getShop_base_getCateRepurchaseInfo().getRepurchase_rate();
			if(!TextUtils.isEmpty(repurchase)){
				// Formats the rate to two decimals plus a percent sign: "12.5" becomes "12.50%",
				// and a zero rate shows as an empty string. A non-numeric rate throws here, and
				// bindCardInfo's catch then skips the preview and the goods editor.
				Double double1 = Double.parseDouble(repurchase);
				DecimalFormat form = new DecimalFormat("0.00");
				repurchase = double1 == 0.0 ? "" : String.format("%s%%", form.format(double1));
				repurchaseRateView.setText(repurchase);
			}
		}	

		//内容预览
		showCardPreview(cardInfo);	
		//商品编辑框
		goodsEditView.setGoodsCardInfo(cardInfo);
	}
	
	
	
	/**
	 * Fills the preview card. Logo, name and notice are set only when service info exists, while
	 * the login time is always passed on, even when null.
	 */
	private void showCardPreview(ShopCardInfo info){
		if(info!=null){
			if(info.getShop_service_getInfo()!=null){
				//logo
				String logoUrl = info.getShop_service_getInfo().getBefore_shop_logo();
				cardView.setShopIcon(logoUrl);
				//名称
				String shopName = info.getShop_service_getInfo().getBefore_shop_name();
				cardView.setShopName(shopName);
				//公告
				String shopNotify = info.getShop_service_getInfo().getBefore_note();	
				cardView.setAnnouncement(shopNotify);;
			}

			
			//最近登录
			cardView.setLoginTime(info.getLast_active_time());
			
			//moreInfo
			if(info.getShop_service_getInfo()!=null
					&& info.getShop_service_getInfo().getCollect_count()!=null){
				String collectNum = info.getShop_service_getInfo().getCollect_count();	
				cardView.setAttention(collectNum);
			}
			
			if(info.getShop_base_getCateRepurchaseInfo()!=null
					&& !TextUtils.isEmpty(info.getShop_base_getCateRepurchaseInfo().getRepurchase_rate())){			
				Double double1 =  Double.parseDouble(info.getShop_base_getCateRepurchaseInfo().getRepurchase_rate());
				DecimalFormat form = new DecimalFormat("0.00"); 
				// Same rate formatting as the edit row but with a label prefix, so "8" shows as
				// the prefix followed by "8.00%".
				String repurchase = double1 == 0.0 ? "" : String.format("回头率%s%%", form.format(double1));
				cardView.setRepurchase(repurchase);
			}

			
			//卡片商品展示
			if(info.getShop_getCardItemByShopId()!=null
					&&info.getShop_getCardItemByShopId().getCard_item_list()!=null){
				ArrayList<String> urls = new ArrayList<String>();
				for(int i=0; i<info.getShop_getCardItemByShopId().getCard_item_list().size(); i++){
					urls.add(info.getShop_getCardItemByShopId().getCard_item_list().get(i).getItem_head());
				}
				cardView.setGoodsShowBar(urls);
			}else{
				cardView.setGoodsShowBar(null);
			}	
		}
	}
	/**
	 * Only RESULT_OK results are handled: 1357 is the image picker, 1359 the crop, 1360 the goods
	 * picker. Other codes reach super only when the result is OK.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            try {
                // Reads the crop output at tempImageUri; if it cannot be decoded, the original
                // picked file at tempFilePath is tried.
                if(requestCode == 1359 ){
                	Bitmap bitmapTmp = null;
                	if(tempImageUri != null) {
                		bitmapTmp = BitmapFactory.decodeFile(tempImageUri.getPath());
                	} 
                	if(bitmapTmp != null) {
                        shopLogoView.setImageBitmap(bitmapTmp);
                        // Size is stored as strings, and a fresh ImgInfo copy is uploaded under
                        // the "shop_logo" field.
                        tempImgInfo.mExt = "jpg";
                        tempImgInfo.mWidth = Integer.toString(bitmapTmp.getWidth());
                        tempImgInfo.mHeight = Integer.toString(bitmapTmp.getHeight());
                        
                        ImgInfo img = new ImgInfo();
                        img.mExt = tempImgInfo.mExt;
                        img.mFile = tempImgInfo.mFile;
                        img.mWidth = tempImgInfo.mWidth;
                        img.mHeight = tempImgInfo.mHeight;
	        		    uploadImage(img,"shop_logo");
                	} else if(!TextUtils.isEmpty(tempFilePath)) {
                	    // 裁剪结果不可用时改用原图
        		        Bitmap bitmap = BitmapFactory.decodeFile(tempFilePath);
        		        if(bitmap != null) {
        		            shopLogoView.setImageBitmap(bitmap);
                            // In the fallback, tempImgInfo is pointed at the original picked file,
                            // so that file is what gets uploaded.
                            tempImgInfo.mFile = new File(tempFilePath);
                            tempImgInfo.mExt = "jpg";
                            tempImgInfo.mWidth = Integer.toString(bitmap.getWidth());
                            tempImgInfo.mHeight = Integer.toString(bitmap.getHeight());
                            
                            ImgInfo img = new ImgInfo();
                            img.mExt = tempImgInfo.mExt;
                            img.mFile = tempImgInfo.mFile;
                            img.mWidth = tempImgInfo.mWidth;
                            img.mHeight = tempImgInfo.mHeight;
	        		        uploadImage(img,"shop_logo");
        		        }
                	}
                }else if(requestCode == 1357){
                    // The picker returns image paths under "imgs", and only the first one is used.
                    ArrayList<String> list = data.getStringArrayListExtra("imgs");
                    if(list != null){
                       try {
                           if (list.isEmpty()) {
                                return;
                            }
                            tempFilePath = list.get(0);
                            // With an SD card ready, the image goes to the crop page at a 250 by
                            // 250 aspect, writing into tempImageUri, with the result as request
                            // 1359. Otherwise createFormatBmp makes a 250 by 250 version for
                            // display, while the file uploaded is the original at tempFilePath.
                            if(WDDeviceUtils.isSdcardReady()) {
                                Uri source = Uri.fromFile(new File(list.get(0)));
                                startCrop(source, 250, 250, tempImageUri, 1359);
                            } else {
                                String imgPath = WDImageUtils.createFormatBmp(tempFilePath, 250, 250);
                                if (!TextUtils.isEmpty(imgPath)) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                                    
                                    if(bitmap != null) {
                                        shopLogoView.setImageBitmap(bitmap);
                                        ImgInfo img = new ImgInfo();
                                        img.mExt = "jpg";
                                        img.mFile = new File(tempFilePath);
                                        img.mWidth = Integer.toString(bitmap.getWidth());
                                        img.mHeight = Integer.toString(bitmap.getHeight());
                                        uploadImage(img,"shop_logo");
                                    }
                                } 
                            }

                        }catch (ActivityNotFoundException e){
                           if(!list.isEmpty()){
                        	    Bitmap bitmap = BitmapFactory.decodeFile(list.get(0));
                                if(bitmap != null) {
                                    shopLogoView.setImageBitmap(bitmap);
                                    tempImgInfo.mExt = "jpg";
                                    tempImgInfo.mWidth = Integer.toString(bitmap.getWidth());
                                    tempImgInfo.mHeight = Integer.toString(bitmap.getHeight());
                                    
                                    ImgInfo img = new ImgInfo();
                                    img.mExt = tempImgInfo.mExt;
                                    img.mFile = tempImgInfo.mFile;
                                    img.mWidth = tempImgInfo.mWidth;
                                    img.mHeight = tempImgInfo.mHeight;
                                    
                                    uploadImage(img,"shop_logo");
                                }
                                
                            }
                           WDBusinessUtils.dealWithException(e);

                        } catch (Exception e) {
                            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                            WDBusinessUtils.dealWithException(e);
                        }
                    }
                } else if (requestCode == 1360){
                	// The picker's "data" is either a JSON array of objects or a single object,
                	// and "itemID" is read from each. '[{"itemID":"1"},{"itemID":"2"}]' gives ids
                	// 1 and 2. Any other shape gives an empty list, which addGoodsToCard ignores.
                	try {
                		List<String> goodsIds = new ArrayList<String>();
                		String itemIds = data.getStringExtra("data");
                		if(!TextUtils.isEmpty(itemIds)){
                			if(itemIds.startsWith("[")){//数组
                				JSONArray array = new JSONArray(itemIds);
                				for (int i = 0; i < array.length(); i++) {
                					goodsIds.add(array.getJSONObject(i).getString("itemID"));
								}
                				
                			}else if(itemIds.startsWith("{")){//对象
                				JSONObject obj1 = new JSONObject(itemIds);
                				goodsIds.add(obj1.getString("itemID"));
                			}
                			addGoodsToCard(goodsIds);
                		}

					} catch (Exception e) {
						WDBusinessUtils.dealWithException(e);
					}
                }else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
            
        }
    }
	
	/**
	 * Always returns true. If createTempFile throws, tempImgInfo has already been replaced while
	 * tempImageUri keeps its earlier value.
	 */
	public boolean createTempImageFile() {

		try {
			tempImgInfo = new ImgInfo();
			tempImgInfo.mFile = WDBusinessUtils.createTempFile();
			tempImageUri = Uri.fromFile(tempImgInfo.mFile);
		} catch (Exception e) {
			WDBusinessUtils.dealWithException(e);
		}
		return true;
	}
	
	/**
	 * "from" tells the edit page which field to edit, "name" or "notify". No result comes back
	 * here, so this screen refreshes on resume only if the shop-info broadcast arrived in the
	 * meantime.
	 */
	protected void openEditContentPage(String from) {
		Bundle bundle = new Bundle();
		bundle.putString("from", from);

		IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
		boostbusService.openPage(ShopEditCardActivity.this, "SMEditContentPage", bundle);
	}
	
	/**
	 * The receiver field is nulled on success and on failure, so a later call does not try to
	 * unregister it again.
	 */
	@Override
	protected void onDestroy() {
		try {
			if(shopInfoReceiver!=null){
				WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), shopInfoReceiver);
				shopInfoReceiver = null;
			}
		} catch (Exception e) {
			shopInfoReceiver = null;
			WDBusinessUtils.dealWithException(e);
		}
		super.onDestroy();
	}
	
    /**
     * The crop page keeps the given width to height ratio and writes its output to desc; the
     * result arrives with requestCode.
     */
    public void startCrop(Uri source, int nWidth, int nHeight, Uri desc, int requestCode) {
        Crop.of(source, desc).withAspect(nWidth,nHeight).start(this, requestCode);
    }
    
    /**
     * Shows the upload dialog, and it stays up through the submit. On success the returned url is
     * saved under key, then the shop-info broadcast is sent. On failure the dialog closes and a
     * network error toast appears.
     */
    public void uploadImage(final ImgInfo imgInfo,final String key){
		getDecorViewDelegate().showLoadingDialog(getString(R.string.sm_myshop_uploading_img));
		ImageUploadUtil.uploadImage(this, imgInfo.mFile.toString(), new ImageUploadUtil.ImageUploadCallback() {
					@Override
					public void onSuccess(String from, String url, String extra) {
						
						Map<String, String> map = new HashMap<String, String>();
						map.put(key, url);
						submitShopUpdate(map);
						Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
						WDLocalBroadcastUitl.sendBroadcast(ShopEditCardActivity.this, intent);
					}
					@Override
					public void onFail(String from, Throwable error) {
						getDecorViewDelegate().dismissLoadingDialog();
						WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_error_net_fail);
					}
		});	
	}
    
    /**
     * Adds shop_id and wduss from account storage to the caller's map, using empty strings when
     * they are missing, and sends an encrypted async update. Success reloads the card, and the
     * reload closes the loading dialog. Failure closes it and shows the server message.
     */
    private void submitShopUpdate(Map<String, String> map){    
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT); 
        String wdut = sharedStorage.getString("sp_key_unit_account_shopId", "");
        map.put("shop_id", wdut);
        String wduss = sharedStorage.getString("sp_key_unit_account_wduss", "");
        map.put("wduss", wduss);
        
		ApiExecManager.getInstance().asyncEncryptRequest(
                    ApiUrl.createUrl("wd/shop/base/update"), 
                    map,
                    "1.1.0", 
                    new Callback.CommonCallback<JSONObject>() {
				@Override
				public void onSuccess(JSONObject result) {
		    		reloadCardInfo();
				}
				@Override
                public void onFail(IRequestError error) {
				    getDecorViewDelegate().dismissLoadingDialog();
                    WDToastUtils.show(Framework.appContext(),error.getErrorMsg());
                }
                @Override
                public void onFinished() {
                    
                }
                @Override
                public void onCancel() {
                    
                }
            });
	}
	
	/**
	 * Fetches fresh card info through the service. Both outcomes close the loading dialog, and
	 * success re-renders through bindCardInfo.
	 */
	private void reloadCardInfo(){
		IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
		shopManagerService.updateShopCardInfo(new Callback.CommonCallback<ShopCardInfo>() {
		    @Override
		    public void onSuccess(ShopCardInfo result) {
		        getDecorViewDelegate().dismissLoadingDialog();
		        bindCardInfo(result);
		    }
		    
		    @Override
		    public void onFail(IRequestError error) {
		        getDecorViewDelegate().dismissLoadingDialog();
		        WDToastUtils.show(Framework.appContext(), error.getErrorMsg());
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
