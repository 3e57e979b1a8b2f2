/*
 * Shows the first-level regions from the mall address service in a list that the user can filter
 * by typing, and on a tap fetches that entry's sub-regions and offers them in a dropdown popup.
 * onCreate waits 256 ms and then calls requestRegions. onResultHandler sends a reply whose what is
 * 1 to showCities and one whose what is 2 to showDistrictPopup. Each text change cancels the
 * running SearchTask and starts a new one, whose onPostExecute swaps the adapter between the full
 * and the filtered list and sets the searching flag that the row click reads. Picking a popup
 * entry posts that address on the default EventBus and closes the screen.
 */
package com.sytarix.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.SwitchCityE;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.widget.citylist.CityListAdapter;
import com.sytarix.view.widget.citylist.CityListViewImp;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.log.core.Logger;

public class SwitchCity extends ToolbarActivity implements TextWatcher {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which nulls the bound view
     * fields.
     */
    private Unbinder unbinder;
    /**
     * Set in onCreate; the row click listener passes it to RequestHelper because `this` inside the
     * listener is the listener, not the activity.
     */
    public static SwitchCity instance;
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private RequestHelper requestHelper;
    private CityListAdapter cityAdapter;
    private ListPopupWindow popupWindow;
    /**
     * Anchor for the district popup: starts as the search field, and each row click replaces it
     * with the tapped row view so the popup opens under that row.
     */
    private View anchorView;
    /**
     * Full first-level list from the reply with what 1; SearchTask reads it off the main thread to
     * filter.
     */
    private List<SwitchCityE.DataEntity.AddressEntity> cities;
    /**
     * Replaced by each finished search with that task's own result list; empty until the first
     * search finishes.
     */
    private List<SwitchCityE.DataEntity.AddressEntity> filteredCities;
    private final Object lock = new Object();
    /**
     * True when the last finished search had non-empty text, which means list positions refer to
     * filteredCities rather than cities.
     */
    private boolean searching = false;
    /**
     * Latest started search; the next text change and onDestroy cancel it.
     */
    private SearchTask searchTask = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_city;
    }

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.listView)
    CityListViewImp listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        instance = this;
        instance.setTitle("查询中...");
        anchorView = search;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRegions();
            }
        }, 256);
    }

    private void requestRegions() {
        // The query carries the app version resource, the user id, the stored token and parentId=0
        // for the first level; a row click later sends that row's city code as parentId.
        String url = App.getInstance().getAppServiceUrl()
                + "/mall/address/selectregion.html?"
                + "v=" + getResources().getString(
                R.string.app_v) + "&userId="
                + myselfInfo.getUserId() + "&token="
                + PrefsUtil.getString("token")
                + "&parentId=0";
        LReqEntity entity = new LReqEntity(url);
        Logger.log("address_selectregion_url=" + url);
        requestHelper = new RequestHelper(this);
        // onResultHandler picks its branch by message.getWhat(), where 1 leads to showCities and 2
        // leads to showDistrictPopup.
        requestHelper.request(entity, 1);
    }

    private void showCities(List<SwitchCityE.DataEntity.AddressEntity> addresses) {
        filteredCities = new ArrayList<SwitchCityE.DataEntity.AddressEntity>();
        this.cities = addresses;
        // The first adapter shows the full list, and search mode stays off until a non-empty
        // search finishes.
        cityAdapter = new CityListAdapter(this, R.layout.item_city_list, cities);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                // A position indexes whichever list the adapter shows, so with a filter showing 3
                // matches, position 1 is the second match and not the second city overall.
                final List<SwitchCityE.DataEntity.AddressEntity> shown = searching ? filteredCities : cities;
                String url = App.getInstance().getAppServiceUrl()
                        + "/mall/address/selectregion.html?"
                        + "v=" + getResources().getString(
                        R.string.app_v) + "&userId="
                        + myselfInfo.getUserId() + "&token="
                        + PrefsUtil.getString("token")
                        + "&parentId=" + shown.get(position).getCityCode();
                LReqEntity entity = new LReqEntity(url);
                requestHelper = new RequestHelper(instance);
                requestHelper.request(entity, 2);
                // Stored before the reply arrives, so the popup built in showDistrictPopup anchors
                // to the row that was tapped.
                anchorView = view;
                showProgressDialog(getResources().getString(
                        R.string.data_loading));
            }
        });

        // The watcher is only added once the list exists, so a search never iterates a null cities
        // list.
        search.addTextChangedListener(this);
    }

    private void showDistrictPopup(final List<SwitchCityE.DataEntity.AddressEntity> addresses) {
        // Names are added in the same order as addresses, so a popup position also indexes
        // addresses when an entry is picked.
        final List<String> addressStrs = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            addressStrs.add(addresses.get(i).getDistrictName());
        }
        popupWindow = new ListPopupWindow(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, addressStrs);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The AddressEntity object itself is posted, so subscribers receive the whole
                // entry and not just its name.
                EventBus.getDefault().post(addresses.get(position));
                popupWindow.dismiss();
                finish();
            }
        });
        popupWindow.setAnchorView(anchorView);

        popupWindow.show();
    }

    @Override
    public void onResultHandler(LMessage message, int requestCode) {
        super.onResultHandler(message, requestCode);
        if (message != null) {
            if (message.getWhat() == 1) {
                Gson gson = new Gson();
                Logger.json(message.getStr());
                SwitchCityE bean = gson.fromJson(message.getStr(),
                        SwitchCityE.class);
                // When handleErrorCode returns false the reply is dropped and the stored token is
                // left unchanged.
                if (!App.getInstance().handleErrorCode(this, bean.getCode()))
                    return;

                // The stored token is replaced by the one in this reply before the code is
                // checked, and later requests read it back from preferences.
                PrefsUtil.putString("token", bean.getToken());
                switch (bean.getCode()) {
                    case 0:
                        // An empty address list leaves the screen as it is; a non-zero code only
                        // shows the server's message.
                        if (!bean.getData().getAddress().isEmpty()) {
                            showCities(bean.getData().getAddress());
                        }
                        break;
                    default:
                        ToastUtil.show(bean.getMessage());
                        break;
                }

            } else if (message.getWhat() == 2) {
                // Closes the dialog opened by the row click before the early return below can skip
                // it.
                dismissProgressDialog();

                Gson gson = new Gson();
                Logger.json(message.getStr());
                SwitchCityE bean = gson.fromJson(message.getStr(),
                        SwitchCityE.class);
                if (!App.getInstance().handleErrorCode(this, bean.getCode()))
                    return;

                PrefsUtil.putString("token", bean.getToken());

                switch (bean.getCode()) {
                    case 0:
                        if (!bean.getData().getAddress().isEmpty()) {
                            showDistrictPopup(bean.getData().getAddress());
                        }
                        break;
                    default:
                        ToastUtil.show(bean.getMessage());
                        break;
                }

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // AsyncTask runs onCancelled instead of onPostExecute for a cancelled task, so an older
        // search can never overwrite the list after a newer one finishes.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                searchTask.cancel(true);
            } catch (Exception e) {
                LogUtil.log("Fail to cancel running search task");
            }
        }
        // An AsyncTask can be executed only once, so each text change needs a new task.
        searchTask = new SearchTask();
        searchTask.execute(search.getText().toString());
    }

    private class SearchTask extends AsyncTask<String, Void, String> {
        /**
         * This search's own results, handed to the screen only in onPostExecute, so the lists and
         * the flag the shown list and its clicks read change only on the main thread.
         */
        private final List<SwitchCityE.DataEntity.AddressEntity> found = new ArrayList<>();
        /**
         * Computed in the background and applied to searching only in showResults on the main
         * thread.
         */
        private boolean inSearch;

        @Override
        protected String doInBackground(String... params) {
            return search(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResults(result);
        }

        protected String search(String... params) {
            // Runs off the main thread and fills this task's own list. A city matches if its name
            // contains the text as a case-sensitive substring, so "州" matches every name
            // containing that character.
            String text = params[0];
            // add all cities that contains text
            inSearch = (text.length() > 0);
            if (inSearch) {
                for (SwitchCityE.DataEntity.AddressEntity a : cities) {
                    String name = a.getCityName();
                    if (name.contains(text)) {
                        found.add(a);
                    }
                }
            }
            // The result is not used. showResults reads this task's list and flag.
            return null;
        }

        protected void showResults(String result) {
            synchronized (lock) {
                // Clearing the field, for example from "州" to "", gives inSearch false, so the
                // full list comes back with search mode off on both the adapter and the view.
                searching = inSearch;
                filteredCities = found;
                if (searching) {
                    cityAdapter = new CityListAdapter(mContext, R.layout.item_city_list, filteredCities);
                    cityAdapter.setInSearchMode(true);
                    listView.setInSearchMode(true);
                    listView.setAdapter(cityAdapter);
                } else {
                    cityAdapter = new CityListAdapter(mContext, R.layout.item_city_list, cities);
                    cityAdapter.setInSearchMode(false);
                    listView.setInSearchMode(false);
                    listView.setAdapter(cityAdapter);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A search still running shows nothing on the closed screen.
        if (searchTask != null) {
            // cancel(true) also interrupts the worker thread, and onPostExecute is then skipped.
            searchTask.cancel(true);
        }
        // After this the search and listView fields are null.
        unbinder.unbind();
        // Each request creates a new RequestHelper, and only the one held here is stopped.
        if (requestHelper != null)
            requestHelper.stopAllThread();
    }


}
