/*
 * Runs the tag editing screen: it loads the shop's current and recommended tags, tracks the user's
 * edits in memory, and uploads the final selection. fetchTags must finish before any edit, because
 * selectedTags and recommendedTags stay null until a successful load, and most methods skip their
 * work while they are null. The two lists hold separate objects for the same ShopTag, so each add
 * or remove is mirrored into the recommended groups through findAndToggleRecommended. A tag that
 * was already selected at load time is not removed directly: the view is asked to confirm first.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import android.text.Editable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.ShopTagGroup;
import com.fenvolin.jalbelor.shop.management.model.ShopTagSection;
import com.fenvolin.jalbelor.shop.management.model.ShopTagViewInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTagEditPresenter extends BasePresenter<EditShopTagContract.EditShopTagView> implements EditShopTagContract.EditShopTagPresenter {
    private static Logger logger = LoggerFactory.getLogger(ShopTagEditPresenter.class);

    /**
     * Tags the user currently has, in display order. In this list, state 1 marks the one tag
     * tapped once, ready to be removed, and state 0 marks the rest.
     */
    private List<ShopTagViewInfo> selectedTags;
    /**
     * Recommended tags, one inner list per server group. Here state 1 means the tag is also in
     * selectedTags.
     */
    private List<List<ShopTagViewInfo>> recommendedTags;
    /**
     * Holds the same objects that the first successful load put into selectedTags, so isEdited can
     * compare against them and removing those tags needs confirmation.
     */
    private List<ShopTagViewInfo> initialTags = new ArrayList<>();
    /**
     * Value taken from the load response and sent back unchanged with the save.
     */
    private String lastTime;

    @Override
    public void loadTags(String type) {
        fetchTags(type);
    }

    @Override
    public void saveTags() {
        uploadTags(serializeSelectedTags());
    }

    public boolean isSelected(ShopTag shopTag) {
        return containsSelected(shopTag);
    }

    /**
     * Called when a recommended tag is tapped, so the tap toggles it. If it is already selected
     * and came from the initial load, the view is asked to confirm; otherwise it is unselected at
     * once. If it is not selected, a state-0 copy is added to the edit list, and the original
     * becomes state 1.
     */
    @Override
    public void addRecommendTag(ShopTagViewInfo tag) {
        if (tag != null) {
            if (containsSelected(tag.getTag())) {
                if (wasInitiallySelected(tag.getTag())) {
                    getViewer().confirmRemoveTag(tag);
                } else {
                    removeTagLocally(tag);
                    tag.setState(0);
                    getViewer().refreshEditTags();
                    getViewer().refreshRecommendTags();
                }
            } else {
                // Sends a usage event before the add, so the event is still sent when the 1000-tag
                // cap blocks the add.
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023213, null, null,
                        new String[0]);
                addTag(tag.copy(0));
                findAndToggleRecommended(tag);
                getViewer().refreshEditTags();
                getViewer().refreshRecommendTags();
            }
        }
    }

    /**
     * Two taps remove a tag: the first tap highlights it (state 1) and clears every other
     * highlight; a second tap on the highlighted tag removes it and unselects its recommended
     * twin. Initially selected tags ask for confirmation instead of being removed.
     */
    @Override
    public void onTagClicked(int pos) {
        ShopTagViewInfo tag = selectedTags.get(pos);
        if (tag != null) {
            if (tag.getState() == 1 && wasInitiallySelected(tag.getTag())) {
                getViewer().confirmRemoveTag(tag);
            } else {
                if (tag.getState() == 1) {
                    removeTagLocally(tag);
                    findAndToggleRecommended(tag);
                    getViewer().refreshRecommendTags();
                } else if (tag.getState() == 0) {
                    clearSelectedStates();
                    tag.setState(1);
                }
                getViewer().refreshEditTags();
            }
        }
    }

    @Override
    public ShopTagViewInfo getTagAt(int pos) {
        // Only the upper bound is checked; this returns null before loading and past the end.
        if (selectedTags != null && pos < selectedTags.size()) {
            return selectedTags.get(pos);
        }
        return null;
    }

    /**
     * Matches by ShopTag equality rather than by object, because the caller may pass the
     * recommended object instead of the one stored in selectedTags.
     */
    @Override
    public void removeTagLocally(ShopTagViewInfo tagInfo) {
        int index = indexOfTag(tagInfo.getTag());
        if (index >= 0) {
            selectedTags.remove(index);
        }
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023215, null, null, new String[0]);
        getViewer().refreshEditTags();
    }

    /**
     * Only resets the matching recommended tag; it does not remove anything from selectedTags.
     */
    @Override
    public void deleteTag(ShopTagViewInfo tagInfo) {
        findAndToggleRecommended(tagInfo);
        getViewer().refreshRecommendTags();
    }

    /**
     * Builds a state-0 tag from the typed name. If the name matches a recommended tag, that tag is
     * marked selected and a copy of it is added; otherwise the new tag is added, subject to the
     * 1000 cap.
     */
    @Override
    public void addCustomTag(String input) {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023214, null, null, new String[0]);
        ShopTag tag = new ShopTag();
        tag.setTag_name(input);
        ShopTagViewInfo customTag = new ShopTagViewInfo();
        customTag.setTag(tag);
        customTag.setState(0);

        ShopTagViewInfo matchedRecommended = findAndToggleRecommended(customTag);
        // Removes an entry whose name is already selected, so adding it again does not create a
        // duplicate.
        if (isSelected(tag)) {
            selectedTags.remove(customTag);
        }
        if (matchedRecommended != null) {
            selectedTags.add(matchedRecommended.copy(0));
            getViewer().refreshRecommendTags();
        } else {
            addTag(customTag);
        }
        getViewer().refreshEditTags();
    }

    /**
     * Does nothing before a load, because selectedTags is still null.
     */
    private void addTag(ShopTagViewInfo viewInfo) {
        // at most 1000 selected tags
        if (selectedTags != null && selectedTags.size() >= 1000) {
            WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_TAG_TOO_MUCH);
            return;
        }

        if (selectedTags != null) {
            selectedTags.add(viewInfo);
        }
    }

    /**
     * Before any load, the screen counts as edited only if initialTags is not empty. After a load,
     * it uses List.equals, so a change in order also counts as an edit.
     */
    @Override
    public boolean isEdited() {
        return selectedTags == null ? !initialTags.isEmpty() : !initialTags.equals(selectedTags);
    }

    /**
     * 描述：标签的名称长度小于10个汉字，其中英文字符长度为中文字符的一半。
     */
    @Override
    public void onCustomTagTextChanged(CharSequence input) {
        // Allows at most 20 width units: a character whose UTF-8 form takes more than one byte
        // counts 2, any other counts 1. For example, with 10 ASCII letters followed by 6 Chinese
        // characters, the total reaches 20 at index 14 and 22 at index 15. The loop stops with i =
        // 15, and everything from index 15 onward is deleted.
        try {
            boolean isOverflow = false;
            int currentLength = 0;
            String s = input.toString();
            int i = 0;
            for (; i < input.toString().length(); i++) {
                if (s.substring(i, i + 1).getBytes("UTF-8").length > 1) {    //双字节
                    currentLength += 2;
                } else {
                    currentLength += 1;
                }
                if (currentLength > 20) {
                    isOverflow = true;
                    break;
                }
            }
            if (isOverflow) {
                // The input is cast to Editable so it can be cut in place. Any other CharSequence
                // fails this cast, and the exception is caught and only logged.
                Editable editable = (Editable) input;
                editable.delete(i, input.length());
                WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_TAG_TOO_LONG);
            }
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * Returns the first recommended entry equal to the given tag and sets its state to the
     * opposite of that tag's state. Passing a state-0 tag marks the match selected, and passing a
     * state-1 tag unselects it. Returns null if nothing matches.
     */
    private ShopTagViewInfo findAndToggleRecommended(ShopTagViewInfo tag) {
        if (recommendedTags != null) {
            for (int i = 0; i < recommendedTags.size(); i++) {
                List<ShopTagViewInfo> tags = recommendedTags.get(i);
                if (tags != null && tags.size() > 0) {
                    for (int j = 0; j < tags.size(); j++) {
                        ShopTagViewInfo innerTag = tags.get(j);
                        if (innerTag.equals(tag)) {
                            if (tag.getState() == 0) {
                                innerTag.setState(1);
                            } else if (tag.getState() == 1) {
                                innerTag.setState(0);
                            }
                            return innerTag;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void clearSelectedStates() {
        if (selectedTags != null) {
            for (ShopTagViewInfo selectedTag : selectedTags) {
                selectedTag.setState(0);
            }
        }
    }

    /**
     * On failure, Done is disabled so a save cannot send an empty list before anything has loaded.
     */
    private void fetchTags(String type) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiExecManager.getInstance().asyncThorRequest("shoptag", "shop.tag.getInfo", "1.0", params, new Callback.DefaultCommonCallback<ShopTagSection>() {
            @Override
            public void onSuccess(ShopTagSection shopTagSection) {
                hideLoading();
                if (shopTagSection != null) {
                    getViewer().setDoneEnabled(true);
                    // selectedTags must be set before the recommended groups are built, because
                    // toRecommendViewInfos calls isSelected to mark which recommended tags are
                    // already selected.
                    lastTime = shopTagSection.getLast_time();
                    //展示已选中的标签
                    selectedTags = toViewInfos(shopTagSection.getSelect_tags());
                    // The same objects are shared with selectedTags, so state changes made on one
                    // list also show in the other.
                    initialTags.addAll(selectedTags);
                    //展示推荐的标签
                    recommendedTags = toGroupedViewInfos(shopTagSection.getRecommend_tags());
                    getViewer().showEditTags(selectedTags);
                    getViewer().showRecommendTags(recommendedTags);
                }
            }

            @Override
            public void onFail(IRequestError e) {
                hideLoading();
                getViewer().setDoneEnabled(false);
                showError(e);
            }
        });
    }

    private void uploadTags(String tag) {
        showLoading();
        JSONObject params = new JSONObject();
        // The tags are serialized to a JSON string and then parsed back into a JSON array, so the
        // request gets an array and not a string.
        params.put("tags", JSON.parseArray(tag));
        params.put("type", "0");
        params.put("last_time", lastTime);
        ApiExecManager.getInstance().asyncThorRequest("shoptag", "shop.tag.updateSellerTag", "1.0", params, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                getViewer().onSaveSuccess();
            }
            @Override
            public void onFail(IRequestError e) {
                hideLoading();
                showToast(e);
            }
        });
    }

    /**
     * Builds one inner list per group, in server order. A null or empty input gives an empty outer
     * list.
     */
    private List<List<ShopTagViewInfo>> toGroupedViewInfos(ArrayList<ShopTagGroup> recommendTags) {
        List<List<ShopTagViewInfo>> recommendedTags = new ArrayList<>();
        if (recommendTags != null && recommendTags.size() > 0) {
            for (int i = 0; i < recommendTags.size(); i++) {
                recommendedTags.add(toRecommendViewInfos(recommendTags.get(i).getGroup_tags()));
            }
        }
        return recommendedTags;
    }

    private List<ShopTagViewInfo> toViewInfos(List<ShopTag> selectedTags) {
        return toViewInfosWithState(selectedTags, 0);
    }

    private List<ShopTagViewInfo> toViewInfosWithState(List<ShopTag> tags, int state) {
        List<ShopTagViewInfo> editTags = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            ShopTagViewInfo tag = new ShopTagViewInfo();
            tag.setState(state);
            tag.setTag(tags.get(i));
            editTags.add(tag);
        }
        return editTags;
    }

    private List<ShopTagViewInfo> toRecommendViewInfos(List<ShopTag> recommendTags) {
        List<ShopTagViewInfo> tags = new ArrayList<>();
        for (int i = 0; i < recommendTags.size(); i++) {
            ShopTagViewInfo tag = new ShopTagViewInfo();
            tag.setTag(recommendTags.get(i));
            if (isSelected(recommendTags.get(i))) {
                tag.setState(1);
                logger.e(recommendTags.get(i).getTag_name());
            } else {
                tag.setState(0);
            }
            tags.add(tag);
        }
        return tags;
    }

    /**
     * Compares the ShopTag objects inside each entry, not the entries themselves, so the entry's
     * state does not affect the match.
     */
    private boolean containsSelected(ShopTag shopTag) {
        if (selectedTags != null) {
            for (int i = 0; i < selectedTags.size(); i++) {
                if (selectedTags.get(i).getTag().equals(shopTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前标签是否是初始的已选中标签
     */
    private boolean wasInitiallySelected(ShopTag shopTag) {
        if (initialTags != null) {
            for (int i = 0; i < initialTags.size(); i++) {
                if (initialTags.get(i).getTag().equals(shopTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int indexOfTag(ShopTag tag) {
        if (selectedTags != null) {
            for (int i = 0; i < selectedTags.size(); i++) {
                if (selectedTags.get(i).getTag().equals(tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private String serializeSelectedTags() {
        return JSON.toJSONString(collectSelectedTags());
    }

    private ArrayList<ShopTag> collectSelectedTags() {
        ArrayList<ShopTag> tags = new ArrayList<>();
        if (selectedTags != null && selectedTags.size() > 0) {
            for (int i = 0; i < selectedTags.size(); i++) {
                if (selectedTags.get(i) != null) {
                    tags.add(selectedTags.get(i).getTag());
                }
            }
        }
        return tags;
    }
}
