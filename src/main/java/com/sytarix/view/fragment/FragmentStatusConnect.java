/*
 * Asks whether the device is ready, showing its ready image, and branches the setup flow. No shows
 * FragmentStatueReset and yes shows FragmentAutomaticWifi, each in frame_main through
 * StatusView.instance. The image URL comes from the typeData parcelable in the activity intent and
 * is displayed with the application's shared Universal Image Loader instance. The static instance
 * field is set once the activity is created.
 */
package com.sytarix.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.view.activity.StatusView;
import com.sytarix.view.base.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentStatusConnect extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.boom_left)
    TextView boomLeft;
    @BindView(R.id.boom_right)
    TextView boomRight;
    private ImageLoader imageLoader;

    public static FragmentStatusConnect instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_status_connect, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loader is fetched from the application only when this fragment has none yet, so a
        // recreated view reuses it.
        if (imageLoader == null) imageLoader = App.getInstance().getImageLoader();
        // This runs inside onCreateView, so getActivity must already be non-null and its intent
        // must hold typeData.
        loadImage();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
    }

    private void loadImage() {
        EquipmentTypeE.DataEntity.SmartTypeEntity typeEntity = getActivity().getIntent().getParcelableExtra("typeData");
        imageLoader.displayImage(typeEntity.getReadyYesImg(), image);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls image and both text views each time the view is destroyed.
        unbinder.unbind();
    }
    /**
     * 否 跳转到处理流程
     */
    @OnClick(R.id.boom_left)
    void clickNo() {
        StatusView.instance.showFragment(R.id.frame_main, new FragmentStatueReset());
    }

    @OnClick(R.id.boom_right)
    void clickYes() {
        StatusView.instance.showFragment(R.id.frame_main, new FragmentAutomaticWifi());

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
