/*
 * Shows the device's reset-instruction image and lets the user answer yes or no. Yes replaces the
 * host's main frame with FragmentStatusConnect, and no closes the host activity. The image URL
 * comes from the parcelable "typeData" extra of the host activity's intent and is loaded through
 * the app's shared ImageLoader.
 */
package com.sytarix.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.view.activity.StatusView;
import com.sytarix.view.base.BaseFragment;

public class FragmentStatueReset extends BaseFragment {
    @BindView(R.id.image)
    ImageView image;
    private Unbinder unbinder;
    /**
     * Fetched from the app once and kept across view recreations of this fragment.
     */
    private ImageLoader imageLoader;

    // 是
    @OnClick(R.id.yes)
    void clickYes() {
        // Goes through the host activity's static instance to swap this fragment for
        // FragmentStatusConnect in the frame_main container.
        StatusView.instance.showFragment(R.id.frame_main, new FragmentStatusConnect());
    }

    // 否
    @OnClick(R.id.no)
    void clickNo() {
        StatusView.instance.finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_status_reset, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (imageLoader == null)
            imageLoader = App.getInstance().getImageLoader();
        // Runs after binding because it needs the image view to be set.
        loadResetImage();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // 加载图片
    private void loadResetImage() {
        // The host intent must carry this extra, and the reset image URL taken from it is passed
        // to displayImage.
        EquipmentTypeE.DataEntity.SmartTypeEntity smartTypeEntity = getActivity().getIntent().getParcelableExtra("typeData");
        imageLoader.displayImage(smartTypeEntity.getResetImg(), image);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
