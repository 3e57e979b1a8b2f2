/*
 * Asks the user whether the phone is on the device's Wi-Fi network and shows the expected network
 * name from the typeData parcelable in the activity intent. Answering no replaces frame_main with
 * FragmentStatusConnect. Answering yes compares the phone's connected SSID, with surrounding
 * quotes removed, to that name; it then either shows a toast or starts HardwareConnect with the
 * same typeData. The static instance field points at the fragment of this class that most recently
 * reached onActivityCreated.
 */
package com.sytarix.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.link.WifiHelper;
import com.sytarix.view.activity.HardwareConnect;
import com.sytarix.view.activity.StatusView;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.widget.Ts;

public class FragmentStatueWifi extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.connect_s)
    TextView connectS;
    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.text_right)
    TextView textRight;
    public static FragmentStatueWifi instance;

    private WifiHelper wifiHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_status_wifi, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // instance is set here rather than in onCreateView, so it stays null until the first
        // fragment reaches onActivityCreated.
        instance = this;
        wifiHelper = new WifiHelper(getActivity());
        EquipmentTypeE.DataEntity.SmartTypeEntity typeEntity = getActivity().getIntent().getParcelableExtra("typeData");
        // typeData must be present in the host activity's intent; its Wi-Fi name fills connect_s.
        connectS.setText(typeEntity.getWifiName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the view fields each time the view is torn down, while the fragment
        // itself may live on.
        unbinder.unbind();
    }

    @OnClick(R.id.text_left)
    void clickNo() {
        StatusView.instance.showFragment(R.id.frame_main, new FragmentStatusConnect());
    }

    @OnClick(R.id.text_right)
    void clickYes() {
        EquipmentTypeE.DataEntity.SmartTypeEntity typeEntity = getActivity().getIntent().getParcelableExtra("typeData");
        // Each click builds a new WifiHelper, replacing the one made in onActivityCreated.
        wifiHelper = new WifiHelper(getActivity());
        String currentSsid;
        //去掉SSID两端的引号
        if (TextUtils.equals(wifiHelper.getConnectedSsid().substring(0,1),"\"") &&
                TextUtils.equals(wifiHelper.getConnectedSsid().substring(wifiHelper.getConnectedSsid().length() - 1
                        ,wifiHelper.getConnectedSsid().length()),"\"")) {
            // For example, an SSID read as "Net5" with its quote marks has length 6, and
            // substring(1, 5) gives Net5. An unquoted value goes through the else branch
            // unchanged.
            currentSsid = wifiHelper.getConnectedSsid().substring(1,wifiHelper.getConnectedSsid().length() - 1);
        }else {
            currentSsid = wifiHelper.getConnectedSsid();
        }
        // The comparison is exact and case-sensitive. On a match, the same typeData object is
        // forwarded to HardwareConnect.
        if (!typeEntity.getWifiName().equals(currentSsid)) {
            Ts.ss("未连接蓝鲸WIFI哦");
        } else {
            Intent intent = new Intent(getActivity(), HardwareConnect.class);
            intent.putExtra("typeData", typeEntity);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
