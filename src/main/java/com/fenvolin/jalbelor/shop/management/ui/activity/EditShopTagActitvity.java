/*
 * Runs a tag editor: it fetches a tag section from the server, shows the selected tags in an edit
 * area, shows the own tags and grouped recommended tags as toggle areas, and posts the selected
 * list back. requestTagInfo feeds bindSection, which builds ShopTagAreaInfo models; layoutArea
 * turns each model into wrapped rows of tag views sized by measured text width. Taps reach
 * TagClickListener objects that change a ShopTagViewInfo state (0 unselected, 1 selected, 2
 * pending delete), edit selectedArea, and mirror the change into the other areas by mapping a flat
 * tag index onto row views. saveTags serializes selectedArea's list and returns it as the activity
 * result.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDStringUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.ShopTagAreaInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTagGroup;
import com.fenvolin.jalbelor.shop.management.model.ShopTagSection;
import com.fenvolin.jalbelor.shop.management.model.ShopTagViewInfo;
import com.qualator.framework.Framework;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds all edit state in fields shared by the listeners. selectedArea is the single source of
 * what will be saved, and the other two areas only reflect it.
 */
public class EditShopTagActitvity extends BaseActivity {

    /**
     * Read from the "customerID" extra. It only gates analytics logging and, together with from,
     * whether loading and saving run at all.
     */
    private String customerId;
    /**
     * True only when the "from" extra equals "shop". It switches analytics event ids and turns on
     * delete confirmation for tags that were present at load time.
     */
    private boolean shopMode;

    private LayoutInflater inflater;
    /**
     * Pixel values produced by dip2px in onCreate. They are used by layoutArea and by the group
     * spacing in refreshAllViews.
     */
    private int tagSpacing;//标签横向间距
    private int tagVerticalSpacing;//标签纵向间距
    private int groupTopSpacing;//标签组件顶部间距

    /**
     * Usable row width in pixels for each area. It is the screen width minus that container's left
     * and right padding, and layoutArea uses it to decide when to wrap.
     */
    private int editTagsWidth;
    private int myTagsWidth;
    private int systemTagsWidth;
    private LinearLayout editTagsContainer;
    private LinearLayout myTagsContainer;
    private LinearLayout systemTagsContainer;
    private View footerView;
    /**
     * Built once in createAddTagDialog and reused on every show. Its open state is also changed
     * through reflection by resetDialogShowing and dismissAddTagDialog.
     */
    private Dialog addTagDialog = null;
    /**
     * Set when the dialog's EditText is created. It is null until then, which is why
     * showAddTagDialog checks it before clearing the input.
     */
    private EditText tagInput;
    /**
     * True while a save request is in flight. Every tag listener and saveTags check it so that
     * taps and repeat saves are ignored until the request answers.
     */
    private boolean saving = false;

    private String from;
    /**
     * Taken from the loaded section and sent back unchanged as last_time when saving.
     */
    private String lastTime; //最后操作标记
    /**
     * Snapshot of the selected tags as loaded. hasChanges compares against it, and shop-mode
     * delete confirmation checks membership in it.
     */
    private ArrayList<ShopTag> originalTags = new ArrayList<>();
    /**
     * Set in saveTags to the same list that is serialized. The success callback returns this list
     * to the caller.
     */
    private ArrayList<ShopTag> editingTags;
    private ShopTagAreaInfo selectedArea;
    private ShopTagAreaInfo myTagArea;
    private ArrayList<ShopTagAreaInfo> systemTagAreas;
    /**
     * Running total of tags across all recommended groups, added to by buildGroups. Zero hides the
     * recommended section.
     */
    private int systemTagCount = 0;
    private boolean dialogShowing = false;//删除确认对话框是否正在显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerId = getIntent().getStringExtra("customerID");
        from = getIntent().getStringExtra("from");
        if("shop".equals(from)){
            shopMode = true;
        }
        inflater = getLayoutInflater();
        tagSpacing = WDSystemUtils.dip2px(this, 10);
        tagVerticalSpacing = WDSystemUtils.dip2px(this, 15);
        groupTopSpacing = WDSystemUtils.dip2px(this, 15);

        setContentView(R.layout.sm_edit_tag_activity);
        initViews();

