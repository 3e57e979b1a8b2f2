/*
 * Shows air-conditioner brand icons in a two-column grid. When one is picked, it records the
 * choice for the current bxid in the Papabear and air-condition tables, closes itself and asks
 * HomeMain to show the "condition" UI. loadBrands reads the icon resource ids from an array
 * resource. showConditions gives them to ConditionAdapter with conditionListener, whose position
 * callback calls saveCondition. The activity registers itself with ActivityCollector and unbinds
 * its views in onDestroy.
 */
package com.sytarix.view.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.tool.adapter.ConditionAdapter;
import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.bean.Papabear;
import com.sytarix.tool.database.AirConditionRepository;
import com.sytarix.tool.database.PapabearRepository;
import com.sytarix.tool.database.Repositories;
import com.sytarix.tool.dao.AirConditionDao;
import com.sytarix.tool.dao.PapabearDao;
import com.sytarix.tool.listener.PositionCallback;
import com.sytarix.tool.util.ActivityCollector;
import com.sytarix.tool.util.DividerItemDecoration;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.view.base.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class AirConditionList extends ToolbarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private List<Integer> brandIds;

    /**
     * The callback's position argument is passed on unchanged as the condition id.
     */
    private PositionCallback conditionListener = position -> saveCondition(position);

    /**
     * Each table gets an upsert keyed by the bxid preference. If the query finds no row, a new row
     * is inserted. Otherwise only the first match is updated, and any further matches are left as
     * they are. HomeMain.instance is used directly and must be non-null.
     */
    void saveCondition(int conditionId) {
        HomeMain.instance.setPosition(conditionId);
        PapabearRepository papabearRepository = Repositories.getPapabearRepository();
        List<Papabear> papabearList = papabearRepository
                .queryBuilder()
                .where(PapabearDao.Properties.Bxid.eq(PrefsUtil.getString("bxid", null)))
                .build()
                .list();
        AirConditionRepository airConditionRepository = Repositories.getAirConditionRepository();
        List<ItemInfo> airConditionList = airConditionRepository
                .queryBuilder()
                .where(AirConditionDao.Properties.Bxid.eq(PrefsUtil.getString("bxid", null)))
                .build()
                .list();
        // The full-table loads only supply the row counts used for new ids.
        List<Papabear> allPapabearList = papabearRepository.loadAll();
        List<ItemInfo> allAirConditionList = airConditionRepository.loadAll();
        LogUtil.log("papabearList.size() =" + papabearList.size());
        LogUtil.log("airConditionList.size() =" + airConditionList.size());
        if (papabearList.size() == 0) {
            Papabear papabear = new Papabear();
            // A new id is the current row count plus one, so a table with 3 rows gives the new
            // Papabear id 4.
            papabear.setId((long) (allPapabearList.size() + 1));
            papabear.setBxid(PrefsUtil.getString("bxid", null));
            papabear.setUi(PrefsUtil.getString("ui", "default"));
            // hasCondition is set to true on both the insert and the update path, so after any
            // pick the row reports a chosen condition.
            papabear.setConditionId(conditionId);
            papabear.setHasCondition(true);
            papabearRepository.insert(papabear);
        } else {
            Papabear papabear = papabearList.get(0);
            papabear.setBxid(PrefsUtil.getString("bxid", null));
            papabear.setUi(PrefsUtil.getString("ui", "default"));
            papabear.setConditionId(conditionId);
            papabear.setHasCondition(true);
            papabearRepository.update(papabear);
        }
        if (airConditionList.size() == 0) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setId((long) (allAirConditionList.size() + 1));
            // The condition id is stored as text in title. The fixed code "condition" tags the
            // row, remark holds the bxid, and type takes the "position" preference, which defaults
            // to 0.
            itemInfo.setTitle(String.valueOf(conditionId));
            itemInfo.setCode("condition");
            itemInfo.setRemark(PrefsUtil.getString("bxid", null));
            itemInfo.setType(PrefsUtil.getInt("position", 0));
            itemInfo.setEnabled(true);
            airConditionRepository.insert(itemInfo);
        } else {
            ItemInfo itemInfo = airConditionList.get(0);
            itemInfo.setTitle(String.valueOf(conditionId));
            itemInfo.setCode("condition");
            itemInfo.setRemark(PrefsUtil.getString("bxid", null));
            itemInfo.setType(PrefsUtil.getInt("position", 0));
            itemInfo.setEnabled(true);
            airConditionRepository.update(itemInfo);
        }
        // finish is called before showFragmentForUi, so the home screen switches to the condition
        // UI while this list is closing.
        finish();
        HomeMain.instance.showFragmentForUi(true, "condition");
    }

    private void showConditions(List<Integer> icons) {
        // Two columns that scroll vertically, with one brand icon per cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        ConditionAdapter adapter = new ConditionAdapter(this, icons, conditionListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    private void loadBrands() {
        brandIds = new ArrayList<>();
        TypedArray icons = this.getResources().obtainTypedArray(R.array.condition_brands);
        // The count is fixed at 21 rather than taken from the TypedArray, so the condition_brands
        // array must hold at least 21 entries.
        final int size = 21;
        for (int i = 0; i < size; i++) {
            // Any entry that is not a resource reference gives the default 0.
            int resId = icons.getResourceId(i, 0);
            brandIds.add(resId);
        }
        showConditions(brandIds);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_condition_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before binding, so ActivityCollector can reach this screen as soon
        // as it is created.
        ActivityCollector.addActivity(this);
        unbinder = ButterKnife.bind(this);
        loadBrands();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the case where onCreate ended before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
