/*
 * Lets a user create a shop by entering a name, optionally picking a logo and an invite code, and
 * choosing one of three shop types before sending the creation request. The Next button is enabled
 * only while the name field has text. next() checks a non-empty invite code with the server first,
 * then addShop() either uploads the local logo through ImageUploadUtil or creates the shop
 * directly. The upload result comes back on the main thread through UploadHandler, which calls
 * updateShopInfo() to send the creation request with the uploaded URL. The private addShop
 * overload picks one of four server calls from the from extra and selectedType. Picking a logo
 * runs from the Piston chooser, then an optional crop into tempDstImageUri, and ends in
 * onActivityResult, which stores mLocalImagePath.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.fenvolin.android.lib.wdutils.WDDeviceUtils
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.lib.log.LoggerFactory
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.activity.Crop
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.ImageUploadUtil
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.base.util.WDImageUtils
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.util.ReportLog
import com.fenvolin.jalbelor.shop.management.service.ShopService
import com.qualator.framework.Framework
import com.qualator.lib.piston.Piston

import java.io.File
import java.lang.ref.WeakReference

import org.json.JSONObject

class NewAddShopActivity : BaseCompatActivity() {

    /**
     * Trimmed name captured when the user submits; updateShopInfo reuses it after an upload, so
     * the name sent is the one from that moment, not any later edit.
     */
    private var mShopName: String? = null
    /**
     * Local logo file, replaced by the cropped or downscaled path when one exists; a non-empty
     * value makes addShop() upload before creating the shop.
     */
    private var mLocalImagePath: String? = null
    /**
     * Time of the last back press that showed the warning toast; starting at 0 means the first
     * press always shows the toast.
     */
    private var firstTime: Long = 0
    /**
     * Set from the upload callback's big-image URL. It stays empty when no image was uploaded, and
     * firstAddShop then leaves the img key out.
     */
    private var mImageUrl = ""

    @BindView(R.id.add_shop_name_edit)
    lateinit var mName: EditText
    @BindView(R.id.add_shop_next)
    lateinit var mNext: Button

    /**
     * Crop destination, made fresh on each icon tap; if making the temp file throws, it keeps its
     * earlier value, which is null before the first success.
     */
    private var tempDstImageUri: Uri? = null
    /**
     * Holds the activity only weakly; onDestroy clears its queue.
     */
    private val mUploadHandler = UploadHandler(this)
    /**
     * From the launching intent; the value "select" changes the back key, the navigation icon, the
     * options menu and which creation APIs are called.
     */
    private var from: String? = null
    private val logger = LoggerFactory.getLogger("SMShopCreationPage")
    /**
     * Defaults to single shop and is changed only by the type dialog; a value outside the three
     * constants makes addShop hide loading and show a toast.
     */
    private var selectedType: Int? = TYPE_SELECTED_SINGLE_SHOP

    /**
     * Blocks repeat submits on the no-image path until handleSuccess, handleFirstSuccess or
     * handleRequestError resets it.
     */
    private var isClick: Boolean = false
    private val addshopLogger = LoggerFactory.getLogger("create_shop")

    protected fun canBackHomePage(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before initView() because initView branches on it.
        from = intent.getStringExtra("from")

        initView()

        SendStatisticsLog.sendExposureLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101966, null, null)

        addshopLogger.du("create_shop", "success")

        // The type row opens ShopTypeDialog preset to the current type; a choice stores the type,
        // updates the label and closes the dialog.
        findViewById<RelativeLayout>(R.id.add_shop_type_view).setOnClickListener {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101023, null, null)
            val shopTypeDialog = ShopTypeDialog.ShopTypeDialogBuilder(this@NewAddShopActivity)
                    .setListener(object : ShopTypeDialog.ShopTypeListener {
                        override fun onTypeSelected(type: Int, dialog: ShopTypeDialog) {
                            selectedType = type
                            when (selectedType) {
                                TYPE_SELECTED_CHAIN_STORE ->
                                    findViewById<TextView>(R.id.add_shop_type_name).setText("")
                                TYPE_SELECTED_ATTEND_SHOP ->
                                    findViewById<TextView>(R.id.add_shop_type_name).setText("")
                                else -> //单店模式，其他取值也按单店处理
                                    findViewById<TextView>(R.id.add_shop_type_name).setText("")
                            }
                            dialog.dismiss()
                        }
                    })
                    .setShopType(selectedType)
                    .create()
            // create() is typed as nullable here, so show() is skipped if no dialog comes back.
            shopTypeDialog?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        ReportLog.reportPageView("")
    }

    override fun onDestroy() {
        // Drops any queued upload result so it is not handled after the screen is gone.
        mUploadHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Any non-OK result is ignored, a cancelled crop included; mLocalImagePath then still holds
     * the uncropped pick, and that file is what gets uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_ADD_IMG -> try {
                // Only the first chosen path is used.
                var paths = Piston.forChoosePath(data)
                if (paths == null || paths.isEmpty()) {
                    return
                }
                val path = paths[0] as String
                mLocalImagePath = path

                // With storage ready the pick goes to the cropper, which writes into
                // tempDstImageUri. Otherwise the image is scaled to 250x250 and shown at once.
                if (WDDeviceUtils.isSdcardReady()) {
                    val srcUri = Uri.fromFile(File(path))
                    if (tempDstImageUri != null) {
                        // The two 250s only set a square aspect for Crop.
                        cropImage(srcUri, 250, 250, REQUEST_CROP_BIG_IMAGE, tempDstImageUri!!)
                    }
                } else {
                    val smallPath = WDImageUtils.createFormatBmp(path, 250, 250)
                    if (!TextUtils.isEmpty(smallPath)) {
                        setShopLogoImage(smallPath)
                        mLocalImagePath = smallPath
                    }
                }
            } catch (e: Exception) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad)
                WDBusinessUtils.dealWithException(e)
            }

            6709 ->
                //crop图片结束
                if (tempDstImageUri != null && !TextUtils.isEmpty(tempDstImageUri!!.path)) {
                    setShopLogoImage(tempDstImageUri!!.path!!)
                    mLocalImagePath = tempDstImageUri!!.path
                } else {
                    if (!TextUtils.isEmpty(mLocalImagePath)) {
                        setShopLogoImage(mLocalImagePath!!)
                    }
                }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In "select" mode back behaves normally. Otherwise a first back press (repeatCount 0, so
     * holding the key doesn't count) goes to exitWDProcess.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ("select" == from) {
            return super.onKeyDown(keyCode, event)
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return exitWDProcess()
        }

        return super.onKeyDown(keyCode, event)

    }

    /**
     * Needs from set and mName and mNext bound before it runs.
     */
    fun initView() {
        if ("select" != from) {
            topbar?.setNavigationIcon(null as Drawable?)
        }

        // Any touch on the root hides the keyboard; returning false lets the touch carry on to
        // other handlers.
        findViewById<LinearLayout>(R.id.add_shop_main).setOnTouchListener { v, event ->
            WDSystemUtils.hideInputMethod(this@NewAddShopActivity, mName)
            false
        }

        // Names are capped at 30 characters as typed.
        mName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))

        mName.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val name = s.toString()
                    // A name of only spaces still enables Next, but addShop() trims it to empty
                    // and shows the empty-name toast.
                    mNext.isEnabled = !name.isEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Starts disabled until the first edit.
        mNext.isEnabled = false

        // A missing config value falls back to "0", so the invite row is hidden unless the switch
        // is set to something else.
        if (AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "0", "invite", "invite_verify", "switch") == "0") {
            val inviteView = findViewById<LinearLayout>(R.id.add_shop_invite_view)
            inviteView.visibility = View.GONE
        } else {
            val inviteView = findViewById<LinearLayout>(R.id.add_shop_invite_view)
            inviteView.visibility = View.VISIBLE
        }
        val input = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "", "invite", "invite_verify", "inviteHint")
        findViewById<EditText>(R.id.add_shop_invite_edit).hint = input

    }

    /**
     * Double-press exit. With firstTime 0, a press at t=10000 gives 10000 > 2000, so it shows the
     * toast and sets firstTime=10000. A press at 11500 gives 1500, so the process is killed. It
     * returns true to consume the key.
     */
    private fun exitWDProcess(): Boolean {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_repress_back)
            firstTime = secondTime
            return true
        } else {
            //关闭进程
            WDSystemUtils.killProcess()
        }
        return true
    }

    /**
     * Outside "select" mode the menu is replaced by one always-shown item that logs out; returning
     * false leaves further handling to the system.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if ("select" != from) {
            menu?.clear()
            val item = menu?.add("")
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item?.setOnMenuItemClickListener {
                ShopService.getAccountService().dealwithLogout()
                false
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    @OnClick(R.id.add_shop_icon)
    fun addImageClick() {
        // The temp file is made before the chooser opens so the crop has a destination when the
        // result arrives.
        createTempImageFile()
        WDSystemUtils.hideInputMethod(this, currentFocus)
        // Camera and avatar mode on; the result arrives in onActivityResult under
        // REQUEST_CODE_ADD_IMG.
        Piston.from(this).choose().avatarMode(true).withCamera(true).forResult(REQUEST_CODE_ADD_IMG)
    }

    @OnClick(R.id.add_shop_check_explain)
    fun checkExplainClick() {
        findViewById<TextView>(R.id.add_shop_guarantee_explain).visibility = View.VISIBLE
        findViewById<TextView>(R.id.add_shop_check_explain).visibility = View.GONE
    }

    @OnClick(R.id.add_shop_next)
    fun next() {
        val inviteView = findViewById<EditText>(R.id.add_shop_invite_edit)
        if (!TextUtils.isEmpty(inviteView.text.toString())) {
            checkInviteCode()
        } else {
            addShop()
        }
    }

    /**
     * Always returns true; a failure is only passed to dealWithException.
     */
    private fun createTempImageFile(): Boolean {
        try {
            val file = WDBusinessUtils.createTempFile()
            tempDstImageUri = Uri.fromFile(file)
        } catch (e: Exception) {
            WDBusinessUtils.dealWithException(e)
        }

        return true
    }

    private fun setShopLogoImage(path: String) {
        // isDestroyed exists only from API 17, so older devices are checked only with isFinishing
        // before loading into the view.
        if (!isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed)) {
            ShopService.getImageLoader().with(this).load(path).into(findViewById<ImageView>(R.id.add_shop_icon))
        }
    }

    private fun cropImage(sourceUri: Uri, outputX: Int, outputY: Int, requestCode: Int, outPutUri: Uri) {
        Crop.of(sourceUri, outPutUri)
                .withAspect(outputX, outputY)
                .start(this)
    }

    /**
     * With a logo, creation waits until the upload finishes and UploadHandler calls
     * updateShopInfo. Without one it sends the request directly, behind the isClick guard.
     */
    fun addShop() {
        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101967_click, null, null)
        this.mShopName = mName.text.toString().trim()

        if (!TextUtils.isEmpty(this.mShopName)) {
            WDSystemUtils.hideInputMethod(this, mName)
            //先上传图片,再更新店名
            if (!TextUtils.isEmpty(mLocalImagePath)) {
                startUploadImage(mLocalImagePath!!)
            } else {//没有图片时直接更新店名
                if (!isClick) {
                    isClick = true
                    showLoading(R.string.sm_myshop_loading)
                    if (mShopName != null) {
                        addShop(mShopName!!, (findViewById<CheckBox>(R.id.add_shop_open_check_box)).isChecked, mImageUrl)
                    }
                }
            }
        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_shop_name_empty)
        }
    }

    /**
     * Sends the creation request. "select" mode uses the multi-create APIs, which return an id and
     * switch the login. Otherwise it uses first-creation APIs that finish the guide and open home.
     * Single and attend shops share one request, which adds specialType 7 for attend.
     */
    private fun addShop(shopName: String, guarantee: Boolean, imageUrl: String) {
        ReportLog.reportEvent("shop.base.add", "start")

        showLoading()
        if ("select" == from) {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101939, null, null, "")
            when (selectedType) {
                TYPE_SELECTED_SINGLE_SHOP -> selectAddShop(shopName, guarantee, imageUrl)
                TYPE_SELECTED_ATTEND_SHOP -> selectAddShop(shopName, guarantee, imageUrl)
                TYPE_SELECTED_CHAIN_STORE -> selectChainAddShop(shopName, guarantee, imageUrl)
                else -> { //非法参数
                    hideLoading()
                    showToast("")
                }
            }
        } else {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101939, null, null, "")

            when (selectedType) {
                TYPE_SELECTED_SINGLE_SHOP, TYPE_SELECTED_ATTEND_SHOP -> firstAddShop(shopName, guarantee, imageUrl)
                TYPE_SELECTED_CHAIN_STORE -> firstChainAddShop(shopName, guarantee, imageUrl)
                else -> { //非法参数
                    hideLoading()
                    showToast("")
                }
            }

        }
    }

    /**
     * Multi-create for single or attend shops; the success body is parsed as JSON and its shopId
     * goes to handleSuccess.
     */
    private fun selectAddShop(shopName: String, guarantee: Boolean, imageUrl: String) {
        val map = HashMap<String, Any>()
        map["shopName"] = shopName
        map["shopLogo"] = imageUrl
        if (selectedType != null && selectedType == TYPE_SELECTED_ATTEND_SHOP) {
            map["specialType"] = 7
        }
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.mutiAddShop", "1.0", map, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String) {
                hideLoading()
                val data = JSON.parseObject(result)
                // A missing shopId gives null, so handleSuccess skips the login switch.
                val shopId = data.getString("shopId")
                handleSuccess(shopId)
            }

            override fun onFail(requestError: IRequestError) {
                hideLoading()
                handleRequestError(requestError)
            }
        })
    }

    /**
     * Chain-store multi-create; the new id is read from masterShopId.
     */
    private fun selectChainAddShop(shopName: String, guarantee: Boolean, imageUrl: String) {
        val map = HashMap<String, Any>()
        map["shopName"] = shopName
        map["shopLogo"] = imageUrl
        ApiExecManager.getInstance().asyncThorRequest("chainstore", "mastershopmanage.mutiCreate", "1.0", map, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String) {
                hideLoading()
                val data = JSON.parseObject(result)
                val shopId = data.getString("masterShopId")
                handleSuccess(shopId)
            }

            override fun onFail(requestError: IRequestError) {
                hideLoading()
                handleRequestError(requestError)
            }
        })
    }

    /**
     * Chain-store first creation; the success body is not read, and handleFirstSuccess hides
     * loading.
     */
    private fun firstChainAddShop(shopName: String, guarantee: Boolean, imageUrl: String) {
        val map = HashMap<String, Any>()
        map["shopName"] = shopName
        map["shopLogo"] = imageUrl
        ApiExecManager.getInstance().asyncThorRequest("chainstore", "mastershopmanage.create", "1.0", map, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String) {
                handleFirstSuccess()
            }

            override fun onFail(requestError: IRequestError) {
                hideLoading()
                ReportLog.reportRequestError("shop.base.add", requestError)
                handleRequestError(requestError)
            }
        })
    }


    /**
     * Uses snake_case keys unlike the multi-create calls. flag is "1" or "0" from the deposit
     * checkbox, each logged as its own event, and specialType 7 marks an attend shop.
     */
    private fun firstAddShop(shopName: String, guarantee: Boolean, imageUrl: String) {
        val map = HashMap<String, Any>()
        map["shop_name"] = shopName
        if (!TextUtils.isEmpty(imageUrl)) {
            map["img"] = imageUrl
        }
        map["note"] = ""
        map["wechat"] = ""
        if (guarantee) {
            map["flag"] = "1"

            //日志统计:是否选中保证金
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_120109, null, null)
        } else {
            map["flag"] = "0"
            //日志统计:是否选中保证金
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_120110, null, null)
        }
        if (selectedType != null && selectedType == TYPE_SELECTED_ATTEND_SHOP) {
            map["specialType"] = 7
        }
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.add", "1.0", map, object : Callback.DefaultCommonCallback<JSONObject>() {
            override fun onSuccess(result: JSONObject) {
                handleFirstSuccess()
            }

            override fun onFail(requestError: IRequestError) {
                hideLoading()
                ReportLog.reportRequestError("shop.base.add", requestError)
                handleRequestError(requestError)
            }
        })
    }

    /**
     * Loading was already hidden by the caller. With an id it switches the login to the new shop,
     * records attend and has-shop flags and sets the novice-guide preference; with none only
     * isClick is reset.
     */
    private fun handleSuccess(shopId: String?) {
        isClick = false

        if (!TextUtils.isEmpty(shopId)) {
            logger.du("create_shop", "success", "source", "")
            //日志统计:店铺创建
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101967, null, null, "")

            ShopService.getAccountService().switchLogin(shopId!!)
            setAttendMark()
            ShopService.getShopInfoService().saveUserHasShop("true")
            //第一次创建店铺需要显示新手引导
            WDPreferenceUtils.saveBoolean(this, "sp_key_show_novice_guide_dialog", true)
        }

    }

    /**
     * Hides loading, logs, marks attend shops, then hands over to HomeGuideHelper to open home.
     */
    private fun handleFirstSuccess() {
        hideLoading()
        logger.du("create_shop", "success", "source", "")
        //日志统计:店铺创建
        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101967, null, null, "")
        setAttendMark()
        HomeGuideHelper.completeGuideAndOpenHome(this)
        isClick = false
    }

    /**
     * Only type 3 records the attend flag.
     */
    private fun setAttendMark() {
        if (selectedType != null && selectedType == TYPE_SELECTED_ATTEND_SHOP) {
            ShopService.getShopInfoService().saveAttendShop("true")
        }
    }

    /**
     * Logs the server error code, then for code 20068 shows the server description in a dialog
     * whose positive button opens a fixed page through KDRouter; other errors are toasted. Resets
     * isClick so the user can submit again.
     */
    private fun handleRequestError(requestError: IRequestError) {
        //日志统计:店铺创建
        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101967, null, null, "" + requestError.apiErrorCode)

        if (requestError.apiErrorCode == 20068) {
            TextAlertDialog.Builder(this)
                    .setMessage(requestError.description)
                    .setNegativeButton("", null as DialogInterface.OnClickListener?)
                    .setPositiveButton("", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            KDRouter.uri("https://docs.example/gaia/17022/0c4c3459.html?spider_token=f57f").action(this@NewAddShopActivity)
                        }
                    })
                    .show()
        } else {
            showToast(requestError)
        }
        isClick = false
    }

    /**
     * Sends the trimmed code; when the reply's valid field is true it calls addShop(), which
     * rereads the name field.
     */
    private fun checkInviteCode() {
        val map = HashMap<String, Any>()
        val inviteView = findViewById<EditText>(R.id.add_shop_invite_edit)
        map["code"] = inviteView.text.toString().trim()
        showLoading()
        ApiExecManager.getInstance().asyncThorRequest("invitation", "invitation.isValidAndRecord", "1.0", map, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String) {
                hideLoading()
                val json = JSON.parseObject(result)
                val valid = json.getBoolean("valid")
                if (valid) {
                    addShop()
                } else {
                    WDToastUtils.show(this@NewAddShopActivity, "邀请码不正确")
                }
            }

            override fun onFail(requestError: IRequestError?) {
                hideLoading()
                WDToastUtils.show(this@NewAddShopActivity, requestError?.description ?: "")
            }
        })
    }

    /**
     * Runs after an upload succeeds; it skips sending if the activity is finishing or destroyed,
     * and otherwise uses mImageUrl from the upload callback.
     */
    fun updateShopInfo() {
        if (!isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed)) {

            if (mShopName != null) {
                addShop(mShopName!!, findViewById<CheckBox>(R.id.add_shop_open_check_box).isChecked, mImageUrl)
            }

        }
    }

    /**
     * mImageUrl is set before the success message is posted, so the handler sees it. Failure posts
     * a message whose what stays 0, not mSuccessWhat, so it is handled as a failure.
     */
    private fun startUploadImage(imgPath: String) {
        showLoading(R.string.sm_myshop_uploading_img)
        ImageUploadUtil.uploadImage(this, imgPath, object : ImageUploadUtil.ImageUploadCallback {
            override fun onSuccess(localFilePath: String, bigImageUrl: String, smallImageUrl: String) {
                mImageUrl = bigImageUrl
                val msg = Message()
                msg.what = mSuccessWhat
                mUploadHandler.sendMessage(msg)
            }

            override fun onFail(localFilePath: String, throwable: Throwable) {
                val msg = Message()
                mUploadHandler.sendMessage(msg)
            }
        })
    }

    /**
     * Handler() with no Looper binds to the creating thread; the field is made with the activity,
     * so messages run there. The weak reference keeps a pending upload from holding the activity.
     */
    private class UploadHandler(addShopActivity: NewAddShopActivity) : Handler() {
        private val activityRef: WeakReference<NewAddShopActivity>

        init {
            activityRef = WeakReference(addShopActivity)
        }

        override fun handleMessage(msg: Message?) {
            val activity = activityRef.get()
            activity?.hideLoading()
            // Anything but mSuccessWhat brings up a retry/cancel dialog instead of creating the
            // shop.
            if (msg?.what != mSuccessWhat) {
                TextAlertDialog.Builder(activityRef.get()!!)
                        .setMessage(R.string.sm_myshop_upload_img_msseage)
                        .setPositiveButton(R.string.sm_myshop_retry, RetryClickListener(activityRef))
                        .setNegativeButton(R.string.sm_myshop_cancel, CancelClickListener)
                        .create().show()
                return
            }

            // On success it shows the creating spinner and sends the creation request.
            if (activityRef.get() != null) {
                activityRef.get()!!.showLoading(R.string.sm_myshop_loading)
            }

            if (activityRef.get() != null) {
                activityRef.get()!!.updateShopInfo()
            }
        }
    }

    /**
     * Stateless, so one shared instance serves every dialog; it only dismisses.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Retry reruns the upload from the stored local path, then closes the dialog.
     */
    private class RetryClickListener : DialogInterface.OnClickListener {

        private val activityRef: WeakReference<NewAddShopActivity>

        constructor(activityRef: WeakReference<NewAddShopActivity>) {
            this.activityRef = activityRef
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get()!!.startUploadImage()
            }
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    /**
     * No-arg entry for retry; returns quietly when there is no local path.
     */
    fun startUploadImage() {
        val imgPath = mLocalImagePath
        if (imgPath == null || imgPath.length == 0) {
            return
        }
        startUploadImage(imgPath)
    }

    /**
     * mSuccessWhat tags upload successes for UploadHandler. The type constants are compared with
     * selectedType, which the dialog's callback sets.
     */
    companion object {

        const val REQUEST_CODE_ADD_IMG = 1357
        const val REQUEST_CROP_BIG_IMAGE = 0
        const val mSuccessWhat = 100
        const val TYPE_SELECTED_SINGLE_SHOP = 1
        const val TYPE_SELECTED_CHAIN_STORE = 2
        const val TYPE_SELECTED_ATTEND_SHOP = 3
    }

}
