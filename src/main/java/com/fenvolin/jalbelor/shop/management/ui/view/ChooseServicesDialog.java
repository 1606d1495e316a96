/*
 * Shows a bottom-anchored dialog that lists delivery service options and reports the user's choice
 * through OnServiceSelectedListener. newInstance packs the list into the fragment arguments, and
 * onCreate unpacks it. onViewCreated hands the list to a RecyclerView adapter whose rows are drawn
 * by ServiceItemHolder. Tapping a row passes that model to the listener; entering a name in a
 * secondary text-entry dialog builds a new model and passes it instead; either way the dialog then
 * closes. The listener is held only in a field set through setListener, so when it is null neither
 * path reports anything or dismisses.
 */
package com.fenvolin.jalbelor.shop.management.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.CityDeliveryModel;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;

import java.util.ArrayList;

public class ChooseServicesDialog extends DialogFragment {

    /**
     * Read back from the arguments in onCreate; it stays null when no arguments were set, and the
     * list is then left empty.
     */
    private ArrayList<CityDeliveryModel.ServiceModel> services;

    private RecyclerView recyclerView;
    private AbsAdapter<CityDeliveryModel.ServiceModel> adapter;
    private View addServiceButton;
    private View cancelButton;
    /**
     * Not stored in the arguments bundle, so a fragment recreated by the system starts with this
     * null until setListener is called again.
     */
    private OnServiceSelectedListener listener;

    public interface OnServiceSelectedListener {
        void onServiceSelected(CityDeliveryModel.ServiceModel service);
    }

    /**
     * Stores the list under the "services" key that onCreate reads, so the data is restored with
     * the arguments when the fragment is recreated.
     */
    public static ChooseServicesDialog newInstance(ArrayList<CityDeliveryModel.ServiceModel> serviceModels) {
        ChooseServicesDialog dialog = new ChooseServicesDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("services", serviceModels);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(OnServiceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Runs once the dialog window exists: it pins the window to the bottom edge at full screen
     * width and clears the window background, so only the inflated layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        if (getArguments() != null) {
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        addServiceButton = view.findViewById(R.id.add_service);
        cancelButton = view.findViewById(R.id.cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AbsAdapter<CityDeliveryModel.ServiceModel>(getActivity(), ServiceItemHolder.class);
        recyclerView.setAdapter(adapter);
        // The adapter's data set is filled by copying from the list; a null or empty list leaves
        // the RecyclerView with no rows.
        if (services != null && services.size() > 0) {
            adapter.getDataSet().addAll(services);
        }
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<CityDeliveryModel.ServiceModel>() {
            @Override
            public boolean onItemClick(int position, CityDeliveryModel.ServiceModel item) {
                return selectService(position, item);
            }

            // Passes the tapped model straight to the listener and closes the dialog; without a
            // listener the tap does nothing and the dialog stays open. It returns false in every
            // case.
            public boolean selectService(int position, CityDeliveryModel.ServiceModel service) {
                if (listener != null) {
                    listener.onServiceSelected(service);
                    dismiss();
                }
                return false;
            }
        });
        setupClickListeners();
    }

    private void setupClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    dismiss();
                }
            }
        });
        addServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Opens a text-entry dialog for a custom service name; setCancelable(false)
                    // keeps the back key and outside taps from closing it.
                    EditTextAlertDialog dialog = (EditTextAlertDialog) ((EditTextAlertDialog.Builder) ((EditTextAlertDialog.Builder) ((EditTextAlertDialog.Builder) new EditTextAlertDialog.Builder(getActivity())
                            .setNegativeButton("取消", null))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The statistics log is sent on every confirm press, before
                                    // the input is checked.
                                    SendStatisticsLog.sendUserLog(R.string.flurry_023270, null, null);
                                    if (dialog instanceof EditTextAlertDialog) {
                                        EditTextAlertDialog d = (EditTextAlertDialog) dialog;
                                        String text = d.getEditText().getText().toString();
                                        // Both checks run on the trimmed text, so surrounding
                                        // spaces don't count toward the 10-character limit and
                                        // all-whitespace input is rejected as empty; in either
                                        // rejected case this handler shows a toast and does not
                                        // dismiss the entry dialog.
                                        text = text.trim();
                                        if (TextUtils.isEmpty(text)) {
                                            WDToastUtils.show(getActivity(), "服务方式不能为空");
                                        } else if (text.length() > 10) {
                                            WDToastUtils.show(getActivity(), "服务方式过长");
                                        } else {
                                            if (listener != null) {
                                                // A custom service always gets the fixed id "self_1"
                                                // and starts selected. After the listener receives
                                                // it, both the entry dialog and this dialog are
                                                // closed; with no listener, a valid entry is dropped
                                                // and both dialogs stay open.
                                                CityDeliveryModel.ServiceModel add = new CityDeliveryModel.ServiceModel();
                                                add.id = "self_1";
                                                add.name = text;
                                                add.isSelected = true;
                                                listener.onServiceSelected(add);
                                                d.dismiss();
                                                dismiss();
                                            }
                                        }
                                    }
                                }
                            }, false)).setHint("请填写服务方式").setCancelable(false)).create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * AbsAdapter is given this class for its rows; the base constructor receives the row layout,
     * and onViewCreated looks up the name text and the check-mark image.
     */
    public static class ServiceItemHolder extends ItemViewHolder<CityDeliveryModel.ServiceModel> {

        private TextView msServiceNameTV;
        private ImageView mServiceSelectedIV;

        public ServiceItemHolder(Context context, @Nullable RecyclerView parent) {
            super(context, parent, R.layout.sm_city_delivery_service_item);
        }

        protected void onViewCreated(View view) {
            msServiceNameTV = (TextView) view.findViewById(R.id.service_name);
            mServiceSelectedIV = (ImageView) view.findViewById(R.id.service_selected);
        }

        @Override
        protected void onBindViewHolder(int position, CityDeliveryModel.ServiceModel model) {
            msServiceNameTV.setText(model.name);
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the check mark.
            if (model.isSelected) {
                mServiceSelectedIV.setVisibility(View.VISIBLE);
            } else {
                mServiceSelectedIV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only calls the superclass; the listener and the view references are not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
