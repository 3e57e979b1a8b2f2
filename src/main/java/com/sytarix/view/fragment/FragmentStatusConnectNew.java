/*
 * Shows the connection-check step for a device. It loads the device's ready image with Glide from
 * the typeData parcelable, styles the next button grey, and relabels the checkbox when the stored
 * id starts with QZ02. onCheckChanged switches the button between a disabled grey style and an
 * enabled white one. Pressing next starts WriteWifiInfo. Tapping the underlined connect text
 * replaces frame_main with FragmentStatueResetNew, whose next button leads back here.
 */
package com.sytarix.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ScreenUtil;
import com.sytarix.view.activity.StatusView;
import com.sytarix.view.activity.WriteWifiInfo;
import com.sytarix.view.base.BaseFragment;

public class FragmentStatusConnectNew extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.text_connect)
    TextView textView_other;
    @BindView(R.id.green_check)
    CheckBox checkBox;
    @BindView(R.id.btn_next)
    Button button_next;
    private GradientDrawable buttonBackground;
    @BindView(R.id.imageView)
    ImageView imageView;
    private String modelCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_fragment_status_connect_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This runs after bind, because it sets text on the bound checkBox.
        checkModelType();
        return view;
    }

    private void checkModelType() {

        // For example, a stored value beginning with QZ02 replaces the checkbox label. Any other
        // prefix, or no stored value, keeps the layout's label.
        String bxid = PrefsUtil.getString("bxid4");
        if (bxid != null) {
            bxid = bxid.substring(0, 4);
            modelCode = bxid;
            if (modelCode.equals("QZ02")){
                checkBox.setText("wifi信号闪烁中");
            }
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createButtonBackground("#858585","#2E3139");
        button_next.setBackgroundDrawable(buttonBackground);
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG rather than adding
        // it to the existing flags.
        textView_other.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        button_next.setTextColor(Color.GRAY);

        checkBox.setOnCheckedChangeListener(StatusConnectCheckListener.create(this));

        //设置描述下面的图片
        loadDeviceImage();

    }

    /**
     * Checked gives a dark stroke, white fill, black text and an enabled button; unchecked gives a
     * grey stroke, dark fill, grey text and a disabled button. Each branch rebuilds
     * buttonBackground first, so the drawable applied is the one just created.
     */
    void onCheckChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            createButtonBackground("#2E3139","#FFFFFF");
            button_next.setBackgroundDrawable(buttonBackground);
            button_next.setEnabled(true);
            button_next.setTextColor(Color.BLACK);

        } else {

            createButtonBackground("#858585", "#2E3139");
            button_next.setBackgroundDrawable(buttonBackground);
            button_next.setEnabled(false);
            button_next.setTextColor(Color.GRAY);
        }

    }

    /**
     * At density 2 the stroke is 2 px and the corner
     * radius 90 px. Each call builds a new drawable.
     */
    private void createButtonBackground(String strokeColor, String fillColor) {

        // The casts truncate. At density 2.625 the stroke is 2 px and the radius is (int) 118.125
        // = 118 px.
        int stroke = (int) (1f * ScreenUtil.getDensity(App.getContext()));
        int cornerRadius = (int) (45f * ScreenUtil.getDensity(App.getContext()));
        int strokeColorInt = Color.parseColor(strokeColor);
        int fillColorInt = Color.parseColor(fillColor);
        buttonBackground = new GradientDrawable();
        buttonBackground.setColor(fillColorInt);
        buttonBackground.setCornerRadius(cornerRadius);
        buttonBackground.setStroke(stroke, strokeColorInt);

    }

    private void loadDeviceImage() {

        // The load is skipped when the fragment is detached and getActivity returns null.
        if (getActivity() != null) {
            EquipmentTypeE.DataEntity.SmartTypeEntity typeEntity = getActivity().getIntent().getParcelableExtra("typeData");
            // Glide shows the loading mipmap while fetching and if the load fails, and it caches
            // the original download on disk.
            Glide.with(this).load(typeEntity.getReadyYesImg()).placeholder(R.mipmap.loading).error(R.mipmap.loading).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(imageView);
        }

    }

    @OnClick(R.id.btn_next)
    void btnClick() {
        // App.getContext only supplies the package for the component name; the fragment's
        // startActivity launches it through the host activity. No typeData extra is attached.
        Intent intent  = new Intent(App.getContext(), WriteWifiInfo.class);
        startActivity(intent);
    }

    @OnClick(R.id.text_connect)
    void textReset() {
        StatusView.instance.showFragment(R.id.frame_main, new FragmentStatueResetNew());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields and removes both click listeners; it throws if run
        // twice.
        unbinder.unbind();
    }
}
