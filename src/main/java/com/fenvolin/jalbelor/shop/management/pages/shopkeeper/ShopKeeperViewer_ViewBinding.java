/*
 * Connects the shopkeeper layout to ShopKeeperViewer. The constructor looks up twelve required
 * views by id and assigns nine of them into the fragment's cell fields; the card and the two
 * config-URL rows only get listeners. Each view gets a debouncing click listener that forwards to
 * onViewClicked, and every view is also kept in a private field. unbind reverses all of this once:
 * it clears the fragment's fields and removes each listener. A second call to unbind throws.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;

/**
 * 小店资料配置
 */
public class ShopKeeperViewer_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ShopKeeperViewer target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener later.
     */
    private View viewNickname;
    private View viewLogo;
    private View viewCard;
    private View viewTag;
    private View viewWechatNum;
    private View viewWechatQrcode;
    private View viewAuthentication;
    private View viewCredentinalAuth;
    private View viewWeiboAuth;
    private View viewKuaishouAuth;
    private View viewWxOfficialAccountsAuth;
    private View viewDouyinAuth;

    public ShopKeeperViewer_ViewBinding(final ShopKeeperViewer target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field and method so the failure points at what needed the view.
        view = Utils.findRequiredView(source, R.id.shopkeeper_nickname, "field 'mShopkeeperNickname' and method 'onViewClicked'");
        // castView checks the view's type. All cells are CellTextView except the logo, which is
        // cast to ImageCell.
        target.mShopkeeperNickname = Utils.castView(view, R.id.shopkeeper_nickname, "field 'mShopkeeperNickname'", CellTextView.class);
        viewNickname = view;
        // DebouncingOnClickListener ignores clicks that follow another in quick succession, so a
        // double tap does not open a page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_tag, "field 'mShopkeeperTag' and method 'onViewClicked'");
        target.mShopkeeperTag = Utils.castView(view, R.id.shopkeeper_tag, "field 'mShopkeeperTag'", CellTextView.class);
        viewTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_wechat_num, "field 'mShopkeeperWechat_num' and method 'onViewClicked'");
        target.mShopkeeperWechat_num = Utils.castView(view, R.id.shopkeeper_wechat_num, "field 'mShopkeeperWechat_num'", CellTextView.class);
        viewWechatNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_wechat_qrcode, "field 'mShopkeeperWechat_qrcode' and method 'onViewClicked'");
        target.mShopkeeperWechat_qrcode = Utils.castView(view, R.id.shopkeeper_wechat_qrcode, "field 'mShopkeeperWechat_qrcode'", CellTextView.class);
        viewWechatQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_authentication, "field 'mShopkeeperAuthentication' and method 'onViewClicked'");
        target.mShopkeeperAuthentication = Utils.castView(view, R.id.shopkeeper_authentication, "field 'mShopkeeperAuthentication'", CellTextView.class);
        viewAuthentication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_credentinal_auth, "field 'mShopkeeperCredentinal_auth' and method 'onViewClicked'");
        target.mShopkeeperCredentinal_auth = Utils.castView(view, R.id.shopkeeper_credentinal_auth, "field 'mShopkeeperCredentinal_auth'", CellTextView.class);
        viewCredentinalAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_weibo_auth, "field 'mShopkeeperWeibo_auth' and method 'onViewClicked'");
        target.mShopkeeperWeibo_auth = Utils.castView(view, R.id.shopkeeper_weibo_auth, "field 'mShopkeeperWeibo_auth'", CellTextView.class);
        viewWeiboAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_logo, "field 'mShopkeeperLogo' and method 'onViewClicked'");
        target.mShopkeeperLogo = Utils.castView(view, R.id.shopkeeper_logo, "field 'mShopkeeperLogo'", ImageCell.class);
        viewLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_wxofficial_accounts_auth, "field 'mShopKeeperWxOAAuth' and method 'onViewClicked'");
        target.mShopKeeperWxOAAuth = Utils.castView(view, R.id.shopkeeper_wxofficial_accounts_auth, "field 'mShopKeeperWxOAAuth'", CellTextView.class);
        viewWxOfficialAccountsAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The card row has no field in the fragment; it is only wired for clicks.
        view = Utils.findRequiredView(source, R.id.shopkeeper_card, "method 'onViewClicked'");
        viewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopkeeper_douyin_auth, "method 'onViewClicked'");
        viewDouyinAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The chained assignment stores the same view in the field and in the local used for the
        // listener.
        viewKuaishouAuth = view = Utils.findRequiredView(source, R.id.shopkeeper_kuaishou_auth, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is used because this.target is nulled before the fragment's fields are
        // cleared through it.
        ShopKeeperViewer target = this.target;
        // Calling unbind a second time throws instead of clearing an already cleared binding
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this, the fragment's cells are null, which the null checks in its show methods
            // account for.
            target.mShopkeeperNickname = null;
            target.mShopkeeperTag = null;
            target.mShopkeeperWechat_num = null;
            target.mShopkeeperWechat_qrcode = null;
            target.mShopkeeperAuthentication = null;
            target.mShopkeeperCredentinal_auth = null;
            target.mShopkeeperWeibo_auth = null;
            target.mShopkeeperLogo = null;
            target.mShopKeeperWxOAAuth = null;
            // Removing the listeners drops the anonymous listeners that hold the fragment, so the
            // views no longer reference it.
            viewNickname.setOnClickListener(null);
            viewNickname = null;
            viewTag.setOnClickListener(null);
            viewTag = null;
            viewWechatNum.setOnClickListener(null);
            viewWechatNum = null;
            viewWechatQrcode.setOnClickListener(null);
            viewWechatQrcode = null;
            viewAuthentication.setOnClickListener(null);
            viewAuthentication = null;
            viewCredentinalAuth.setOnClickListener(null);
            viewCredentinalAuth = null;
            viewWeiboAuth.setOnClickListener(null);
            viewWeiboAuth = null;
            viewLogo.setOnClickListener(null);
            viewLogo = null;
            viewWxOfficialAccountsAuth.setOnClickListener(null);
            viewWxOfficialAccountsAuth = null;
            viewCard.setOnClickListener(null);
            viewCard = null;
            viewDouyinAuth.setOnClickListener(null);
            viewDouyinAuth = null;
            viewKuaishouAuth.setOnClickListener(null);
            viewKuaishouAuth = null;
        }
    }
}
