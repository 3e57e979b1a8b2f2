/*
 * Shows a reset-instruction step in the device setup flow. It inflates its layout and binds views
 * through ButterKnife. When the stored id starts with QZ02, it hides the reset layout and the
 * connect text and shows the step text. Once the activity exists, it styles the next button grey,
 * registers a checkbox listener and loads the reset image with Glide from the typeData parcelable
 * in the activity's intent. onCheckChanged swaps the button between a grey disabled look and a
 * white enabled one, and pressing next replaces frame_main with FragmentStatusConnectNew.
 */
package com.sytarix.view.fragment;

import android.graphics.Color;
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
import com.sytarix.view.base.BaseFragment;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FragmentStatueResetNew extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.layout_reset)
    PercentRelativeLayout percentRelativeLayout;
    @BindView(R.id.text_connect)
    TextView textView_other;
    @BindView(R.id.green_check)
    CheckBox checkBox;
    @BindView(R.id.btn_next)
    Button button_next;
    @BindView(R.id.step)
    TextView step;
    @BindView(R.id.imageView)
    ImageView imageView;
    private GradientDrawable buttonBackground;
    private String modelCode;
    /**
     * ButterKnife binds this to btn_next. StatusView.instance must already be set, and each click
     * builds a fresh FragmentStatusConnectNew.
     */
    @OnClick(R.id.btn_next)
    void btnClick() {

        StatusView.instance.showFragment(R.id.frame_main, new FragmentStatusConnectNew());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_status_reset_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // checkModelType runs after bind because it changes the visibility of bound views; run
        // before bind, those fields would still be null.
        checkModelType();
        return view;
    }

    private void checkModelType() {

        // A null stored value leaves every view as inflated. For example, a stored value of QZ02A1
        // is cut to QZ02, which hides the reset layout and the connect text and reveals the step
        // text.
        String bxid = PrefsUtil.getString("bxid4");
        if (bxid != null) {
            bxid = bxid.substring(0, 4);
            modelCode = bxid;
            if (modelCode.equals("QZ02")){
                percentRelativeLayout.setVisibility(View.INVISIBLE);
                textView_other.setVisibility(View.INVISIBLE);
                step.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This sets the unchecked styling of a grey stroke, a dark fill and grey text. It matches
        // the else branch of onCheckChanged, except that setEnabled is not called here.
        createButtonBackground("#858585","#2E3139");
        button_next.setBackgroundDrawable(buttonBackground);
        button_next.setTextColor(Color.GRAY);

        checkBox.setOnCheckedChangeListener(StatueResetCheckListener.create(this));

        //设置描述下面的图片
        loadDeviceImage();

    }

    /**
     * buttonBackground is rebuilt before every setBackgroundDrawable, so the button always gets
     * the drawable just made. Checked gives a dark stroke, white fill, black text and an enabled
     * button; unchecked restores the grey style and disables the button.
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
     * Both colors take the form Color.parseColor accepts, such as
     * "#858585". Sizes scale with density: at density 3 the stroke is 3 px and the corner radius
     * 135 px.
     */
    private void createButtonBackground(String strokeColor, String fillColor) {

        // The casts truncate. At density 1.5 the stroke is (int) 1.5 = 1 px and the radius is
        // (int) 67.5 = 67 px.
        int stroke = (int) (1f * ScreenUtil.getDensity(App.getContext()));
        int cornerRadius = (int) (45f * ScreenUtil.getDensity(App.getContext()));
        // parseColor throws IllegalArgumentException for an unrecognised color string, and this
        // happens before buttonBackground is replaced.
        int strokeColorInt = Color.parseColor(strokeColor);
        int fillColorInt = Color.parseColor(fillColor);
        buttonBackground = new GradientDrawable();
        buttonBackground.setColor(fillColorInt);
        buttonBackground.setCornerRadius(cornerRadius);
        buttonBackground.setStroke(stroke, strokeColorInt);

    }

    private void loadDeviceImage() {

        // getActivity returns null once the fragment is detached, and in that case no image load
        // starts.
        if (getActivity() != null) {
            // typeData must be a SmartTypeEntity in the host activity's intent. Glide shows the
            // loading mipmap while fetching and on error, and caches the source data on disk.
            EquipmentTypeE.DataEntity.SmartTypeEntity typeEntity = getActivity().getIntent().getParcelableExtra("typeData");
            Glide.with(this).load(typeEntity.getResetImg()).placeholder(R.mipmap.loading).error(R.mipmap.loading).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(imageView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields; a second unbind throws.
        unbinder.unbind();
    }
}