        // Example: on a 1080 px screen with 30 px padding on each side, tags may use 1020 px per
        // row.
        editTagsWidth = WDDeviceUtils.getScreenWidth(Framework.appContext())
                - editTagsContainer.getPaddingRight() - editTagsContainer.getPaddingLeft();
        myTagsWidth = WDDeviceUtils.getScreenWidth(Framework.appContext())
                - myTagsContainer.getPaddingRight() - myTagsContainer.getPaddingLeft();
        systemTagsWidth = WDDeviceUtils.getScreenWidth(Framework.appContext())
                - systemTagsContainer.getPaddingRight() - systemTagsContainer.getPaddingLeft();
        createAddTagDialog();
        loadData();
    }

    @Override
    public void onReload() {
        loadData();
    }


    private void initViews() {
        // Adds the Done text button to the title bar. The returned view is kept so the request
        // callbacks can show or hide it. Analytics is logged only outside shop mode and only when
        // a customer id is present.
        footerView = getDecorViewDelegate().addRightTextView(R.string.WDSTR_COM_DONE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!shopMode && !TextUtils.isEmpty(customerId)) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050509, customerId, null);
                        }
                        saveTags();
                    }
                });

        editTagsContainer = (LinearLayout) findViewById(R.id.edit_tags_container);
        myTagsContainer = (LinearLayout) findViewById(R.id.my_tags_container);
        systemTagsContainer = (LinearLayout) findViewById(R.id.system_tags_container);
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onBackClick() {
        confirmExit();
    }

    protected String getCustomerTitle() {
        return getString(R.string.WDSTR_CUSTOMER_EDIT_TAG_TITLE);
    }

    /**
     * 绑定数据
     */
    private void bindSection(ShopTagSection section) {
        if (section != null) {
            lastTime = section.getLast_time();
            //需要选中的组
            selectedArea = buildAreaWithState(shopMode?section.getSelect_tags():section.getSelected_tags(), true);
            //保存原有的tag
            originalTags.addAll(selectedArea.getTags());

            //我的标签
            myTagArea = buildArea(section.getMy_tags());
            //系统推荐标签
            systemTagAreas = buildGroups(section.getRecommend_tags());
            // Only reached with a non-null section, so all three areas exist before any view is
            // built.
            refreshAllViews();
        }
    }

    /**
     * 是否已选择指定标签
     */
    private boolean isTagSelected(ShopTag tag) {
        // Membership uses ShopTag's equals through contains. It returns false while selectedArea
        // has not been built yet or is empty.
        if (tag != null && selectedArea != null && selectedArea.getTags() != null
                && !selectedArea.getTags().isEmpty()) {
            return selectedArea.getTags().contains(tag);
        }
        return false;
    }


    /**
     * Builds an area whose states are derived from the current selection rather than forced to
     * selected.
     */
    private ShopTagAreaInfo buildArea(ArrayList<ShopTag> tags) {
        return buildAreaWithState(tags, false);
    }

    /**
     * 构建areaInfo
     *
     * @param tags  标签
     * @param state 是否全部设为选中
     */
    private ShopTagAreaInfo buildAreaWithState(ArrayList<ShopTag> tags, boolean state) {
        ShopTagAreaInfo areaInfo = new ShopTagAreaInfo();
        ArrayList<ShopTagViewInfo> tagViews = new ArrayList<>();
        ShopTagViewInfo tagViewInfo = null;
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                tagViewInfo = new ShopTagViewInfo();
                tagViewInfo.setTag(tags.get(i));
                // With state true every entry is marked 1. Otherwise an entry is 1 only if the tag
                // is already in selectedArea, else 0.
                if (state) {//1 选中 0 未选中
                    tagViewInfo.setState(1);
                } else {
                    if (isTagSelected(tags.get(i))) {
                        tagViewInfo.setState(1);
                    } else {
                        tagViewInfo.setState(0);
                    }
                }
                tagViews.add(tagViewInfo);
            }
        } else {
            tags = new ArrayList<>();
        }
        areaInfo.setTags(tags);
        areaInfo.setTagViews(tagViews);
        return areaInfo;
    }

    /**
     * One area per group, in group order. The index i here must match child i of
     * systemTagsContainer, which refreshAllViews creates in the same order. Each area's tag count
     * is added to systemTagCount.
     */
    private ArrayList<ShopTagAreaInfo> buildGroups(ArrayList<ShopTagGroup> groups) {
        ArrayList<ShopTagAreaInfo> areas = new ArrayList<>();
        ShopTagAreaInfo areaInfo = null;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                areaInfo = buildArea(groups.get(i).getGroup_tags());
                areas.add(areaInfo);
                systemTagCount += areaInfo.getTags().size();
            }
        }
        return areas;
    }

    /**
     * 是否已经达到标签个数上限
     */
    private boolean isTagLimitReached() {
        // The limit is 1000 selected tags. Reaching it also shows a toast, so callers only need to
        // check the return value. getEditingTags never returns null, so the null test only guards.
        ArrayList<ShopTag> tags = getEditingTags();
        if (tags != null && tags.size() >= 1000) {
            WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_TAG_TOO_MUCH);
            return true;
        }
        return false;
    }

    /**
     * Removes the tag at index from both parallel lists of selectedArea, then sets the passed view
     * info to 0 and pushes that state to the matching own and recommended tag views so they appear
     * unselected. It does not redraw the edit area, so callers call refreshEditTags. Any exception
     * is handed to dealWithException.
     */
    private void removeTag(ShopTagViewInfo tagViewInfo, int index) {
        try {
            if(shopMode) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023215, null, null);
            }
            selectedArea.removeEditingTags(index);
            selectedArea.getTagViews().remove(index);
            tagViewInfo.setState(0);
            syncMyTag(tagViewInfo);
            syncSystemTag(tagViewInfo);
        }catch (Exception e){
            WDBusinessUtils.dealWithException(e);
        }

    }


    //====================区域Tag同步选中状态 OR 至被选状态====================

    //同步我的标签选中状态 OR 至未选中
    private ShopTag syncMyTag(ShopTagViewInfo tagViewInfo) {
        int tagIndex = myTagArea.getTags().indexOf(tagViewInfo.getTag());
        if (tagIndex != -1) {
            LinearLayout lineLayout = null;
            View tagView = null;
            ShopTagViewInfo viewInfo = null;
            int size = 0;
            for (int j = 0; j < myTagsContainer.getChildCount(); j++) {
                lineLayout = (LinearLayout) myTagsContainer.getChildAt(j);
                if (tagIndex < (size + lineLayout.getChildCount())) {
                    tagView = lineLayout.getChildAt(tagIndex - size);
                    viewInfo = (ShopTagViewInfo) tagView.getTag();
                    // State 2 exists only in the edit area, so a pending-delete tag is mirrored as
                    // plainly selected here.
                    if (tagViewInfo.getState() == 2) {
                        viewInfo.setState(1);
                    } else {
                        viewInfo.setState(tagViewInfo.getState());
                    }
                    // Redraws the existing view in place for the new state and rebinds its click.
                    // The model in myTagArea is then updated so that a later full layout agrees.
                    bindTagClick(tagView, viewInfo, myTagListener);
                    myTagArea.getTagViews().get(tagIndex).setState(viewInfo.getState());
                    break;
                }
                size += lineLayout.getChildCount();
            }
            return myTagArea.getTags().get(tagIndex);
        }
        return null;
    }

    //同步系统推荐标签选中状态 OR 至未选中
    private ShopTag syncSystemTag(ShopTagViewInfo tagViewInfo) {
        int tagIndex;
        boolean find = false;
        LinearLayout groupLayout = null;
        LinearLayout lineLayout = null;
        View tagView = null;
        ShopTagViewInfo viewInfo = null;
        int size = 0;
        ShopTag tag = null;
        for (int i = 0; i < systemTagAreas.size(); i++) {
            tagIndex = systemTagAreas.get(i).getTags().indexOf(tagViewInfo.getTag());
            if (tagIndex != -1) {
                //找到组
                groupLayout = (LinearLayout) systemTagsContainer.getChildAt(i);
                // The running row offset restarts for each group, because indexes are counted
                // within a group.
                size = 0;
                for (int j = 0; j < groupLayout.getChildCount(); j++) {
                    lineLayout = (LinearLayout) groupLayout.getChildAt(j);
                    if (tagIndex < (size + lineLayout.getChildCount())) {
                        tagView = lineLayout.getChildAt(tagIndex - size);
                        viewInfo = (ShopTagViewInfo) tagView.getTag();
                        if (tagViewInfo.getState() == 2) {
                            viewInfo.setState(1);
                        } else {
                            viewInfo.setState(tagViewInfo.getState());
                        }
                        bindTagClick(tagView, viewInfo, systemTagListener);
                        systemTagAreas.get(i).getTagViews().get(tagIndex).setState(viewInfo.getState());
                        break;
                    }
                    size += lineLayout.getChildCount();
                }
                tag = systemTagAreas.get(i).getTags().get(tagIndex);

                find = true;
            }
            if (find) {
                break;
            }
        }
        return tag;
    }

    /**
     * 切换状态
     */
    private ShopTagViewInfo toggleState(ShopTagViewInfo tagViewInfo) {
        if (tagViewInfo.getState() == 0) {
            tagViewInfo.setState(1);
        } else if (tagViewInfo.getState() == 1) {
            tagViewInfo.setState(0);
        }
        return tagViewInfo;
    }

    /**
     * 改变标签状态并更新界面
     *
     * @param from        1 我的标签 2 系统推荐标签
     */
    private void changeTagState(ShopTagViewInfo tagViewInfo, int from) {
        if (tagViewInfo.getState() == 0) {//从选中到未选中
            if(shopMode) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023215, null, null);
            }
            // The lookup uses equals, so it still finds the entry when the edit area holds a
            // different but equal ShopTag.
            int tagIndex = selectedArea.getTags().indexOf(tagViewInfo.getTag());
            if (tagIndex != -1) {
                selectedArea.removeEditingTags(tagIndex);
                selectedArea.getTagViews().remove(tagIndex);
                refreshEditTags();
            }
        } else if (tagViewInfo.getState() == 1) {//从未选中到选中
            if(shopMode) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023213, null, null);
            }
            ShopTagViewInfo viewInfo = new ShopTagViewInfo();
            viewInfo.setTag(tagViewInfo.getTag());
            viewInfo.setState(1);
            if (from == 1) {
                if(!shopMode && !TextUtils.isEmpty(customerId)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050510, customerId, getString(R.string.flurry_050510_MY_TAG));
                }
            } else if (from == 2) {
                if(!shopMode && !TextUtils.isEmpty(customerId)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050510, customerId, getString(R.string.flurry_050510_SYS_TAG));
                }
            }
            selectedArea.addEditingTags(tagViewInfo.getTag());
            selectedArea.getTagViews().add(viewInfo);
            refreshEditTags();
        }
    }

    /**
     * 添加新标签
     */
    private void addNewTag(String name) {
        try {
            if(shopMode) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023214, null, null);
            }
            ShopTag removeTag = null;
            ShopTag tempTag = new ShopTag();
            tempTag.setTag_name(name);
            int tagIndex = selectedArea.getTags().indexOf(tempTag);
            if (tagIndex != -1) {
                removeTag = selectedArea.removeEditingTags(tagIndex);
                selectedArea.getTagViews().remove(tagIndex);
            }
            ShopTagViewInfo viewInfo = new ShopTagViewInfo();
            viewInfo.setTag(tempTag);
            viewInfo.setState(1);
            //同步至我的标签和系统推荐标签选中状态
            ShopTag myTag = syncMyTag(viewInfo);
            ShopTag systemTag = syncSystemTag(viewInfo);

            // Prefers an existing instance over the name-only one, in this order: the removed
            // selected tag, then the own tag, then the recommended tag, and only then the new
            // tempTag. This keeps whatever else those objects carry in the saved list.
            ShopTag tag = null;
            if (removeTag != null) {
                tag = removeTag;
            } else {
                if (myTag != null) {
                    tag = myTag;
                } else {
                    if (systemTag != null) {
                        tag = systemTag;
                    } else {
                        tag = tempTag;
                    }
                }
            }
            viewInfo.setTag(tag);
            if(!shopMode && !TextUtils.isEmpty(customerId)){
                SendStatisticsLog.sendUserLog(R.string.flurry_050510, customerId, null, getString(R.string.flurry_050510_NEW_ADD));
            }
            selectedArea.addEditingTags(tag);
            selectedArea.getTagViews().add(viewInfo);
            refreshEditTags();
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * Handles the add button, which createOperateView calls with a null view info. The input
     * dialog opens only when no save is running and fewer than 1000 tags are selected.
     */
    private TagClickListener addTagListener = new TagClickListener() {
        @Override
        public void onTagClick(View view, ShopTagViewInfo tagViewInfo) {
            if (!saving) {
                try {
                    if (!isTagLimitReached()) {
                        showAddTagDialog();
                    }
                } catch (Exception e) {
                    WDBusinessUtils.dealWithException(e);
                }
            }
        }
    };

    /**
     * Handles taps in the edit area. A tap on a selected tag marks it pending delete (state 2,
     * shows the cross), and a second tap removes it. Any other pending tag goes back to 1 first,
     * so at most one tag shows the cross. The area is then redrawn from the model.
     */
    private TagClickListener editTagListener = new TagClickListener() {
        @Override
        public void onTagClick(View view, final ShopTagViewInfo tagViewInfo) {
            try {
                if (!saving && tagViewInfo != null && view != null) {
                    final int tagIndex = selectedArea.getTags().indexOf(tagViewInfo.getTag());
                    if (tagIndex != -1) {
                        //取消上个选中的tag
                        for (int j = 0; j < selectedArea.getTagViews().size(); j++) {
                            ShopTagViewInfo viewInfo = selectedArea.getTagViews().get(j);
                            if (tagIndex != j && viewInfo.getState() == 2) {
                                viewInfo.setState(1);
                            }
                        }
                        // In shop mode, removing a tag that was present at load time first asks
                        // for confirmation. dialogShowing stops a second copy of the dialog from
                        // opening, and each of the cancel, confirm and back-cancel paths clears
                        // it.
                        if (tagViewInfo.getState() == 2) {//删除状态，再次点击移除标签
                            //商家模式且标签是已有标签时，删除需要提示对话框
                            if(shopMode){
                                if(originalTags.contains(tagViewInfo.getTag())) {
                                    TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditShopTagActitvity.this);
                                    builder.setTitle(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_TITLE));
                                    builder.setMessage(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_DESC));
                                    builder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            dialogShowing = false;
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            // The captured tagIndex is from the tap that opened
                                            // the dialog. removeTag works on that position after
                                            // confirmation, so the list must not change while the
                                            // dialog is up.
                                            removeTag(tagViewInfo, tagIndex);
                                            refreshEditTags();
                                            dialogShowing = false;
                                        }
                                    });
                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            dialogShowing = false;
                                        }
                                    });
                                    if(!dialogShowing) {
                                        builder.show();
                                        dialogShowing = true;
                                    }
                                }else{
                                    removeTag(tagViewInfo,tagIndex);
                                }
                            }else{
                                removeTag(tagViewInfo, tagIndex);
                            }
                        } else if (tagViewInfo.getState() == 1) { //选中状态，切换为删除状态，显示叉
                            // Sets the state on the edit area's own view info at that index, which
                            // is the object the redraw reads.
                            ShopTagViewInfo viewInfo = selectedArea.getTagViews().get(tagIndex);
                            viewInfo.setState(2);
                        }
                        // Runs on every accepted tap. While the confirmation dialog is open, this
                        // redraw keeps the tag in its pending-delete look.
                        refreshEditTags();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    };

    /**
     * Handles taps on the own tags. Deselecting (current state not 0) is always allowed, while
     * selecting first checks the 1000 limit. The order is fixed: toggle and redraw this view,
     * apply the new state to selectedArea, then mirror it into the recommended groups.
     */
    private TagClickListener myTagListener = new TagClickListener() {
        @Override
        public void onTagClick(View view, ShopTagViewInfo tagViewInfo) {
            try {
                if (!saving && tagViewInfo != null && view != null) {
                    if (tagViewInfo.getState() != 0 || !isTagLimitReached()) {
                        bindTagClick(view, toggleState(tagViewInfo), myTagListener);
                        changeTagState(tagViewInfo, 1);
                        syncSystemTag(tagViewInfo);
                    }
                }
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }

    };

    /**
     * Handles taps on the recommended tags and mirrors the change into the own tags. In shop mode,
     * deselecting a tag that was present at load time waits for the dialog's confirm before
     * anything changes. Cancel leaves the state untouched.
     */
    private TagClickListener systemTagListener = new TagClickListener() {
        @Override
        public void onTagClick(final View view, final ShopTagViewInfo tagViewInfo) {
            try {
                if (!saving && tagViewInfo != null && view != null) {
                    if (tagViewInfo.getState() != 0 || !isTagLimitReached()) {
                        if(shopMode) {
                            if (tagViewInfo.getState() == 1 && originalTags.contains(tagViewInfo.getTag())) {
                                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditShopTagActitvity.this);
                                builder.setTitle(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_TITLE));
                                builder.setMessage(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_DESC));
                                builder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL),null);
                                builder.setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        bindTagClick(view, toggleState(tagViewInfo), systemTagListener);
                                        changeTagState(tagViewInfo, 2);
                                        syncMyTag(tagViewInfo);
                                    }
                                });
                                builder.show();
                            } else {
                                bindTagClick(view, toggleState(tagViewInfo), systemTagListener);
                                changeTagState(tagViewInfo, 2);
                                syncMyTag(tagViewInfo);
                            }
                        }else{
                            bindTagClick(view, toggleState(tagViewInfo), systemTagListener);
                            changeTagState(tagViewInfo, 2);
                            syncMyTag(tagViewInfo);
                        }
                    }
                }
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }

    };


    //====================add tag dialog====================
    private void resetDialogShowing(){
        try {
            Field mShowing
                    = addTagDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            mShowing.setAccessible(true);
            mShowing.set(addTagDialog, false);
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * Sets the same field back to true before calling dismiss, so that dismiss acts after an
     * earlier reset left it false. Every path that closes the dialog goes through here.
     */
    private void dismissAddTagDialog() {
        try {
            Field mShowing
                    = addTagDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            mShowing.setAccessible(true);
            mShowing.set(addTagDialog, true);
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
        addTagDialog.dismiss();
    }

    private void createAddTagDialog() {
        EditTextAlertDialog.Builder builder = new EditTextAlertDialog.Builder(this);
        builder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissAddTagDialog();
            }
        });
        builder.setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leading and trailing spaces are trimmed, so a name of only spaces counts as
                // empty and gets the tip toast instead of a new tag.
                String tagName = tagInput.getText().toString().trim();
                if (TextUtils.isEmpty(tagName)) {
                    resetDialogShowing();
                    WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_ADD_TAG_TIP1);
                } else {
                    // The dialog is closed before the tag is added, so the redraw happens with the
                    // dialog already gone.
                    dismissAddTagDialog();
                    submitNewTag(tagName);
                }

            }
        });
        builder.setHint(R.string.WDSTR_CUSTOMER_ADD_TAG_TIP);
        builder.setOnEditTextCreatedListener(new EditTextAlertDialog.Builder.OnEditTextCreatedListener() {
            @Override
            public void onEditTextCreated(Dialog dialog, EditText input) {
                tagInput = input;
                tagInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        try {
                            int length = 0;
                            int end = 0;
                            boolean overLimit = false;
                            String str = charSequence.toString();
                            for (int i = 0; i < charSequence.toString().length(); i++) {
                                String temp = str.substring(i, i + 1);
                                if (temp.getBytes("UTF-8").length > 1) {
                                    length += 2;    //多字节字符按2个长度计算
                                } else {
                                    length++;
                                }
                                if (length > 20) {
                                    end = i;
                                    overLimit = true;
                                    break;
                                } else {
                                    end = i;
                                }
                            }
                            if (overLimit) {
                                // Editing the text from inside onTextChanged fires this watcher
                                // again. On that pass the shortened text is within the limit, so
                                // nothing more is deleted.
                                Editable editable = (Editable) charSequence;
                                editable.delete(end, charSequence.length());
                                WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_TAG_TOO_LONG);
                            }
                        } catch (Exception e) {
                            WDBusinessUtils.dealWithException(e);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        });
        builder.setTitle(getString(R.string.WDSTR_CUSTOMER_ADD_TAG_TITLE));
        // The dialog cannot be closed by back or by an outside touch, so only the two buttons end
        // it. Both of them go through dismissAddTagDialog.
        addTagDialog = builder.create();
        addTagDialog.setCancelable(false);
        addTagDialog.setCanceledOnTouchOutside(false);
    }

    private void showAddTagDialog() {
        // The field is reused, so it is cleared to avoid showing the last typed name.
        if (tagInput != null) {
            tagInput.setText("");
        }
        if (addTagDialog != null && !addTagDialog.isShowing()) {
            addTagDialog.show();
        }
    }

    private void submitNewTag(String tagName){
        addNewTag(tagName);
    }

    /**
     * 确认是否退出页面
     */
    private void confirmExit() {
        getDecorViewDelegate().dismissLoadingDialog();
        try{
            if (hasChanges()) {
                if(!isFinishing()) {
                    TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditShopTagActitvity.this);
                    builder.setMessage(getString(R.string.warn_cancel_edit));
                    builder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), null);
                    builder.setPositiveButton(getString(R.string.WDSTR_COM_QUIT), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                }
            } else {
                finish();
            }
        }catch (Exception e){
            WDBusinessUtils.dealWithException(e);
        }

    }

    /**
     * 是否有修改
     */
    private boolean hasChanges() {
        // Starts as changed and clears only on a match. ArrayList equals is order-sensitive and
        // uses ShopTag's equals, so re-adding a tag at a new position counts as a change.
        boolean changed = true;
        ArrayList<ShopTag> tags = getEditingTags();
        if (tags == null) {
            if (originalTags.isEmpty()) {
                changed = false;
            }
        } else {
            if (originalTags.equals(tags)) {
                changed = false;
            }
        }
        return changed;
    }

    private void loadData(){
        // Without a customer id and without a from value nothing is requested, and the screen
        // stays empty.
        if(TextUtils.isEmpty(customerId) && TextUtils.isEmpty(from)){
            return;
        }
        getDecorViewDelegate().showLoadingDialog(true,true);
        requestTagInfo("0");

    }

    //====================request tag info====================

    public void requestTagInfo(String type) {
        String url = ApiUrl.createUrl("wd/shop/tag/getInfo");
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiExecManager.getInstance().asyncEncryptRequest(url, params,
                new Callback.DefaultCommonCallback<ShopTagSection>() {
                    @Override
                    public void onSuccess(ShopTagSection obj) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        footerView.setVisibility(View.VISIBLE);
                        if (obj != null) {
                            bindSection(obj);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        footerView.setVisibility(View.GONE);
                        getDecorViewDelegate().dismissLoadingDialog();
                        getDecorViewDelegate().showRequestError(true,false,error);
                    }

                });
    }

    //====================request save tags====================

    private void saveTags() {
        // Returns early while a save is running, which guards against a double tap on Done. It
        // uses the same empty-id and empty-from rule as loadData.
        if (saving || (TextUtils.isEmpty(customerId) && TextUtils.isEmpty(from))) {
            return;
        }
        getDecorViewDelegate().showLoadingDialog();
        saving = true;
        // This is selectedArea's own list, not a copy, so what is serialized and what is returned
        // are the tags on screen at this moment.
        editingTags = getEditingTags();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only ShopTag fields marked with Gson's Expose annotation end up in the JSON sent as
        // tags.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        requestSaveTags(gson.toJson(editingTags), "0", lastTime);
    }

    /**
     * Posts the tag JSON, the type and the last_time marker. On success the saved list is returned
     * under the "tags" extra with RESULT_OK, a local broadcast announces that the shop info
     * changed, and the activity finishes. On failure saving is cleared so the user can try again,
     * and the error is shown.
     */
    public void requestSaveTags(String tags, String type, String last_time) {
        String url = ApiUrl.createUrl("wd/shop/tag/updateSellerTag");
        Map<String, String> params = new HashMap<>();
        params.put("tags", tags);
        params.put("type", type);
        params.put("last_time", last_time);
        ApiExecManager.getInstance().asyncEncryptRequest(url, params,
                new Callback.DefaultCommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        //返回客户端最新标签
                        Intent intent = new Intent();
                        intent.putExtra("tags", editingTags);
                        setResult(Activity.RESULT_OK, intent);
                        saving = false;
                        //发送店铺信息更改广播
                        Intent intentSend = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                        WDLocalBroadcastUitl.sendBroadcast(EditShopTagActitvity.this, intentSend);

                        finish();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        saving = false;
                        getDecorViewDelegate().showRequestError(false,true,error);
                    }

                });
    }

    /**
     * 获取编辑状态的标签
     */
    private ArrayList<ShopTag> getEditingTags() {
        // Returns the live list of selectedArea, or a new empty list before any data is bound. The
        // result is never null.
        if (selectedArea != null && selectedArea.getTags() != null) {
            return selectedArea.getTags();
        } else {
            return new ArrayList<>();
        }
    }

    //======================  UI ===================
    interface TagClickListener {
        void onTagClick(View view, ShopTagViewInfo tagViewInfo);
    }

    /**
     * 刷新编辑标签区域
     */
    private void refreshEditTags() {
        editTagsContainer.removeAllViews();
        layoutArea(selectedArea, editTagsContainer, editTagsWidth, editTagListener, true, addTagListener);
    }

    /**
     * 刷新页面标签显示
     */
    private void refreshAllViews() {
        layoutArea(selectedArea, editTagsContainer, editTagsWidth, editTagListener, true, addTagListener);
        if (myTagArea != null && myTagArea.getTags() != null && !myTagArea.getTags().isEmpty()) {
            findViewById(R.id.my_tags_file).setVisibility(View.VISIBLE);
            addAreaViews(myTagArea, myTagsContainer, myTagsWidth, myTagListener);
        } else {
            findViewById(R.id.my_tags_file).setVisibility(View.GONE);
        }
        if (systemTagCount == 0) {
            findViewById(R.id.system_tags_file).setVisibility(View.GONE);
        } else {
            findViewById(R.id.system_tags_file).setVisibility(View.VISIBLE);
            if (systemTagAreas != null) {
                LinearLayout groupLayout = null;
                LinearLayout.LayoutParams groupLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupLayoutParams.setMargins(0, 0, 0, 0);
                LinearLayout.LayoutParams groupLayoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                groupLayoutParams2.setMargins(0, groupTopSpacing, 0, 0);
                ShopTagAreaInfo areaInfo = null;
                for (int i = 0; i < systemTagAreas.size(); i++) {
                    areaInfo = systemTagAreas.get(i);
                    groupLayout = new LinearLayout(this);
                    if (i == 0) {
                        groupLayout.setLayoutParams(groupLayoutParams);
                    } else {
                        groupLayout.setLayoutParams(groupLayoutParams2);
                    }
                    groupLayout.setOrientation(LinearLayout.VERTICAL);
                    systemTagsContainer.addView(groupLayout);
                    addAreaViews(areaInfo, groupLayout, systemTagsWidth, systemTagListener);
                }
            }
        }

    }

    /**
     * 添加区域标签
     */
    private void addAreaViews(ShopTagAreaInfo areaInfo, LinearLayout container, int width, TagClickListener tagListener) {
        // The own and recommended areas have no add button.
        layoutArea(areaInfo, container, width, tagListener, false, null);
    }


    /**
     * Lays tags out left to right, starting a new row when the next tag does not fit. Example with
     * width 300 and tagSpacing 10: tags of 120, 150 and 80 px. The first fits with its spacing and
     * 170 remains. The second needs 160 and fits, leaving 10. The third fits neither way, so it
     * opens a new row and leaves 300 - 90 = 210.
     */
    private void layoutArea(ShopTagAreaInfo areaInfo, LinearLayout container, int width, TagClickListener tagListener,
                            boolean showAdd, TagClickListener addListener) {
        if (areaInfo == null || areaInfo.getTagViews() == null) {
            return;
        }
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.setMargins(0, 0, tagSpacing, 0);//标签横向间距
        LinearLayout.LayoutParams lineLayoutParams2
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams2.setMargins(0, 0, 0, 0);//换行后左侧间距
        LinearLayout.LayoutParams lineLayoutParams3
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams3.setMargins(0, 0, 0, 0);//初始左侧间距
        LinearLayout lineLayout = new LinearLayout(this);
        lineLayout.setLayoutParams(lineLayoutParams3);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(lineLayout);
        int remainWidth = width;
        TagItemHolder tagItemHolder = null;
        LinearLayout.LayoutParams lineLayoutParams4
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams4.setMargins(0, tagVerticalSpacing, 0, 0);//行间距
        for (int i = 0; i < areaInfo.getTagViews().size(); i++) {
            tagItemHolder = createTagView(areaInfo.getTagViews().get(i), tagListener);
            if (tagItemHolder != null) {
                if (remainWidth >= tagItemHolder.width + tagSpacing) {//剩余空间大于宽度+tag间距，直接添加
                    lineLayout.addView(tagItemHolder.view, lineLayoutParams);
                    remainWidth -= (tagItemHolder.width + tagSpacing);
                } else if (remainWidth >= tagItemHolder.width) {//剩余空间不小于宽度
                    lineLayout.addView(tagItemHolder.view, lineLayoutParams2);
                    remainWidth = 0;
                } else {//剩余空间小于宽度
                    lineLayout = new LinearLayout(this);
                    lineLayout.setLayoutParams(lineLayoutParams4);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    container.addView(lineLayout);
                    // A tag wider than the whole row still goes on its own row, with no margin,
                    // and that row is then full.
                    if (width >= (tagItemHolder.width + tagSpacing)) {
                        lineLayout.addView(tagItemHolder.view, lineLayoutParams);
                        remainWidth = width - (tagItemHolder.width + tagSpacing);
                    } else {
                        lineLayout.addView(tagItemHolder.view, lineLayoutParams2);
                        remainWidth = 0;
                    }
                }
            }
        }

        // The add button takes no spacing. It joins the last row when it fits and otherwise opens
        // a row of its own.
        if (showAdd) {
            tagItemHolder = createOperateView(addListener);
            if (tagItemHolder != null) {
                if (remainWidth >= tagItemHolder.width) {
                    lineLayout.addView(tagItemHolder.view, lineLayoutParams2);
                } else {
                    lineLayout = new LinearLayout(this);
                    lineLayout.setLayoutParams(lineLayoutParams4);
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    container.addView(lineLayout);
                    lineLayout.addView(tagItemHolder.view, lineLayoutParams2);
                }
            }

        }
    }


    /**
     * Inflates one tag view, styles and measures it through bindTagView, and stores the view info
     * as the view's tag. The click reads the info back from the view, so a later bindTagClick that
     * swaps the info is what the next tap sees.
     */
    private TagItemHolder createTagView(ShopTagViewInfo tagViewInfo, final TagClickListener tagListener) {
        TagItemHolder tagItemHolder = null;
        if (tagViewInfo != null) {
            LinearLayout tagView = (LinearLayout) inflater.inflate(R.layout.sm_item_tag, null);
            tagItemHolder = bindTagView(tagView, tagViewInfo);
            tagView.setTag(tagViewInfo);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        tagListener.onTagClick(view, (ShopTagViewInfo) view.getTag());
                    }catch (Exception e){
                        WDBusinessUtils.dealWithException(e);
                    }
                }
            });
        }
        return tagItemHolder;
    }


    /**
     * Creates the add button only when a listener is given. The button is measured like a tag, and
     * the listener receives a null view info.
     */
    private TagItemHolder createOperateView(final TagClickListener tagListener) {
        TagItemHolder tagItemHolder = null;
        if (tagListener != null) {
            LinearLayout operateView = (LinearLayout) inflater.inflate(R.layout.sm_item_tag_operate, null);
            tagItemHolder = measureOperateView(operateView);
            operateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        tagListener.onTagClick(view, null);
                    }catch (Exception e){
                        WDBusinessUtils.dealWithException(e);
                    }
                }
            });
        }
        return tagItemHolder;
    }

    /**
     * 测量操作View宽度
     */
    private TagItemHolder measureOperateView(View operateView) {
        // Sizes the icon to three quarters of the scaled text size, for example 40 px text at
        // scale 1 gives a 30 px square. The reported width is the text's compound paddings plus
        // the measured text plus the icon and its side margins. It is used only for the wrap
        // decisions in layoutArea.
        TagItemHolder tagItemHolder = new TagItemHolder();
        TextView operateTextView = (TextView) operateView.findViewById(R.id.operate_text);
        String text = operateTextView.getText().toString();
        ImageView operateImage = (ImageView) operateView.findViewById(R.id.operate_img);
        float textSize = operateTextView.getTextSize();
        float textSizeX = operateTextView.getTextScaleX();
        int margin = 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
        int width = (int) ((textSize * textSizeX) * 3 / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        operateImage.setLayoutParams(params);

        margin = lp.leftMargin + width + lp.rightMargin;
        tagItemHolder.view = operateView;
        int width1 = operateTextView.getCompoundPaddingRight();
        int width2 = operateTextView.getCompoundPaddingLeft();
        tagItemHolder.width = (int) (width1 + width2 + WDStringUtils.getStringWidth(text, textSize, textSizeX)) + margin;
        return tagItemHolder;
    }

    /**
     * Styles the view for its state and returns it with its computed width. Unselected and
     * selected only change the background and text color. Pending delete also shrinks the right
     * padding to 5 dp and shows the delete icon, sized like the add icon, whose width and margins
     * are added to the total.
     */
    private TagItemHolder bindTagView(View tagView, ShopTagViewInfo tagViewInfo) {
        TagItemHolder tagItemHolder = new TagItemHolder();
        TextView text = (TextView) tagView.findViewById(R.id.tag_text);
        text.setText(tagViewInfo.getTag().getTag_name());
        LinearLayout tagLayout = (LinearLayout) tagView.findViewById(R.id.tag_background);
        ImageView deleteImage = (ImageView) tagView.findViewById(R.id.delete);
        float textSize = text.getTextSize();
        float textSizeX = text.getTextScaleX();
        int margin = 0;

        deleteImage.setVisibility(View.GONE);
        if (tagViewInfo.getState() == 0) { //未选中
            tagLayout.setBackgroundResource(R.drawable.sm_tag_bg_def);
            text.setTextColor(getResources().getColor(R.color.wd_font_color_black));

        } else if (tagViewInfo.getState() == 1) { //选中
            tagLayout.setBackgroundResource(R.drawable.sm_tag_bg_pitch);
            text.setTextColor(getResources().getColor(R.color.wd_font_color_red));
        } else if (tagViewInfo.getState() == 2) {//删除
            tagLayout.setBackgroundResource(R.drawable.sm_tag_bg_del);
            text.setTextColor(getResources().getColor(R.color.wd_color_303));
            int paddingLeft = text.getCompoundPaddingLeft();
            int paddingTop = text.getCompoundPaddingTop();
            int paddingBottom = text.getCompoundPaddingBottom();
            text.setPadding(paddingLeft, paddingTop, WDSystemUtils.dip2px(this, 5), paddingBottom);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) deleteImage.getLayoutParams();
            int width = (int) ((textSize * textSizeX) * 3 / 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            deleteImage.setLayoutParams(params);

            margin = lp.leftMargin + width + lp.rightMargin;
            deleteImage.setVisibility(View.VISIBLE);
        }
        tagItemHolder.view = tagView;

        int width1 = text.getCompoundPaddingRight();
        int width2 = text.getCompoundPaddingLeft();
        // The added 0.5 rounds the measured text width to the nearest pixel instead of always
        // dropping the fraction.
        tagItemHolder.width = (int) (width1 + width2 + WDStringUtils.getStringWidth(tagViewInfo.getTag().getTag_name(), textSize, textSizeX) + 0.5f) + margin;
        return tagItemHolder;
    }


    /**
     * 绑定标签
     */
    private void bindTagClick(View tagView, ShopTagViewInfo tagViewInfo, final TagClickListener tagListener) {
        bindTagView(tagView, tagViewInfo);
        tagView.setTag(tagViewInfo);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    tagListener.onTagClick(view, (ShopTagViewInfo) view.getTag());
                }catch (Exception e){
                    WDBusinessUtils.dealWithException(e);
                }
            }
        });
    }


    /**
     * A tag or add-button view paired with its computed width in pixels.
     */
    static class TagItemHolder {
        View view;
        int width;
    }

    /**
     * 拦截返回键，确认是否放弃编辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is handled, so a held key does not open several prompts.
        // It is consumed and routed to the same exit check as the title-bar back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
