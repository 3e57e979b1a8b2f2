/*
 * Runs the home screen: a navigation drawer with a user header, a toolbar menu, and one device
 * control panel fragment shown in frame_main. onCreate binds the views, registers on the event
 * bus, sets up the header and drawer, shows the cached user info, then either asks the server for
 * the smart-device info (when online and logged in) or shows a default panel. The reply comes back
 * to onResultHandler under what 2. It is parsed with Gson and saved under PrefsUtil keys such as
 * token, ui, isBinding, position, bxcode and bxid, and those values decide which panel
 * showFragmentForUi builds. The static instance and fragments list are shared with the panels and
 * the static drawer handler, so onCreate must have run before they are used.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.data.MyEquipmentE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.PersonalInfoE;
import com.sytarix.tool.bean.ItemInfo;
import com.sytarix.tool.dao.AirConditionDao;
import com.sytarix.tool.database.Repositories;
import com.sytarix.tool.listener.IndexListener;
import com.sytarix.tool.update.UpdateChecker;
import com.sytarix.tool.util.ActivityCollector;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.BackPressExitHelper;
import com.sytarix.tool.util.DeviceDialogs;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.fragment.FragmentAirCondition;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.fragment.FragmentIntelligentControlSecond;
import com.leo.base.activity.LActivity;
import com.leo.base.activity.fragment.LFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LSharePreference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.log.core.Logger;

/**
 * application fragment container activity
 */

public class HomeMain extends LActivity implements IndexListener {

    /**
     * Built in onCreate with a 2000 ms window. When nothing else claims the back key, onKeyDown
     * asks it whether back was pressed twice within that window before exiting the whole app.
     */
    private BackPressExitHelper exitHelper;
    /**
     * Built when the activity object is constructed. refreshUserInfo reads the nickname and header
     * image from it.
     */
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private CircleImageView headerImage;
    private TextView signIn, signUp, nickName;
    private ImageLoader imageLoader;
    private ActionBar actionBar;
    private Unbinder unbinder;
    /**
     * Kept in step by the drawer listener set up in initToolbarAndDrawer. onKeyDown reads it so
     * that back closes an open drawer first.
     */
    private boolean drawerOpen = false;
    /**
     * The selected device entry. requestSmartInfo resets it to an empty entity, onResultHandler
     * replaces it with the entry at the saved position, and showFragmentForUi hands it to the new
     * panel.
     */
    public MyEquipmentE.DataEntity.SmartEntity smartEntity;
    private int position = -1;
    private MyEquipmentE equipment;
    /**
     * Kept so that onDestroy can stop its threads while a request is still pending.
     */
    private RequestHelper smartRequest;
    private MyEquipmentE.DataEntity.SmartConfig smartConfig;
    /**
     * Read again from MyselfInfoE on each request and mirrored under the userid key, which
     * showIntelligentControl passes to DeviceDialogs.
     */
    private int userId;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Set in onCreate. The static drawer handler and the first-launch guide use it as their
     * Context, so it points at the most recently created HomeMain.
     */
    public static HomeMain instance;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * True when the server listed at least one device. It is mirrored under the isBinding key,
     * which the menu dialogs and panel choice read.
     */
    private boolean isBinding = false;
    public FragmentTransaction fragmentTransaction;
    private FragmentIntelligentControl fragment;
    private FragmentIntelligentControlSecond secondFragment;
    /**
     * Static and holds only the panel being shown. Each show method clears it, puts the new panel
     * at index 0 and calls showFragment(0), which treats panels in frame_main that are not in this
     * list as the old ones.
     */
    public static List<LFragment> fragments = new ArrayList<>(2);
    private boolean requesting = false;

    @BindView(R.id.first_in)ImageView firstIn;
    @BindView(R.id.first_in_help)ImageView firstInHelp;

    private int mode;

