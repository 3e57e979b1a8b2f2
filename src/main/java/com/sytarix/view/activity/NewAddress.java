/*
 * Form for adding a shipping address or editing an existing one, saved with a POST to
 * /mall/address/save.html. The start intent chooses the mode: an int extra ver equal to 1 plus a
 * Parcelable addressEntity means edit mode and pre-fills the fields. Tapping the region field
 * opens SwitchCity, whose choice arrives as an EventBus event and is stored in selectedCity.
 * okPost checks the required fields and builds the form. The reply, under code 1, is posted on
 * EventBus as the returned address list before the screen closes.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.MyAddressE;
import com.sytarix.data.mall.SwitchCityE;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.log.core.Logger;

public class NewAddress extends ToolbarActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_address_m)
    EditText editAddressM;
    @BindView(R.id.edit_zip_code)
    EditText editZipCode;
    @BindView(R.id.edit_tag)
    EditText editTag;
    @BindView(R.id.ok)
    Button ok;
    /**
     * Set once from the start intent and never cleared.
     */
    private boolean isEditMode = false;
    /**
     * The address being edited; null in add mode. Its id and isDefault are sent back, and so is
     * its region when no new region was chosen.
     */
    private MyAddressE.DataEntity.AddressEntity oldAddress;
    /**
     * Region from the most recent SwitchCity event; null until one arrives.
     */
    private SwitchCityE.DataEntity.AddressEntity selectedCity;
    private RequestHelper httpRequest;
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Registered after binding, because events write into editAddress. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadEditAddress();
    }

    @OnClick(R.id.ok)
    void okPost() {
        // Name, phone, region text and detail are required; zip code and tag may be empty.
        // editAddress is filled by loadEditAddress or by a region event.
        if (editName.getText().toString().isEmpty() || editPhone.getText().toString().isEmpty()
                || editAddress.getText().toString().isEmpty() || editAddressM.getText().toString().isEmpty()) {
            ToastUtil.show("您的输入不完整哦");
        } else {
            String url;
            Map<String, String> map = new HashMap<>();
            url = App.getInstance().getAppServiceUrl() + "/mall/address/save.html";
            // Edit mode sends the old addressId and isDefault. Add mode sends an empty addressId
            // and isDefault 0.
            if (isEditMode) {
                map.put("v", getResources().getString(R.string.app_v));
                map.put("userId", String.valueOf(myselfInfo.getUserId()));
                map.put("token", PrefsUtil.getString("token"));
                map.put("addressId", String.valueOf(oldAddress.getId()));
                map.put("userName", editName.getText().toString());
                map.put("mobilePhone", editPhone.getText().toString());
                map.put("telPhone", "");

                // Without a newly chosen region, the old codes and names go back unchanged; a
                // chosen region replaces all six fields.
                if (selectedCity == null) {
                    map.put("provinceCode", String.valueOf(oldAddress.getProvinceCode()));
                    map.put("provinceName", oldAddress.getProvinceName());
                    map.put("cityCode", String.valueOf(oldAddress.getCityCode()));
                    map.put("cityName", oldAddress.getCityName());
                    map.put("districtCode", String.valueOf(oldAddress.getDistrictCode()));
                    map.put("districtName", oldAddress.getDistrictName());
                } else {
                    map.put("provinceCode", String.valueOf(selectedCity.getProvinceCode()));
                    map.put("provinceName", selectedCity.getProvinceName());
                    map.put("cityCode", String.valueOf(selectedCity.getCityCode()));
                    map.put("cityName", selectedCity.getCityName());
                    map.put("districtCode", String.valueOf(selectedCity.getDistrictCode()));
                    map.put("districtName", selectedCity.getDistrictName());
                }
                map.put("zipCode", editZipCode.getText().toString());
                map.put("detailAddress", editAddressM.getText().toString());
                map.put("isDefault", String.valueOf(oldAddress.getIsDefault()));
                map.put("tag", editTag.getText().toString());
            } else {
                map.put("v", getResources().getString(R.string.app_v));
                map.put("userId", String.valueOf(myselfInfo.getUserId()));
                map.put("token", PrefsUtil.getString("token"));
                map.put("addressId", "");
                map.put("userName", editName.getText().toString());
                map.put("mobilePhone", editPhone.getText().toString());
                map.put("telPhone", "");
                // In add mode the region fields always come from selectedCity.
                map.put("provinceCode", String.valueOf(selectedCity.getProvinceCode()));
                map.put("provinceName", selectedCity.getProvinceName());
                map.put("cityCode", String.valueOf(selectedCity.getCityCode()));
                map.put("cityName", selectedCity.getCityName());
                map.put("districtCode", String.valueOf(selectedCity.getDistrictCode()));
                map.put("districtName", selectedCity.getDistrictName());
                map.put("zipCode", editZipCode.getText().toString());
                map.put("detailAddress", editAddressM.getText().toString());
                map.put("isDefault", String.valueOf(0));
                map.put("tag", editTag.getText().toString());
            }

            LReqEntity lReqEntity = new LReqEntity(url, map);
            httpRequest = new RequestHelper(this);
            // The reply is handled under code 1 in onResultHandler.
            httpRequest.request(lReqEntity, 1);
            showProgressDialog(getResources().getString(R.string.data_loading));
        }
    }

    private void loadEditAddress() {
        // A missing ver extra reads as 0, which means add mode.
        if (getIntent().getIntExtra("ver", 0) == 1) {
            isEditMode = true;
            oldAddress = getIntent().getParcelableExtra("addressEntity");
            // Parts are joined with no separator. Province "A", city "B" and district "C" give
            // "ABC", the same format onEventMainThread uses.
            String address = oldAddress.getProvinceName() + oldAddress.getCityName() + oldAddress.getDistrictName();
            editName.setText(oldAddress.getUserName());
            editPhone.setText(oldAddress.getMobilePhone());
            editAddress.setText(address);
            editAddressM.setText(oldAddress.getDetailAddress());
            editZipCode.setText(oldAddress.getZipCode());
            editTag.setText(oldAddress.getTag());
        }
    }

    @OnClick(R.id.edit_address)
    void setEditAddress() {
        // SwitchCity's choice returns through EventBus to onEventMainThread, not through an
        // activity result.
        ActivityNavigator.startActivity(this, SwitchCity.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unregistering stops region events from reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
        if (httpRequest != null) {
            httpRequest.stopAllThread();
        }
    }

    @Subscribe
    public void onEventMainThread(SwitchCityE.DataEntity.AddressEntity addressEntity) {
        selectedCity = addressEntity;
        String address = addressEntity.getProvinceName() + addressEntity.getCityName() + addressEntity.getDistrictName();
        editAddress.setText(address);
    }

    @Override
    public void onResultHandler(LMessage msg, int requestCode) {
        super.onResultHandler(msg, requestCode);
        if (msg != null) {
            if (msg.getWhat() == 1) {
                Gson gson = new Gson();
                Logger.json(msg.getStr());
                // The save reply is parsed as MyAddressE, and its data holds the address list.
                MyAddressE myAddressE = gson.fromJson(msg.getStr(), MyAddressE.class);
                if (App.getInstance().handleErrorCode(this, myAddressE.getCode())) {
                    PrefsUtil.putString("token", myAddressE.getToken());
                    switch (myAddressE.getCode()) {
                        case 0:
                            // Only a non-empty returned list is broadcast and closes the form.
                            // Code 0 with an empty list keeps the form open, and the progress
                            // dialog is still dismissed.
                            if (!myAddressE.getData().getAddress().isEmpty()) {
                                EventBus.getDefault().post(myAddressE.getData().getAddress());
                                finish();
                            }
                            break;
                        default:
                            ToastUtil.show(myAddressE.getMessage());
                            break;
                    }
                    // Dismissed only when handleErrorCode returns true.
                    dismissProgressDialog();
                }
            }
        }
    }
}
