/*
 * Binds the business setting layout's rows to fields of a BusinessSettingViewer and routes their
 * clicks to the viewer's single onClick(View). The constructor looks up each required view in
 * source and casts it to CellTextView. For each clickable row it also keeps its own reference, so
 * unbind can later detach the listener. Rows without clicks are only assigned to fields. unbind
 * may run only once: it clears target, nulls every viewer field the constructor set, then removes
 * the listeners. Clicks pass through ButterKnife's DebouncingOnClickListener, which drops rapid
 * repeat clicks before calling doClick.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.shop.management.R;

public class BusinessSettingViewer_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how unbind detects a second call.
     */
    private BusinessSettingViewer target;

    /**
     * Clickable rows kept so unbind can remove their listeners; each holds the same object that
     * was assigned to the matching CellTextView field on the viewer.
     */
    private View viewFreight;
    private View viewDecreaseStock;
    private View viewConfirmGoodsTime;
    private View viewGuarantee;
    private View viewPayDirect;
    private View viewPayOnDelivery;
    private View viewCityDelivery;
    private View viewPickShop;
    private View viewOrderTemplate;
    private View viewDeliveryRegion;
    private View viewCloseOrderTime;
    private View viewModifyAddress;
    private View viewHideComment;
    private View viewHideSales;
    private View viewHideCenterMarket;
    private View viewOpenInvoice;
    private View viewOrderLimit;
    private View viewSendOrderSms;
    private View viewWholeFreeShipping;
    /**
     * Views for the seven ids bound in the loop at the end of the constructor; five of them are
     * also viewer fields, while bs_hot_goods_order and bs_hot_goods_recommend only get a listener.
     */
    private View[] viewsMore;

    /**
     * target must be final so the anonymous listeners can capture it. Every lookup is a required
     * one, so a layout missing any of these ids makes construction throw partway, with the earlier
     * fields already set.
     */
    public BusinessSettingViewer_ViewBinding(final BusinessSettingViewer target, View source) {
        this.target = target;

        View view;
        // Each clickable row repeats four steps: find the view, cast it into the viewer field,
        // remember the raw view, and attach a debounced listener. The description string only
        // feeds the error message when the id is absent.
        view = Utils.findRequiredView(source, R.id.bs_freight, "field 'bsFreight' and method 'onClick'");
        // castView checks that the view is a CellTextView; the same object goes into both the
        // viewer field and viewFreight.
        target.bsFreight = Utils.castView(view, R.id.bs_freight, "field 'bsFreight'", CellTextView.class);
        viewFreight = view;
        // Each row gets its own listener instance, but all of them call the same onClick, so the
        // viewer can tell rows apart only through the clicked view p.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });

        view = Utils.findRequiredView(source, R.id.bs_decrease_stock, "field 'bsDecreaseStock' and method 'onClick'");
        target.bsDecreaseStock = Utils.castView(view, R.id.bs_decrease_stock, "field 'bsDecreaseStock'", CellTextView.class);
        viewDecreaseStock = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_confirm_goods_time, "field 'bsConfirmGoodsTime' and method 'onClick'");
        target.bsConfirmGoodsTime = Utils.castView(view, R.id.bs_confirm_goods_time, "field 'bsConfirmGoodsTime'", CellTextView.class);
        viewConfirmGoodsTime = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_guarantee, "field 'bsGuarantee' and method 'onClick'");
        target.bsGuarantee = Utils.castView(view, R.id.bs_guarantee, "field 'bsGuarantee'", CellTextView.class);
        viewGuarantee = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_pay_direct, "field 'bsPayDirect' and method 'onClick'");
        target.bsPayDirect = Utils.castView(view, R.id.bs_pay_direct, "field 'bsPayDirect'", CellTextView.class);
        viewPayDirect = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_pay_on_delivery, "field 'bsPayOnDelivery' and method 'onClick'");
        target.bsPayOnDelivery = Utils.castView(view, R.id.bs_pay_on_delivery, "field 'bsPayOnDelivery'", CellTextView.class);
        viewPayOnDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_city_delivery, "field 'bsCityDelivery' and method 'onClick'");
        target.bsCityDelivery = Utils.castView(view, R.id.bs_city_delivery, "field 'bsCityDelivery'", CellTextView.class);
        viewCityDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_pick_shop, "field 'bsPickShop' and method 'onClick'");
        target.bsPickShop = Utils.castView(view, R.id.bs_pick_shop, "field 'bsPickShop'", CellTextView.class);
        viewPickShop = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_order_template, "field 'bsOrderTemplate' and method 'onClick'");
        target.bsOrderTemplate = Utils.castView(view, R.id.bs_order_template, "field 'bsOrderTemplate'", CellTextView.class);
        viewOrderTemplate = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_delivery_region, "field 'bsDeliveryRegion' and method 'onClick'");
        target.bsDeliveryRegion = Utils.castView(view, R.id.bs_delivery_region, "field 'bsDeliveryRegion'", CellTextView.class);
        viewDeliveryRegion = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        // The goods address and refund rollback rows are bound as fields only, with no listener,
        // so unbind only nulls their fields and has no listener to remove.
        target.bsGoodsAddress = Utils.findRequiredViewAsType(source, R.id.bs_goods_address, "field 'bsGoodsAddress'", CellTextView.class);
        target.bsRefundRollback = Utils.findRequiredViewAsType(source, R.id.bs_refund_rollback, "field 'bsRefundRollback'", CellTextView.class);

        view = Utils.findRequiredView(source, R.id.bs_close_order_time, "field 'bsCloseOrderTime' and method 'onClick'");
        target.bsCloseOrderTime = Utils.castView(view, R.id.bs_close_order_time, "field 'bsCloseOrderTime'", CellTextView.class);
        viewCloseOrderTime = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_modify_address, "field 'bsModifyAddress' and method 'onClick'");
        target.bsModifyAddress = Utils.castView(view, R.id.bs_modify_address, "field 'bsModifyAddress'", CellTextView.class);
        viewModifyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_hide_comment, "field 'bsHideComment' and method 'onClick'");
        target.bsHideComment = Utils.castView(view, R.id.bs_hide_comment, "field 'bsHideComment'", CellTextView.class);
        viewHideComment = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        // The change comment row is field-only as well, placed between the hide comment and hide
        // sales rows, which do take clicks.
        target.bsChangeComment = Utils.findRequiredViewAsType(source, R.id.bs_change_comment, "field 'bsChangeComment'", CellTextView.class);
        view = Utils.findRequiredView(source, R.id.bs_hide_sales, "field 'bsHideSales' and method 'onClick'");
        target.bsHideSales = Utils.castView(view, R.id.bs_hide_sales, "field 'bsHideSales'", CellTextView.class);
        viewHideSales = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });

        view = Utils.findRequiredView(source, R.id.bs_hide_center_market, "field 'bsHideCenterMarket' and method 'onClick'");
        target.bsHideCenterMarket = Utils.castView(view, R.id.bs_hide_center_market, "field 'bsHideCenterMarket'", CellTextView.class);
        viewHideCenterMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_open_invoice, "field 'bsOpenInvoice' and method 'onClick'");
        target.bsOpenInvoice = Utils.castView(view, R.id.bs_open_invoice, "field 'bsOpenInvoice'", CellTextView.class);
        viewOpenInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_order_limit, "field 'bsOrderLimit' and method 'onClick'");
        target.bsOrderLimit = Utils.castView(view, R.id.bs_order_limit, "field 'bsOrderLimit'", CellTextView.class);
        viewOrderLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        // The intercept buyer and shop open time rows are field-only, with no click handling here.
        target.bsInterceptBuyer = Utils.findRequiredViewAsType(source, R.id.bs_intercept_buyer, "field 'bsInterceptBuyer'", CellTextView.class);
        target.bsShopOpenTime = Utils.findRequiredViewAsType(source, R.id.bs_shop_open_time, "field 'bsShopOpenTime'", CellTextView.class);

        view = Utils.findRequiredView(source, R.id.bs_send_order_sms, "field 'bsSendOrderSms' and method 'onClick'");
        target.bsSendOrderSms = Utils.castView(view, R.id.bs_send_order_sms, "field 'bsSendOrderSms'", CellTextView.class);
        viewSendOrderSms = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.bs_whole_free_shipping, "field 'bsWholeFreeShipping' and method 'onClick'");
        target.bsWholeFreeShipping = Utils.castView(view, R.id.bs_whole_free_shipping, "field 'bsWholeFreeShipping'", CellTextView.class);
        viewWholeFreeShipping = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p){
                target.onClick(p);
            }
        });
        // The two payment rows bound here are field-only and need no listener cleanup in unbind.
        target.bsPayWdf = Utils.findRequiredViewAsType(source, R.id.bs_pay_wdf, "field 'bsPayWdf'", CellTextView.class);
        target.bsPayFast = Utils.findRequiredViewAsType(source, R.id.bs_pay_fast, "field 'bsPayFast'", CellTextView.class);

        // Rows the viewer binds and handles in onClick beyond the ones above.
        target.bsBuyerTips = Utils.findRequiredViewAsType(source, R.id.bs_buyer_tips, "field 'bsBuyerTips'", CellTextView.class);
        target.bsShopYears = Utils.findRequiredViewAsType(source, R.id.bs_shop_years, "field 'bsShopYears'", CellTextView.class);
        target.bsOnlineDelivery = Utils.findRequiredViewAsType(source, R.id.bs_online_delivery, "field 'bsOnlineDelivery'", CellTextView.class);
        target.bsOrderPrint = Utils.findRequiredViewAsType(source, R.id.bs_order_print, "field 'bsOrderPrint'", CellTextView.class);
        target.bs_order_must_good = Utils.findRequiredViewAsType(source, R.id.bs_order_must_good, "field 'bs_order_must_good'", CellTextView.class);
        // The first five ids were already found above for their fields. The loop looks them up
        // again to attach listeners, so each field and its viewsMore entry are the same view.
        int[] moreClickIds = {R.id.bs_buyer_tips, R.id.bs_shop_years, R.id.bs_online_delivery, R.id.bs_order_print,
                R.id.bs_order_must_good, R.id.bs_hot_goods_order, R.id.bs_hot_goods_recommend};
        // The array is sized from the id list, so adding an id there extends both the listener
        // setup and unbind's cleanup loop. A matching viewer field would still need its own line
        // above and in unbind.
        viewsMore = new View[moreClickIds.length];
        for (int i = 0; i < moreClickIds.length; i++) {
            // The description names only the method because these lookups set no field; a missing
            // id fails here just as it does above.
            viewsMore[i] = Utils.findRequiredView(source, moreClickIds[i], "method 'onClick'");
            viewsMore[i].setOnClickListener(new DebouncingOnClickListener(){
                @Override
                public void doClick(View p){
                    target.onClick(p);
                }
            });
        }
    }

    /**
     * Releases the viewer's references to the view hierarchy and detaches every listener the
     * constructor attached.
     */
    @Override
    public void unbind() {
        BusinessSettingViewer target = this.target;
        // A second call throws here instead of failing on view references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other reset, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        // Nulls every viewer field the constructor assigned, including the rows with no listener.
        target.bsFreight = null;
        target.bsDecreaseStock = null;
        target.bsConfirmGoodsTime = null;
        target.bsGuarantee = null;
        target.bsPayDirect = null;
        target.bsPayOnDelivery = null;
        target.bsCityDelivery = null;
        target.bsPickShop = null;
        target.bsOrderTemplate = null;
        target.bsDeliveryRegion = null;
        target.bsGoodsAddress = null;
        target.bsRefundRollback = null;
        target.bsCloseOrderTime = null;
        target.bsModifyAddress = null;
        target.bsHideComment = null;
        target.bsChangeComment = null;
        target.bsHideSales = null;
        target.bsHideCenterMarket = null;
        target.bsOpenInvoice = null;
        target.bsOrderLimit = null;
        target.bsInterceptBuyer = null;
        target.bsShopOpenTime = null;
        target.bsSendOrderSms = null;
        target.bsWholeFreeShipping = null;
        target.bsPayWdf = null;
        target.bsPayFast = null;
        target.bsBuyerTips = null;
        target.bsShopYears = null;
        target.bsOnlineDelivery = null;
        target.bsOrderPrint = null;
        target.bs_order_must_good = null;

        // Listeners are removed through the binding's own references, not the viewer fields just
        // nulled. This drops the anonymous listeners, which each hold the captured target.
        viewFreight.setOnClickListener(null);
        viewFreight = null;
        viewDecreaseStock.setOnClickListener(null);
        viewDecreaseStock = null;
        viewConfirmGoodsTime.setOnClickListener(null);
        viewConfirmGoodsTime = null;
        viewGuarantee.setOnClickListener(null);
        viewGuarantee = null;
        viewPayDirect.setOnClickListener(null);
        viewPayDirect = null;
        viewPayOnDelivery.setOnClickListener(null);
        viewPayOnDelivery = null;
        viewCityDelivery.setOnClickListener(null);
        viewCityDelivery = null;
        viewPickShop.setOnClickListener(null);
        viewPickShop = null;
        viewOrderTemplate.setOnClickListener(null);
        viewOrderTemplate = null;
        viewDeliveryRegion.setOnClickListener(null);
        viewDeliveryRegion = null;
        viewCloseOrderTime.setOnClickListener(null);
        viewCloseOrderTime = null;
        viewModifyAddress.setOnClickListener(null);
        viewModifyAddress = null;
        viewHideComment.setOnClickListener(null);
        viewHideComment = null;
        viewHideSales.setOnClickListener(null);
        viewHideSales = null;
        viewHideCenterMarket.setOnClickListener(null);
        viewHideCenterMarket = null;
        viewOpenInvoice.setOnClickListener(null);
        viewOpenInvoice = null;
        viewOrderLimit.setOnClickListener(null);
        viewOrderLimit = null;
        viewSendOrderSms.setOnClickListener(null);
        viewSendOrderSms = null;
        viewWholeFreeShipping.setOnClickListener(null);
        viewWholeFreeShipping = null;
        // Covers all seven loop ids, including the two that have no viewer field.
        for (View more : viewsMore) {
            more.setOnClickListener(null);
        }
        viewsMore = null;
    }
}
