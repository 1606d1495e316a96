/*
 * Fills a buyer-facing shop card preview. The constructor inflates the card layout and adds it to
 * the given container. Each setCardInfo call then copies the logo, name, notice, last active time,
 * formatted repurchase rate and goods pictures from a ShopCardInfo into that one view. Pictures go
 * through the shared image loader from ShopService, with the default shop head as placeholder.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The shop card as buyers see it, laid into a container: logo, name, notice, last active time,
 * repurchase rate and a bar of up to four goods.
 */
public class ShopCardPreview {
    private final Context context;
    private final View view;
    /** Empty goods places show the default picture instead of being hidden. */
    private final boolean withDefaultGoodsHolder;

    public ShopCardPreview(Context context, FrameLayout container, boolean withDefaultGoodsHolder) {
        this.context = context;
        this.withDefaultGoodsHolder = withDefaultGoodsHolder;
        // Inflated with attachToRoot false so the inflated view itself is returned with the
        // container's layout params; the next line attaches it, and setCardInfo finds every child
        // view inside it.
        view = LayoutInflater.from(context).inflate(R.layout.sm_shop_card_preview, container, false);
        container.addView(view);
    }

    public void setCardInfo(ShopCardInfo info) {
        // When the shop part is null, the logo, name and notice keep whatever an earlier call set;
        // the last active time, repurchase text and goods bar are overwritten on every call.
        if (info.getShop_service_getInfo() != null) {
            ShopService.getImageLoader().with(context).placeholder(R.drawable.sm_shop_head_default_img)
                    .load(info.getShop_service_getInfo().getShop_logo())
                    .into((ImageView) view.findViewById(R.id.card_shop_logo));
            ((TextView) view.findViewById(R.id.card_shop_name)).setText(info.getShop_service_getInfo().getShop_name());
            ((TextView) view.findViewById(R.id.card_shop_notice)).setText(info.getShop_service_getInfo().getNote());
        }
        ((TextView) view.findViewById(R.id.card_login_time)).setText(info.getLast_active_time());

        // "12.5" shows as "回头率12.50%"; zero shows nothing
        String repurchase = "";
        if (info.getShop_base_getCateRepurchaseInfo() != null
                && !TextUtils.isEmpty(info.getShop_base_getCateRepurchaseInfo().getRepurchase_rate())) {
            // The rate must parse as a number, or parseDouble throws; "3" shows as "回头率3.00%", and
            // "0.00" counts as zero.
            double rate = Double.parseDouble(info.getShop_base_getCateRepurchaseInfo().getRepurchase_rate());
            repurchase = rate == 0.0 ? "" : String.format("回头率%s%%", new DecimalFormat("0.00").format(rate));
        }
        ((TextView) view.findViewById(R.id.card_repurchase)).setText(repurchase);

        List<GoodsCardItem> goods = info.getShop_getCardItemByShopId() == null ? null
                : info.getShop_getCardItemByShopId().getCard_item_list();
        LinearLayout bar = view.findViewById(R.id.card_goods_bar);
        // Every child of the goods bar must be an ImageView. With two goods and four places,
        // places 0 and 1 load the goods heads, and places 2 and 3 show the default picture or turn
        // invisible; INVISIBLE keeps their space, so the bar does not shift.
        for (int i = 0; i < bar.getChildCount(); i++) {
            ImageView place = (ImageView) bar.getChildAt(i);
            if (goods != null && i < goods.size()) {
                place.setVisibility(View.VISIBLE);
                ShopService.getImageLoader().with(context).placeholder(R.drawable.sm_shop_head_default_img)
                        .load(goods.get(i).getItem_head()).into(place);
            } else if (withDefaultGoodsHolder) {
                place.setVisibility(View.VISIBLE);
                place.setImageResource(R.drawable.sm_shop_head_default_img);
            } else {
                place.setVisibility(View.INVISIBLE);
            }
        }
    }
}
