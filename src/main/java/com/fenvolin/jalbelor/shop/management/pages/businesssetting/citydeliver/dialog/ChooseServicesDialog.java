/*
 * Shows a bottom dialog that lists delivery services and hands the one the user taps, or a new one
 * the user types, to a ServiceSelectListener. newInstance puts the list into the fragment
 * arguments and onCreate reads it back. onViewCreated binds the views and fills an adapter whose
 * ServiceItemHolder rows show each service's name and a check mark when it is selected. A tapped
 * row or a confirmed typed name reaches the listener and closes the dialog only when
 * setServiceSelectListener was called. The listener is not kept in the arguments, so a fragment
 * re-created by the system has none.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.CityDeliveryModel;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;

import java.util.ArrayList;

public class ChooseServicesDialog extends DialogFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Holds the list read from the arguments; it stays null when no arguments were set.
     */
    private ArrayList<CityDeliveryModel.ServiceModel> services;

    /**
     * When this is null, row taps and confirmed input do nothing and the dialog stays open.
     */
    private ServiceSelectListener serviceSelectListener;

    private AbsAdapter<CityDeliveryModel.ServiceModel> serviceAdapter;



    /**
     * Stores the list under the key "services" so that onCreate can read it back; the elements
     * must be serializable for the bundle to be saved.
     */
    public static ChooseServicesDialog newInstance(ArrayList<CityDeliveryModel.ServiceModel> allServices) {
        ChooseServicesDialog dialog = new ChooseServicesDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("services", allServices);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setServiceSelectListener(ServiceSelectListener serviceSelectListener) {
        this.serviceSelectListener = serviceSelectListener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so it is placed here at the bottom and at full
        // width, and the transparent background lets the layout draw its own.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, so it is done in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        if (getArguments() != null) {
            // This is an unchecked cast, and the key must match the one used in newInstance.
            services = (ArrayList<CityDeliveryModel.ServiceModel>) getArguments().getSerializable("services");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.sm_choose_service_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceAdapter = new AbsAdapter<>(getActivity(), ServiceItemHolder.class);
        mRecyclerView.setAdapter(serviceAdapter);
        // A null or empty list leaves the adapter with no rows.
        if (services != null && services.size() > 0) {
            serviceAdapter.getDataSet().addAll(services);
        }
        serviceAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<CityDeliveryModel.ServiceModel>() {
            @Override
            public boolean onItemClick(int i, Object o) {
                return onServiceItemClick(i, (CityDeliveryModel.ServiceModel) o);
            }

            // The tapped model is passed on unchanged; its isSelected flag is not modified here.
            public boolean onServiceItemClick(int i, CityDeliveryModel.ServiceModel serviceModel) {
                if (serviceSelectListener != null) {
                    serviceSelectListener.onServiceSelected(serviceModel);
                    dismiss();
                }
                return false;
            }
        });
    }


    /**
     * Row holder that inflates the service item layout and binds the name and check icon.
     */
    public static class  ServiceItemHolder extends ItemViewHolder<CityDeliveryModel.ServiceModel> {

        @BindView(R.id.service_name)
        TextView msServiceNameTV;

        @BindView(R.id.service_selected)
        ImageView mServiceSelectedIV;

        public ServiceItemHolder(Context context, RecyclerView recyclerView) {
            super(context, recyclerView , R.layout.sm_city_delivery_service_item);
        }

        @Override
        protected void onViewCreated(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBindViewHolder(int i, CityDeliveryModel.ServiceModel serviceModel) {
            msServiceNameTV.setText(serviceModel.name);
            // Both branches are needed because holders are recycled: without the GONE branch, a
            // reused row would keep the check mark of an earlier item.
            if (serviceModel.isSelected) {
                mServiceSelectedIV.setVisibility(View.VISIBLE);
            } else {
                mServiceSelectedIV.setVisibility(View.GONE);
            }
        }


    }

    @OnClick(R.id.add_service)
    void addServiceClick() {
        // Avoids showing the input dialog on a missing or finishing activity.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new EditTextAlertDialog.Builder(getActivity())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The statistics event is sent on every confirm press, even when the input
                        // is rejected below.
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023270, null, null, new String[0]);
                        // getEditText is only available on EditTextAlertDialog, so other dialog
                        // types are ignored.
                        if (dialog instanceof EditTextAlertDialog) {
                            EditText editText = ((EditTextAlertDialog) dialog).getEditText();
                            String content = editText.getText().toString();
                            // Trimming first makes whitespace-only input count as empty and limits
                            // the length check to visible text: "  abc  " becomes "abc" with
                            // length 3 and passes, while 11 trimmed characters are rejected with a
                            // toast.
                            content = content.trim();
                            if (!TextUtils.isEmpty(content)) {
                                if (content.length() > 10) {
                                    WDToastUtils.show(getActivity(), "服务方式过长");
                                } else {
                                    if (serviceSelectListener != null) {
                                        // Every service typed here gets the same id, "self_1", and
                                        // is marked selected so it arrives already chosen.
                                        CityDeliveryModel.ServiceModel serviceModel = new CityDeliveryModel.ServiceModel();
                                        serviceModel.id = "self_1";
                                        serviceModel.name = content;
                                        serviceModel.isSelected = true;
                                        serviceSelectListener.onServiceSelected(serviceModel);
                                        // Closes both the input dialog and this dialog, but only
                                        // on this valid path with a listener set.
                                        dialog.dismiss();
                                        dismiss();
                                    }
                                }
                            } else {
                                WDToastUtils.show(getActivity(), "服务方式不能为空");
                            }

                        }
                    }
                }, false)
                .setHint("请填写服务方式")
                .setCancelable(false)
                .create().show();
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        // Same activity guard as in addServiceClick before dismissing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from both row taps and confirmed typed services.
     */
    public interface ServiceSelectListener {
        void onServiceSelected(CityDeliveryModel.ServiceModel serviceModel);
    }
}
