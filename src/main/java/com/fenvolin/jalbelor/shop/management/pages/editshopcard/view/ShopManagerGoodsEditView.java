/*
 * Shows up to four goods of a shop card as square slots and lets the user add or remove them.
 * setGoodsCardInfo copies the card's item list into goodsList, then setGoodsIcon shows one slot
 * per item plus, when there are fewer than four, a plus slot after the last one. Removal takes two
 * taps on a slot's remove icon. The first tap widens the icon and records the armed state in its
 * tag, and the second hides the slot and passes the item to the listener. Tapping a slot whose
 * hasGoods flag is false calls onAddGoods instead. The view only raises these events and never
 * edits goodsList itself.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;

public class ShopManagerGoodsEditView extends LinearLayout{
    /**
     * Index i holds the item shown in slot i+1. Only setGoodsCardInfo replaces the contents, so
     * hiding a slot leaves the indices of the other items unchanged.
     */
    private ArrayList<GoodsCardItem> goodsList = new ArrayList<>();
    private LinearLayout goodsContainer;

    /**
     * Each remove icon's tag holds a drawable id used as its state: sm_remove_goods means idle and
     * sm_shanchu_goods means armed, so the next tap removes.
     */
    private ImageView removeIcon1;
    private ImageView removeIcon2;
    private ImageView removeIcon3;
    private ImageView removeIcon4;
    private ImageView goodsImage1;
    private ImageView goodsImage2;
    private ImageView goodsImage3;
    private ImageView goodsImage4;
    /**
     * True while the slot shows an item. False means a tap on the slot is an add request rather
     * than a no-op.
     */
    private boolean hasGoods1 ;
    private boolean hasGoods2 ;
    private boolean hasGoods3 ;
    private boolean hasGoods4 ;
    private View goodsItem1;
    private View goodsItem2;
    private View goodsItem3;
    private View goodsItem4;
    /**
     * Used to inflate the layout, to build the confirmation dialog and to load images.
     */
    private Context context;
    /**
     * Kept from the last non-null setGoodsCardInfo call and only read there.
     */
    private ShopCardInfo cardInfo;
    /**
     * Stays null until setOnAddOrRemoveGoodsListener is called. Every callback checks for null
     * first, so events before that are dropped.
     */
    private OnAddOrRemoveGoodsListener listener = null;

    public ShopManagerGoodsEditView(Context context) {
        this(context, null);
    }

    public ShopManagerGoodsEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is attached to this view as its parent, so initViews can only look up
        // children after this call.
        LayoutInflater.from(this.context).inflate(R.layout.sm_editview,this);
        initViews();
    }

    private void initViews() {
        goodsContainer = (LinearLayout)findViewById(R.id.goods_edit);
        goodsItem1 = (View) findViewById(R.id.goods1);
        goodsItem2 = (View) findViewById(R.id.goods2);
        goodsItem3 = (View) findViewById(R.id.goods3);
        goodsItem4 = (View) findViewById(R.id.goods4);

        // Needs the four goodsItem fields set above, because it resizes their layout params.
        layoutGoodsItems();


        removeIcon1 = (ImageView)findViewById(R.id.goods_remove1);
        // Seeding the tag with the idle id means the int cast in the click handlers never sees a
        // null tag.
        removeIcon1.setTag(R.drawable.sm_remove_goods);
        removeIcon2 = (ImageView)findViewById(R.id.goods_remove2);
        removeIcon2.setTag(R.drawable.sm_remove_goods);
        removeIcon3 = (ImageView)findViewById(R.id.goods_remove3);
        removeIcon3.setTag(R.drawable.sm_remove_goods);
        removeIcon4 = (ImageView)findViewById(R.id.goods_remove4);
        removeIcon4.setTag(R.drawable.sm_remove_goods);
        goodsImage1 = (ImageView)findViewById(R.id.goods_view1);
        goodsImage2 = (ImageView)findViewById(R.id.goods_view2);
        goodsImage3 = (ImageView)findViewById(R.id.goods_view3);
        goodsImage4 = (ImageView)findViewById(R.id.goods_view4);

        removeIcon1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // First returns every other slot's icon to idle, so at most one slot is armed at a
                // time.
                setRemoveIconStatus(1);
                if ((int)removeIcon1.getTag() == R.drawable.sm_shanchu_goods) { //已处于删除确认状态

                    // When the list is empty the armed tap does nothing beyond the reset above.
                    if (!goodsList.isEmpty() && goodsList.get(0) != null){
                        // Removing the only item asks for confirmation first. The message says the
                        // system will then recommend showcase goods. With two or more items the
                        // slot is removed at once.
                        if (goodsList.size() == 1) {
                            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(context);
                            builder.setMessage("删除所有商品后，系统会推荐橱窗商品，确认删除吗？")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Runs only on the positive button. The negative
                                            // button's handler does nothing, so the slot stays as
                                            // it was.
                                            removeFirstGoods();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                        } else {
                            removeFirstGoods();
                        }
                    }
                } else {
                    //当前没有处于删除状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),31f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    // Not armed yet: widens the icon from 21x21 dp to 31x21 dp, swaps in the
                    // confirm image and marks the tag as armed, so the next tap takes the branch
                    // above.
                    ViewGroup.LayoutParams layoutParams = removeIcon1.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon1.setLayoutParams(layoutParams);
                    removeIcon1.setImageResource(R.drawable.sm_shanchu_goods);
                    removeIcon1.setTag(R.drawable.sm_shanchu_goods);
                }

            }

            // Shrinks the icon back to 21x21 dp with the idle image, hides slot 1 and reports
            // goodsList.get(0). The caller has already checked that this element exists.
            private void removeFirstGoods() {
                int width = WDSystemUtils.dip2px(Framework.appContext(),21f);
                int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                ViewGroup.LayoutParams layoutParams = removeIcon1.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                removeIcon1.setLayoutParams(layoutParams);
                removeIcon1.setImageResource(R.drawable.sm_remove_goods);
                removeIcon1.setTag(R.drawable.sm_shanchu_goods);
                // Only the view is hidden here. goodsList still holds the item until
                // setGoodsCardInfo is called again.
                goodsItem1.setVisibility(GONE);
                if (listener != null) {
                    listener.onRemoveGoods(ShopManagerGoodsEditView.this.goodsList.get(0));
                }

            }
        });

        removeIcon2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setRemoveIconStatus(2);
                // Same two-tap flow as slot 1, but with no confirmation dialog. The slot is hidden
                // even when goodsList has no second element. In that case no event is sent.
                if ((int)removeIcon2.getTag() == R.drawable.sm_shanchu_goods) { //已处于删除确认状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    ViewGroup.LayoutParams layoutParams = removeIcon2.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon2.setLayoutParams(layoutParams);
                    removeIcon2.setImageResource(R.drawable.sm_remove_goods);
                    goodsItem2.setVisibility(GONE);
                    // Requires at least two items and a non-null second one before reporting index
                    // 1.
                    if (goodsList.size() > 1 && goodsList.get(1) != null)
                        if (listener != null) {
                            listener.onRemoveGoods(ShopManagerGoodsEditView.this.goodsList.get(1));
                        }
                } else {
                    //当前没有处于删除状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),31f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    ViewGroup.LayoutParams layoutParams = removeIcon2.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon2.setLayoutParams(layoutParams);
                    removeIcon2.setImageResource(R.drawable.sm_shanchu_goods);
                    removeIcon2.setTag(R.drawable.sm_shanchu_goods);

                }

            }
        });

        // Same two-tap flow for slot 3. It reports index 2 only when goodsList has at least three
        // items.
        removeIcon3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setRemoveIconStatus(3);
                if ((int)removeIcon3.getTag() == R.drawable.sm_shanchu_goods) { //已处于删除确认状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    ViewGroup.LayoutParams layoutParams = removeIcon3.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon3.setLayoutParams(layoutParams);
                    removeIcon3.setImageResource(R.drawable.sm_remove_goods);
                    goodsItem3.setVisibility(GONE);
                    if (goodsList.size() > 2 && goodsList.get(2) != null)
                        if (listener != null) {
                            listener.onRemoveGoods(ShopManagerGoodsEditView.this.goodsList.get(2));
                        }
                } else {
                    //当前没有处于删除状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),31f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    ViewGroup.LayoutParams layoutParams = removeIcon3.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon3.setLayoutParams(layoutParams);
                    removeIcon3.setImageResource(R.drawable.sm_shanchu_goods);
                    removeIcon3.setTag(R.drawable.sm_shanchu_goods);

                }

            }
        });

        // Same two-tap flow for slot 4. It reports index 3 only when goodsList has at least four
        // items.
        removeIcon4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setRemoveIconStatus(4);
                if ((int)removeIcon4.getTag() == R.drawable.sm_shanchu_goods) { //已处于删除确认状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    ViewGroup.LayoutParams layoutParams = removeIcon4.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon4.setLayoutParams(layoutParams);
                    removeIcon4.setImageResource(R.drawable.sm_remove_goods);
                    goodsItem4.setVisibility(GONE);
                    if (goodsList.size() > 3 && goodsList.get(3) != null)
                        if (listener != null) {
                            listener.onRemoveGoods(ShopManagerGoodsEditView.this.goodsList.get(3));
                        }
                } else {
                    //当前没有处于删除状态
                    int width = WDSystemUtils.dip2px(Framework.appContext(),31f);
                    int height = WDSystemUtils.dip2px(Framework.appContext(),21f);
                    ViewGroup.LayoutParams layoutParams = removeIcon4.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    removeIcon4.setLayoutParams(layoutParams);
                    removeIcon4.setImageResource(R.drawable.sm_shanchu_goods);
                    removeIcon4.setTag(R.drawable.sm_shanchu_goods);

                }

            }
        });

        // A slot with no item acts as the plus button. Slots that hold an item ignore taps on
        // their body, and removal goes through the icon only.
        goodsItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasGoods1) {
                    if (listener != null) {
                        listener.onAddGoods();
                    }
                }
            }
        });
        goodsItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasGoods2) {
                    if (listener != null) {
                        listener.onAddGoods();
                    }
                }
            }
        });
        goodsItem3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasGoods3) {
                    if (listener != null) {
                        listener.onAddGoods();
                    }
                }
            }
        });
        goodsItem4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasGoods4) {
                    if (listener != null) {
                        listener.onAddGoods();
                    }
                }
            }
        });
    }

    private void layoutGoodsItems() {
        // Four equal squares fill the screen width less 35 dp. For example, on a 1080 px wide
        // screen where 35 dp converts to 105 px, the side is (1080 - 105) / 4 = 243 px after
        // integer division.
        int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
        int padding = WDSystemUtils.dip2px(Framework.appContext(),35f);
        int pageWidth = (screenWidth - padding) / 4;

        ViewGroup.LayoutParams item1 = goodsItem1.getLayoutParams();
        ViewGroup.LayoutParams item2 = goodsItem2.getLayoutParams();
        ViewGroup.LayoutParams item3 = goodsItem3.getLayoutParams();
        ViewGroup.LayoutParams item4 = goodsItem4.getLayoutParams();
        item1.width = pageWidth;
        item1.height = pageWidth;
        item2.width = pageWidth;
        item2.height = pageWidth;
        item3.width = pageWidth;
        item3.height = pageWidth;
        item4.width = pageWidth;
        item4.height = pageWidth;
        goodsItem1.setLayoutParams(item1);
        goodsItem2.setLayoutParams(item2);
        goodsItem3.setLayoutParams(item3);
        goodsItem4.setLayoutParams(item4);

    }

    /**
     * 展示商品橱窗
     * @param goodsList 要展示的商品列表
     */
    private void setGoodsIcon (ArrayList<GoodsCardItem> goodsList) {
        // A null list leaves the slots exactly as they were.
        if (goodsList == null) return;
        //初始为隐藏所有商品
        goodsItem1.setVisibility(GONE);
        goodsImage1.setVisibility(GONE);
        removeIcon1.setVisibility(GONE);
        goodsItem2.setVisibility(GONE);
        goodsImage2.setVisibility(GONE);
        removeIcon2.setVisibility(GONE);
        goodsItem3.setVisibility(GONE);
        goodsImage3.setVisibility(GONE);
        removeIcon3.setVisibility(GONE);
        goodsItem4.setVisibility(GONE);
        goodsImage4.setVisibility(GONE);
        removeIcon4.setVisibility(GONE);
        // Resets every icon to idle so no slot stays armed after the list is redrawn.
        removeIcon1.setTag(R.drawable.sm_remove_goods);
        removeIcon2.setTag(R.drawable.sm_remove_goods);
        removeIcon3.setTag(R.drawable.sm_remove_goods);
        removeIcon4.setTag(R.drawable.sm_remove_goods);

        hasGoods1 = false;
        hasGoods2 = false;
        hasGoods3 = false;
        hasGoods4 = false;
        int goodsCount = goodsList.size();
        //商品为1到3个
        if (goodsCount > 0 && goodsCount < 4) {
            // Each branch shows its slot and hides the ones after it. The next iteration shows the
            // next slot again, so after the loop exactly goodsCount slots show items.
            for (int i = 0; i < goodsCount; i ++) {
                if (i == 0) {
                    loadImage(goodsImage1,goodsList.get(i).getItem_head());
                    goodsItem1.setVisibility(VISIBLE);
                    goodsImage1.setVisibility(VISIBLE);
                    removeIcon1.setVisibility(VISIBLE);
                    hasGoods1 = true;
                    goodsItem2.setVisibility(GONE);
                    goodsImage2.setVisibility(GONE);
                    removeIcon2.setVisibility(GONE);
                    goodsItem3.setVisibility(GONE);
                    goodsImage3.setVisibility(GONE);
                    removeIcon3.setVisibility(GONE);
                    goodsItem4.setVisibility(GONE);
                    goodsImage4.setVisibility(GONE);
                    removeIcon4.setVisibility(GONE);
                }
                if (i == 1) {
                    loadImage(goodsImage2,goodsList.get(i).getItem_head());
                    goodsItem2.setVisibility(VISIBLE);
                    goodsImage2.setVisibility(VISIBLE);
                    removeIcon2.setVisibility(VISIBLE);
                    hasGoods2 = true;
                    goodsItem3.setVisibility(GONE);
                    goodsImage3.setVisibility(GONE);
                    removeIcon3.setVisibility(GONE);
                    goodsItem4.setVisibility(GONE);
                    goodsImage4.setVisibility(GONE);
                    removeIcon4.setVisibility(GONE);
                }
                if (i == 2) {
                    loadImage(goodsImage3,goodsList.get(i).getItem_head());
                    goodsItem3.setVisibility(VISIBLE);
                    goodsImage3.setVisibility(VISIBLE);
                    removeIcon3.setVisibility(VISIBLE);
                    hasGoods3 = true;
                    goodsItem4.setVisibility(GONE);
                    goodsImage4.setVisibility(GONE);
                    removeIcon4.setVisibility(GONE);
                }

            }
            //添加按钮位于最后一个商品之后，用商品数作下标即可取到对应的格子
            FrameLayout addGoodsLayout = (FrameLayout)goodsContainer.getChildAt(goodsCount);
            // Child 0 of a slot is its image. Its remove icon, child 1, stays hidden from the
            // reset above.
            ImageView addGoodsIcon = (ImageView)addGoodsLayout.getChildAt(0);
            addGoodsIcon.setVisibility(VISIBLE);
            addGoodsIcon.setImageResource(R.drawable.sm_jia);
            addGoodsLayout.setVisibility(VISIBLE);
        } else if (goodsCount == 0){ //商品个数为0
            // Slot 1 becomes the plus button, and hasGoods1 stays false so a tap on it requests an
            // add.
            goodsImage1.setVisibility(View.VISIBLE);
            goodsImage1.setImageResource(R.drawable.sm_jia);
            goodsItem1.setVisibility(View.VISIBLE);
            removeIcon1.setVisibility(GONE);
            goodsItem2.setVisibility(GONE);
            goodsImage2.setVisibility(GONE);
            removeIcon2.setVisibility(GONE);
            goodsItem3.setVisibility(GONE);
            goodsImage3.setVisibility(GONE);
            removeIcon3.setVisibility(GONE);
            goodsItem4.setVisibility(GONE);
            goodsImage4.setVisibility(GONE);
            removeIcon4.setVisibility(GONE);
            hasGoods1 = false;
        }
        else {   //数量不少于4个，只展示前4个
            // Items beyond the fourth are not shown, and no plus slot appears because all four
            // flags are true.
            loadImage(goodsImage1,goodsList.get(0).getItem_head());
            goodsItem1.setVisibility(VISIBLE);
            goodsImage1.setVisibility(VISIBLE);
            removeIcon1.setVisibility(VISIBLE);
            hasGoods1 = true;
            loadImage(goodsImage2,goodsList.get(1).getItem_head());
            goodsItem2.setVisibility(VISIBLE);
            goodsImage2.setVisibility(VISIBLE);
            removeIcon2.setVisibility(VISIBLE);
            hasGoods2 = true;
            loadImage(goodsImage3,goodsList.get(2).getItem_head());
            goodsItem3.setVisibility(VISIBLE);
            goodsImage3.setVisibility(VISIBLE);
            removeIcon3.setVisibility(VISIBLE);
            hasGoods3 = true;
            loadImage(goodsImage4,goodsList.get(3).getItem_head());
            goodsItem4.setVisibility(VISIBLE);
            goodsImage4.setVisibility(VISIBLE);
            removeIcon4.setVisibility(VISIBLE);
            hasGoods4 = true;
        }

    }

    private void loadImage(final ImageView headIcon, String url) {

        // Skips loading when the view or context is null or the url is null or empty, leaving
        // whatever image the view already had.
        if (headIcon != null && !TextUtils.isEmpty(url) && context != null) {

            // The default head image is shown as a placeholder while the item's head image loads.
            ShopService
                    .getImageLoader()
                    .with(context)
                    .load(url)
                    .placeholder(R.drawable.sm_shop_head_default_img)
                    .into(headIcon);
        }
    }

    /**
     * 将除指定位置外的删除图标恢复为默认状态
     * @param index GoodsItem的位置，从1开始
     */
    private void setRemoveIconStatus(int index) {
        int width = WDSystemUtils.dip2px(Framework.appContext(), 21f);
        int height = WDSystemUtils.dip2px(Framework.appContext(), 21f);
        // The index is 1-based. For example, index 2 skips child 1 and resets children 0, 2 and 3
        // to the 21x21 dp idle icon and tag.
        for (int i = 0; i < goodsContainer.getChildCount(); i++) {
            if (i != index -1) {
                FrameLayout frameLayout = (FrameLayout) goodsContainer.getChildAt(i);
                // Assumes each container child is a FrameLayout whose child 1 is the remove icon,
                // matching the removeIcon fields.
                ImageView ivIcon = (ImageView) frameLayout.getChildAt(1);
                ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                ivIcon.setLayoutParams(layoutParams);
                ivIcon.setImageResource(R.drawable.sm_remove_goods);
                ivIcon.setTag(R.drawable.sm_remove_goods);

            }
        }

    }
    /**
     * Replaces any earlier listener. Passing null stops all add and remove events.
     */
    public void setOnAddOrRemoveGoodsListener (OnAddOrRemoveGoodsListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores null. Otherwise it rebuilds goodsList from the card and redraws all four slots,
     * which also clears any armed remove icon.
     */
    public void setGoodsCardInfo(ShopCardInfo cardInfo) {
        if (cardInfo != null) {
            this.cardInfo = cardInfo;
            goodsList.clear();
            // When the card has no item holder, goodsList stays empty and the view shows the
            // single plus slot.
            if (this.cardInfo.getShop_getCardItemByShopId() != null)
            goodsList.addAll(this.cardInfo.getShop_getCardItemByShopId().getCard_item_list());
            setGoodsIcon(goodsList);
        }
    }
    /**
     * onAddGoods carries no slot index. onRemoveGoods receives the goodsList element at the
     * removed slot's position.
     */
    public interface OnAddOrRemoveGoodsListener {
        void onAddGoods();

        void onRemoveGoods(GoodsCardItem model);
    }
}