    /**
     * Copies only 1, 2 or 3 into mode. Any other index leaves mode as it was, which is 0 before
     * the first call.
     */
    @Override
    public void onIndex(int index) {
        switch (index) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
        }
    }

    public void setSmartConfig(MyEquipmentE.DataEntity.SmartConfig smartConfig) {
        this.smartConfig = smartConfig;
    }

    public void setSmartEntity(MyEquipmentE.DataEntity.SmartEntity smartEntity) {
        this.smartEntity = smartEntity;
    }


    /**
     * A false argument does nothing. Only true reloads the drawer header from the saved login
     * state.
     */
    public void onLoginStateChanged(boolean isMain) {
        if (isMain) {
            refreshUserInfo();
        }
    }

    /**
     * Picks the panel by the ui value of the given entry, so the entry must not be null. When
     * logged in with a ui other than default or default2, no branch runs and the current panel
     * stays. When logged out or when ui is empty, the default panel is shown.
     */
    public void showFragmentForEntity(boolean isLogin, MyEquipmentE.DataEntity.SmartEntity smartEntity) {
        String ui = smartEntity.getUi();
        if (isLogin && !TextUtils.isEmpty(ui)) {
            if ("default".equals(ui)) {
                fragment = FragmentIntelligentControl.newInstance(this, smartEntity);
                fragments.clear();
                fragments.add(0, fragment);
                showFragment(0);
            }else if ("default2".equals(ui)) {
                secondFragment = FragmentIntelligentControlSecond.newInstance(this, smartEntity);
                fragments.clear();
                fragments.add(0, secondFragment);
                showFragment(0);
            }
        } else {
            showDefaultFragment();
        }
    }

    /**
     * Like showFragmentForEntity, but it takes ui directly, builds the panel from the smartEntity
     * field, and also accepts condition. Example: onResultHandler passes the saved isBinding; with
     * false this goes straight to showDefaultFragment whatever ui is.
     */
    public void showFragmentForUi(boolean isLogin, String ui) {
        if (isLogin && !TextUtils.isEmpty(ui)) {
            if ("default".equals(ui)) {
                fragment = FragmentIntelligentControl.newInstance(this, smartEntity);
                fragments.clear();
                fragments.add(0, fragment);
                showFragment(0);
            }else if ("default2".equals(ui)) {
                secondFragment = FragmentIntelligentControlSecond.newInstance(this, smartEntity);
                fragments.clear();
                fragments.add(0, secondFragment);
                showFragment(0);
            }else if ("condition".equals(ui)) {
                // 空调界面（AirConditionList 选好品牌后）
                // the air-conditioner panel, once AirConditionList has stored a brand
                fragments.clear();
                fragments.add(0, new FragmentAirCondition());
                showFragment(0);
            }
        } else {
            showDefaultFragment();
        }
    }

    /**
     * Sends a GET with the app version, user id and saved token under request code 2, so the reply
     * lands in onResultHandler case 2. The progress dialog shown here is dismissed there.
     */
    public void requestSmartInfo() {
        requesting = true;
        MyselfInfoE myself = new MyselfInfoE(this);
        userId = myself.getUserId();
        PrefsUtil.putInt("userid", userId);
        // Reset before the reply arrives, so the field is not null while the request is pending.
        smartEntity = new MyEquipmentE.DataEntity.SmartEntity();
        Resources resources = getResources();
        String url = App.getInstance().getAppServiceUrl() + "/smart/info.html?v=" + resources.getString(R.string.app_v) + "&" + "userId"
                + "=" + userId + "&" + "token" + "=" + PrefsUtil.getString("token");
        LReqEntity reqEntity = new LReqEntity(url);
        // token is the last query parameter, so cutting at &token= keeps the secret out of the
        // log.
        Logger.log("smart/info=" + url.substring(0, url.indexOf("&token=")));
        smartRequest = new RequestHelper(this);
        smartRequest.request(reqEntity, 2);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    /**
     * Three outcomes: online and logged in requests device info, while offline or logged out shows
     * the default panel at once.
     */
    public void initTools() {
        if (NetworkUtil.isConnected(this)) {
            if (PrefsUtil.getBoolean("isLogin", false)) {
                Logger.logWithTag("123", "initTool");
                requestSmartInfo();
            }else {
                Logger.logWithTag("123", "initDefaultUi111");
                showDefaultFragment();
            }

        }else {
            Logger.logWithTag("123", "initDefaultUi222");
            showDefaultFragment();
        }
    }

    @Override
    protected void onLCreate(Bundle savedInstanceState) {
        // no op
    }


    /**
     * The order matters. The layout must be set before ButterKnife binds, the binding gives
     * navView to initHeaderViews, and the image loader and header views must exist before
     * refreshUserInfo uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);

        // Tells the push agent the app has started.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        instance = this;
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        exitHelper = new BackPressExitHelper(this, getString(R.string.app_exit), 2000);

        initImageLoader();
        initHeaderViews();
        initToolbarAndDrawer();
        refreshUserInfo();
        initTools();
        checkUpdate();
    }

    /**
     * Does not call super, so neither the view hierarchy nor the fragment manager state is written
     * to outState. A recreated activity builds its panel again through onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // no op
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_action_menu, menu);
        return true;
    }

    /**
     * Undoes onCreate. Unbinding nulls the view fields, the event bus registration is removed, and
     * any pending smart-info request has its threads stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (smartRequest != null) {
            smartRequest.stopAllThread();
        }
    }

    @Subscribe
    public void onEventMainThread(PersonalInfoE event) {

        nickName.setText(event.getData().getUser().getNickName());
        imageLoader.displayImage(event.getData().getUser().getAvatarImg(), headerImage);
        signUp.setVisibility(View.INVISIBLE);
        signIn.setVisibility(View.INVISIBLE);

        if ("default2".equals(PrefsUtil.getString("ui", "default"))) {
            FragmentIntelligentControlSecond.instance.requestSmartInfo();
        }else {
            FragmentIntelligentControl.instance.loadSmartInfo();
        }
    }

    /**
     * Back key-down is always consumed. In order, it closes the drawer, collapses an open
     * air-conditioner switch, collapses either control panel's switch panel, and otherwise exits
     * only on a double press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerOpen) {
                drawerLayout.closeDrawers();
            } else if (FragmentAirCondition.instance != null
                    && FragmentAirCondition.instance.isSwitchOn()) {
                FragmentAirCondition.instance.animateSwitch(0);
            } else if (FragmentIntelligentControl.instance != null
                    && FragmentIntelligentControl.instance.isSwitchExpanded()) {
                FragmentIntelligentControl.instance.animateSwitchPanel(0);
            } else if (FragmentIntelligentControlSecond.instance != null
                    && FragmentIntelligentControlSecond.instance.isSwitchVisible()) {
                FragmentIntelligentControlSecond.instance.animateSwitchPanel(0);
            } else {
                if (exitHelper.isDoubleBackPress()) {
                    App.getInstance().exitAppFully();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The device menu items map to flags for showIntelligentControl: share 3, release binding 2,
     * rename 1, switch device 0. The drawer icon arrives as android.R.id.home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.action_shopping_mall:
                // Offline shows a toast. Online but failing checkLogin does nothing further here.
                if (NetworkUtil.isConnected(this) &&App.getInstance().checkLogin(this)) {
                    ActivityNavigator.startActivity(this, MallMain.class);
                }
                else if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.show(getResources().getString(R.string.net_not_linked));
                }
                break;
            case R.id.action_add_equipment:
                addEquipment();
                break;
            case R.id.action_share_equipment:
                showIntelligentControl(3);
                break;
            case R.id.action_release_bound:
                showIntelligentControl(2);
                break;
            case R.id.action_equipment_rename:
                showIntelligentControl(1);
                break;
            case R.id.action_switch_equipment:
                showIntelligentControl(0);
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Only request code 2 is handled, and it opens the scanner when the first result is granted.
     * Any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, open the QR code scanner
                    ActivityNavigator.startActivity(this, ScanQRCode.class);
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * handler logic for message-passing here.
     */
    @Override
    public void onResultHandler(LMessage msg, int what) {
        // The branch below uses msg.getWhat(), not the what parameter. Code 2 matches the request
        // sent by requestSmartInfo.
        super.onResultHandler(msg, what);
        if (msg == null) {
            return;
        }
        switch (msg.getWhat()) {
            case 2:
                dismissProgressDialog();
                Gson gson = new Gson();
                equipment = gson.fromJson(msg.getStr(), MyEquipmentE.class);
                Logger.logRaw(ConfirmationOrderNow.hideToken(msg.getStr()));
                // Continues only when handleErrorCode returns true. The token in the reply
                // replaces the saved one before the code is examined.
                if (App.getInstance().handleErrorCode(this, equipment.getCode())) {
                    Logger.logWithTag("ss", "token=***");
                    PrefsUtil.putString("token", equipment.getToken());
                    switch (equipment.getCode()) {
                        case 0:
                            if (equipment.getData().getSmart().isEmpty()) {
                                isBinding = false;
                                PrefsUtil.putBoolean("isBinding", isBinding);
                            }else {
                                isBinding = true;
                                try {
                                    // A saved index past the end falls back to the first device.
                                    // Example: position 3 with 2 devices throws and selects entry
                                    // 0.
                                    smartEntity = equipment.getData().getSmart().get(PrefsUtil.getInt("position", 0));
                                } catch (IndexOutOfBoundsException e) {
                                    smartEntity = equipment.getData().getSmart().get(0);
                                }

                                PrefsUtil.putString("ui", smartEntity.getUi());
                                PrefsUtil.putBoolean("isBinding", isBinding);
                                // Writes back the saved index, or 0 when none was saved. After a
                                // fallback above, the out-of-range index stays stored as it was.
                                PrefsUtil.putInt("position", PrefsUtil.getInt("position", 0));
                                PrefsUtil.putString("bxcode", smartEntity.getBxcode());
                                PrefsUtil.putString("bxid", smartEntity.getBxid());
                            }
                            smartConfig = equipment.getData().getConfig();
                            // With an empty device list, ui is not updated, so showDefaultFragment
                            // picks the panel type from the ui saved earlier.
                            showFragmentForUi(PrefsUtil.getBoolean("isBinding"), PrefsUtil.getString("ui", "default"));
                            break;
                        default:
                            showDefaultFragment();
                            // Any non-zero code shows the default panel and a toast looked up in
                            // ERROR_MESSAGES by that code.
                            ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(equipment.getCode()));

                            break;
                    }
                }
                break;
        }
    }

    private void setupNavigation(NavigationView navigationView) {
        // The handler is static and reaches the activity through instance.
        navigationView.setNavigationItemSelectedListener(HomeMain::handleDrawerItem);
    }

    /**
     * 0 uses the air-conditioner color and 1 uses the primary color, on both toolbar and status
     * bar. Other values and a missing toolbar change nothing.
     */
    public void setToolbarColor(int where) {
        if (toolbar != null) {
            if (where == 0) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.condition_bgm_color));
                ActivityCollector.setStatusBarColor(this, getResources().getColor(R.color.condition_bgm_color));
            }else if (where == 1) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
                ActivityCollector.setStatusBarColor(this, getResources().getColor(R.color.primary));
            }
        }
    }

    /**
     * Second step of the first-launch guide. It stores firstIn false so the guide does not return,
     * hides the overlay, and offers to dismiss or open system settings.
     */
    void showFirstInDialog(View v) {
        LSharePreference.getInstance(instance).setBoolean("firstIn", false);
        firstIn.setVisibility(View.GONE);
        AlertDialog adialog= new AlertDialog.Builder(this)
                .setTitle("Hi")
                .setMessage("蓝鲸智能控制需要手机Wi-Fi等控制权限,记得允许哦")
                .setPositiveButton("已允许", HomeMain::dismissDialog)
                .setNegativeButton("去设置", this::openSystemSettings)
                .create();
        adialog.show();
    }

    final void openSystemSettings(DialogInterface dialog, int which){
        Intent intent = new Intent("android.settings.SETTINGS");
        startActivity(intent);
    }

    /**
     * First step of the guide: it swaps the help image for the firstIn image, whose click opens
     * the dialog.
     */
    void showFirstInHelp(View v) {

        firstInHelp.setVisibility(View.GONE);
        firstIn.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true for every item, so the drawer marks the tapped item as selected. The four
     * account entries open only when checkLogin passes, while feedback and settings always open.
     */
    static boolean handleDrawerItem(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case R.id.nav_my_equipment:
                if (App.getInstance().checkLogin(instance)) {
                    ActivityNavigator.startActivity(instance, MyEquipment.class);
                }
                break;
            case R.id.nav_order_management:
                if (App.getInstance().checkLogin(instance)) {
                    ActivityNavigator.startActivity(instance, OrderDetails.class);
                }
                break;
            case R.id.nav_receiving_address:
                if (App.getInstance().checkLogin(instance)) {
                    ActivityNavigator.startActivity(instance, MyAddress.class);
                }
                break;
            case R.id.nav_shopping_cart:
                if (App.getInstance().checkLogin(instance)) {
                    ActivityNavigator.startActivity(instance, ShoppingCart.class);
                }
                break;
            case R.id.nav_feedback:
                ActivityNavigator.startActivity(instance, FeedBack.class);
                break;
            case R.id.nav_settings:
                ActivityNavigator.startActivity(instance, SettingsMain.class);
                break;
        }
        return true;
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void openRegisteredRetrieve(View view) {
        ActivityNavigator.startActivity(this, RegisteredRetrieve.class);
    }

    /**
     * A logged-out user goes to login, a logged-in one to the profile page. openProfileFromMenu
     * does the same for the header image.
     */
    void openProfile(View v) {
        if (!PrefsUtil.getBoolean("isLogin", false)) {
            ActivityNavigator.startActivity(this, LoginAccount.class);
        }else {
            ActivityNavigator.startActivity(this, MyInformation.class);
        }

    }

    private void checkUpdate() {
        UpdateChecker.check(this, false);
    }

    void openProfileFromMenu(View v) {
        if (!PrefsUtil.getBoolean("isLogin", false)) {
            ActivityNavigator.startActivity(this, LoginAccount.class);
        }else {
            ActivityNavigator.startActivity(this, MyInformation.class);
        }
    }

    /**
     * Fetches the shared loader only once.
     */
    private void initImageLoader() {

        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }
    }

    /**
     * These views live in the NavigationView header, not in the bound layout, so they are looked
     * up by hand from header 0.
     */
    private void initHeaderViews() {
        View headerView = navView.getHeaderView(0);

        headerImage = ((CircleImageView) headerView.findViewById(R.id.my_header_image));
        signIn = ((TextView) headerView.findViewById(R.id.sign_in));
        signUp = ((TextView) headerView.findViewById(R.id.sign_up));
        nickName = ((TextView) headerView.findViewById(R.id.nick_name));

        headerImage.setOnClickListener(this::openProfileFromMenu);
        signIn.setOnClickListener(this::openProfile);
        signUp.setOnClickListener(this::openRegisteredRetrieve);
    }


    private void initToolbarAndDrawer() {
        // firstIn defaults to true, so the guide shows on each launch until showFirstInDialog
        // stores false.
        if (LSharePreference.getInstance(this).getBoolean("firstIn", true)) {
            showFirstInGuide();
        }


        if (toolbar != null) {
            toolbar.setTitleTextAppearance(this, R.style.Toolbar_Title_Text);
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up indicator is drawn as a menu icon, and its click opens the drawer in
            // onOptionsItemSelected.
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (navView != null) {
            setupNavigation(navView);
            drawerLayout.setDrawerShadow(R.mipmap.drawer_shadow, Gravity.START);
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // no op
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    drawerOpen = true;
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    drawerOpen = false;
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    // no op
                }
            });
        }
    }

    /**
     * Logged in, it hides both sign buttons and shows the nickname. In both cases the header image
     * comes from myselfInfo.
     */
    private void refreshUserInfo() {
        if (PrefsUtil.getBoolean("isLogin", false)) {
            signUp.setVisibility(View.INVISIBLE);
            signIn.setVisibility(View.INVISIBLE);
            nickName.setText(myselfInfo.getNickName());
            imageLoader.displayImage(myselfInfo.getHeaderImage(), headerImage);
        }else {
            imageLoader.displayImage(myselfInfo.getHeaderImage(), headerImage);
        }
    }

    /**
     * Builds a panel with no device entry. Only a saved ui of default2 gives the second panel, and
     * any other value, including condition or none, gives the first.
     */
    private void showDefaultFragment() {

            if ("default2".equals(PrefsUtil.getString("ui", "default"))) {
                secondFragment = FragmentIntelligentControlSecond.newInstance(this, null);
                fragments.clear();
                fragments.add(0, secondFragment);
                showFragment(0);
            }else {
                fragment = FragmentIntelligentControl.newInstance(this, null);
                fragments.clear();
                fragments.add(0, fragment);
                showFragment(0);
            }
    }

    /**
     * Shows the help image first, so the two clicks run in order: help, then the permission
     * dialog.
     */
    private void showFirstInGuide() {

        firstInHelp.setVisibility(View.VISIBLE);

        firstInHelp.setOnClickListener(this::showFirstInHelp);
        firstIn.setOnClickListener(this::showFirstInDialog);
    }

    /**
     * Same gating as the shopping mall item: a toast when offline, and nothing when online but
     * checkLogin fails.
     */
    private void addEquipment() {
        if (NetworkUtil.isConnected(this) && App.getInstance().checkLogin(this)) {
            ActivityNavigator.startActivity(this, SelectEquipment.class);
        }
        else if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.net_not_linked));
        }
    }

    // flag 0 switches the device, any other value opens the matching device action dialog
    private void showIntelligentControl(int flag) {
        // Uses the live panel instance matching the saved ui and does nothing if it is null. The
        // binding flag, user id, bxid and bxcode all come from PrefsUtil, as saved by
        // onResultHandler.
        if (NetworkUtil.isConnected(this) && App.getInstance().checkLogin(this)) {
            if ("default2".equals(PrefsUtil.getString("ui", "default"))) {
                secondFragment = FragmentIntelligentControlSecond.getInstance();
                if (secondFragment != null) {
                    if (flag == 0) {
                        DeviceDialogs.fetchSwitchInfo(this, secondFragment);
                    }else {
                        DeviceDialogs.showDeviceActionDialog(this, flag , PrefsUtil.getBoolean("isBinding"),
                                PrefsUtil.getInt("userid"), PrefsUtil.getString("bxid", null),
                                PrefsUtil.getString("bxcode", null), secondFragment);
                    }
                }
            }else {
                fragment = FragmentIntelligentControl.getInstance();
                if (fragment != null) {
                    if (flag == 0) {
                        DeviceDialogs.fetchSwitchInfo(this, fragment);
                    }else {
                        DeviceDialogs.showDeviceActionDialog(this, flag , PrefsUtil.getBoolean("isBinding"),
                                PrefsUtil.getInt("userid"), PrefsUtil.getString("bxid", null),
                                PrefsUtil.getString("bxcode", null), fragment);
                    }
                }
            }
        } else if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.net_not_linked));
        }
    }

    /**
     * Lists stored air-conditioner rows whose Bxid equals the saved bxid. An empty result is
     * returned as null, so callers must check for null.
     */
    public List<ItemInfo> queryAirConditions() {
        List<ItemInfo> infos = Repositories.getAirConditionRepository()
                .queryBuilder()
                .where(AirConditionDao.Properties.Bxid.eq(PrefsUtil.getString("bxid", null)))
                .build()
                .list();
        if (infos != null && infos.size() > 0) {
            return infos;
        }
        return null;
    }

    public MyEquipmentE.DataEntity.SmartConfig getSmartConfig() {
        return smartConfig;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Each fragment gets its own transaction. The target is added to frame_main the first time,
     * and the others are hidden. commitAllowingStateLoss lets this run even after state was saved.
     * A position outside the list hides every fragment. The panels that were shown before and are
     * no longer in the list leave frame_main when the target is of their kind (the new one takes
     * their place and their instance), and are hidden otherwise.
     */
    public void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets a new transaction. The field keeps only the last one.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            LFragment fragment = fragments.get(i);
            if (i == position) {
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.frame_main, fragment);
                }
                // Example: panel A of class X is in frame_main and the list now holds a new X
                // panel B. At i 0, B is added, A is found outside the list, and since it has the
                // same class it is removed. If B were FragmentAirCondition, A would only be
                // hidden.
                for (Fragment shown : getSupportFragmentManager().getFragments()) {
                    if (shown != fragment && shown.getId() == R.id.frame_main && !fragments.contains(shown)) {
                        if (shown.getClass() == fragment.getClass()) {
                            fragmentTransaction.remove(shown);
                        } else {
                            fragmentTransaction.hide(shown);
                        }
                    }
                }

                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(fragment).commitAllowingStateLoss();
            }
        }
    }
}
