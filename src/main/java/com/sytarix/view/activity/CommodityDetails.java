/*
 * Shows one mall product passed in as the parcelable "productEntity" extra: a WebView loads its
 * detail page, and a bottom sheet opened from the floating button lists one row of tags per
 * product property. onCreate must run initViews before loadProduct, since loading fills the views
 * that initViews finds. Each tag tap updates selectedIndexes and tagSelectable, and
 * updateSelectedFormat joins the chosen value IDs to find the matching format, then shows its
 * name, image and price. The quantity buttons, the add-to-cart request and the buy-now screen all
 * read the shared selectedFormat and the quantity text.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.MallMainEE;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.NumberUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ScreenUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.widget.CusBottomSheetLayout;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.melnykov.fab.FloatingActionButton;
import com.zhy.android.percent.support.PercentRelativeLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.log.core.Logger;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

/*
 * 商城-商品-详情
 */
public class CommodityDetails extends ToolbarActivity {
    /**
     * Created on each add-to-cart request and null until the first one, hence the null check in
     * onDestroy.
     */
    private RequestHelper requestTask;
    /**
     * Supplies the userId sent with add-to-cart requests.
     */
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private Unbinder unbinder;

    private ImageLoader imageLoader;

    /**
     * The product read from the intent; its properties, formats and lowest-price format drive
     * every tag row and price shown.
     */
    private MallMainEE.DataEntity.ProductEntity mallData;

    private ImageView closeButton;
    private ImageView numSubView;
    private ImageView numAddView;
    private Button addCartButton;
    private Button buyNowButton;

    private TextView selectedNameText;
    private TextView priceText;

    /**
     * Holds the quantity as plain integer text; pricing, stock checks and both purchase actions
     * parse it with Integer.valueOf.
     */
    private TextView numText;
    private LinearLayout tagList;
    /**
     * One entry per property, in the same order as mallData.getProperties(); filled in
     * loadProduct.
     */
    private TagFlowLayout[] tagLayouts;
    /**
     * Chosen tag position in each property row; together they pick one value ID per property.
     */
    private int[] selectedIndexes;

    private ImageView detailImage;

    /**
     * Null until a full choice matches a format, and set back to null by a full choice that
     * matches none; an incomplete choice leaves it as it was.
     */
    private MallMainEE.DataEntity.ProductEntity.FormatEntity selectedFormat;

    private PopupWindow popupWindow;


    @BindView(R.id.bottomSheet)
    CusBottomSheetLayout bottomSheet;

    /**
     * Number of properties, fixed once loadProduct sizes the per-row arrays.
     */
    private int propertyCount;
    /**
     * True for a row while its tag layout reports at least one selected tag; every entry must be
     * true before a format is looked up.
     */
    private boolean[] tagSelectable;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Result of the format lookup made by the last tag selection.
     */
    private boolean formatAvailable;

    /**
     * Kept so the anonymous tag adapter can reach the activity.
     */
    private CommodityDetails self;
    /**
     * Used by every property in the loadProduct loop and set back to 0 for each of them, so a row
     * with no lowest-price match starts at its first tag.
     */
    private int defaultSelectedIndex;//默认选中

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds bottomSheet, webView and fab before initViews uses them.
        unbinder = ButterKnife.bind(this);
        self = this;
        // initViews must come first: loadProduct uses imageLoader, tagList and the text views it
        // sets, and bindClickListeners needs the quantity and purchase buttons it finds.
        initViews();
        loadProduct();
        bindClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mall_action_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        unbinder.unbind();
        if (requestTask != null) {
            // requestTask exists only once an add-to-cart request has been sent.
            requestTask.stopAllThread();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart icon opens ShoppingCart with extra "ver" set to 1, the home arrow acts as Back,
        // and other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_shopping_cart:

                Intent shoppingCartIntent = new Intent(mContext, ShoppingCart.class);
                shoppingCartIntent.putExtra("ver", 1);
                startActivity(shoppingCartIntent);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 绑定数量与购买按钮的点击事件
    private void bindClickListeners() {
        numSubView.setOnClickListener(this::onNumSubClick);

        numAddView.setOnClickListener(this::onNumAddClick);

        addCartButton.setOnClickListener(this::onAddToCartClick);

        buyNowButton.setOnClickListener(this::onBuyNowClick);
    }

    @Override
    public void onResultHandler(LMessage msg, int requestCode) {
        super.onResultHandler(msg, requestCode);
        if (msg != null) {
            switch (msg.getWhat()) {
                case 1:
                    MsgCallBackE callback = new Gson().fromJson(msg.getStr(), MsgCallBackE.class);
                    Logger.json(msg.getStr());
                    if (App.getInstance().handleErrorCode(CommodityDetails.this, callback.getCode())) {
                        // The reply's token replaces the stored one, which later requests send.
                        PrefsUtil.putString("token", callback.getToken());
                        switch (callback.getCode()) {
                            case 0:
                                ToastUtil.show("已成功加入购物车");
                                break;
                            default:
                                ToastUtil.show(callback.getMessage());
                                break;
                        }
                        dismissProgressDialog();
                    }
                    break;
            }
        }
    }

    private void loadProduct() {
        // Dismissed when the detail page finishes or its main frame fails to load.
        showProgressDialog(getResources().getString(R.string.data_loading));
        // Without this extra mallData is null and the next line throws.
        mallData = getIntent().getParcelableExtra("productEntity");
        String lowFormat = mallData.getLowsPriceFormat().getPropertyValueCombine();
        // Only a cDisplay of 1 lets the lowest-price values be preselected; any other value leaves
        // each row at position 0.
        final int lowCDisplay = mallData.getLowsPriceFormat().getcDisplay();

        // The lowest-price combination holds one value ID per property, in property order: "12-34"
        // gives ["12", "34"]. lowValueIds.get(index) needs at least propertyCount parts.
        final List<String> lowValueIds = Arrays.asList(lowFormat.split("-"));

        setTitle(mallData.getTitle());

        webView.loadUrl(mallData.getDetailUrlApp());
        imageLoader.displayImage(mallData.getProductImg(), detailImage);
        selectedNameText.setText(mallData.getTitle());
        // Before any format matches, the sheet shows the product title and the lowest-price
        // format's unit price.
        priceText.setText(NumberUtil.formatMoney(mallData.getLowsPriceFormat().getPrice())); // 价格
        Logger.logWithTag("test", "price=" + mallData.getLowsPriceFormat().getPrice());
        Logger.logWithTag("test", "lowestprice=" + mallData.getLowestPrice());

        // Every per-row array is sized to the property count, so row i, tagLayouts[i] and property
        // i line up.
        propertyCount = mallData.getProperties().size();
        tagLayouts = new TagFlowLayout[propertyCount];
        selectedIndexes = new int[propertyCount];
        tagSelectable = new boolean[propertyCount];

        // Builds one row per property: inflate and label it, attach an adapter whose getView picks
        // the default tag, check and style that tag, then mark the row selected.
        for (int i = 0; i < propertyCount; i++) {
            tagSelectable[i] = false;
            defaultSelectedIndex = 0;
            View child = LayoutInflater.from(this).inflate(R.layout.item_commodity_details, null, false);
            // Added at position i, so getChildAt(index) below returns this same row.
            tagList.addView(child, i);

            final int index = i;

            TextView verText = (TextView) tagList.getChildAt(index).findViewById(R.id.ver);
            verText.setText(mallData.getProperties().get(index).getPropertiesName());

            tagLayouts[index] = (TagFlowLayout) tagList.getChildAt(index).findViewById(R.id.tag);
            tagLayouts[index].setUnIfSelectTag(false);
            final List<MallMainEE.DataEntity.ProductEntity.PropertiesEntity.PropertiesValuesEntity>
                    values = mallData.getProperties().get(index).getPropertiesValues();
            final TagAdapter<MallMainEE.DataEntity.ProductEntity.PropertiesEntity.PropertiesValuesEntity>
                    tagAdapter = new TagAdapter<MallMainEE.DataEntity.ProductEntity
                    .PropertiesEntity
                    .PropertiesValuesEntity>(values) {
                @Override
                public View getView(FlowLayout parent, int position, MallMainEE.DataEntity.ProductEntity
                        .PropertiesEntity.PropertiesValuesEntity o) {
                    TextView tv = (TextView) LayoutInflater.from(self).inflate(R.layout.textview_mall_bottom_sheet, tagLayouts[index], false);
                    tv.setText(o.getPropertiesValueName());
                    // defaultSelectedIndex moves to this tag's position only when the tag is the
                    // lowest-price value and that format has cDisplay 1. Otherwise it stays 0.
                    if (String.valueOf(o.getPropertiesValueId()).equals(lowValueIds.get(index))) { // 判断最低价规格ID与属性ID匹配
                        // For example, values with IDs 5, 7 and 9, with lowValueIds.get(index)
                        // equal to "7" and cDisplay 1, set defaultSelectedIndex to 1.
                        for (int i = 0; i < values.size(); i++) {
                            if (String.valueOf(values.get(i).getPropertiesValueId()).equals(lowValueIds.get(index)) && lowCDisplay == 1) { // 判断最低价格商品是否已下架
                                defaultSelectedIndex = i;
                            }
                        }
                    }
                    return tv;
                }
            };
            // Setting the adapter builds the tag views through getView, which updates
            // defaultSelectedIndex before the lines below read it.
            tagLayouts[index].setAdapter(tagAdapter);
            // Preselects defaultSelectedIndex as this row's adapter left it.
            tagLayouts[index].setTagChecked(true, defaultSelectedIndex);
            setTagStyle(index, defaultSelectedIndex, R.drawable.commodity_specifications_checked, R.color.accent);
            // Only once this row is marked can isAllFormatSelected pass, so the call below can
            // find a format only on the last row. With two properties, the first call sees [true,
            // false] and returns false, and the second looks up the combination.
            tagSelectable[index] = true;
            selectedIndexes[index] = defaultSelectedIndex;
            updateSelectedFormat(true);

            // Each tap goes to onTagSelected with this row's index and adapter.
            tagLayouts[index].setOnTagClickListener2((view, position, parent, selectStatus) ->
                    onTagSelected(index, tagAdapter, view, position, parent, selectStatus));

            // Keeps tagSelectable in step with whether this row still has a selected tag, so
            // clearing a row blocks format lookup.
            tagLayouts[index].setOnSelectListener(selectPosSet -> setTagSelectable(index, selectPosSet));
        }
    }

    /**
     * The tapped position is stored for both states. On a selection the combination is looked up:
     * if a format is available, this row shows the tag as checked, and if not, the tag is marked
     * unavailable and the rest look normal. Other rows are then restyled to show their stored
     * choices.
     */
    final boolean onTagSelected(int index, TagAdapter tagAdapter, View view, int position,
            FlowLayout parent, boolean selectStatus) {
        // 取消效果
        // 选中效果
        if (!selectStatus) {
            // A deselect also stores the position; the select listener's tagSelectable flag is
            // what marks the row incomplete.
            selectedIndexes[index] = position;
        } else {
            selectedIndexes[index] = position;

            // A fresh array on each tap, sized to this row's tag count, so only the tapped tag can
            // be flagged.
            unavailableFlags = new int[tagAdapter.getCount()];

            // Passing true also swaps the detail image to the matched format's picture.
            formatAvailable = updateSelectedFormat(true);
            if (formatAvailable) {
                markTagSelected(tagAdapter, index, position);
            } else {
                unavailableFlags[position] = 1;
                updateTagStyles(index, unavailableFlags);
            }
        }
        // 其他属性保持各自选中项的样式
        markOtherRowsSelected(index);
        return true;
    }

    /**
     * Per-tap flags for one row: 1 marks the tapped tag as an unavailable combination, and 0 marks
     * every other tag.
     */
    private int[] unavailableFlags;

    /**
     * The tag at position gets the checked background and accent text, and every other tag in the
     * row gets the normal look.
     */
    private void markTagSelected(TagAdapter tagAdapter, int index, int position) {
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            if (i != position) {
                setTagStyle(index, i, R.drawable.commodity_specifications_normal_new, R.color.secondary_text);
            } else {
                setTagStyle(index, i, R.drawable.commodity_specifications_checked, R.color.accent);
            }
        }

    }

    /**
     * Row index is skipped because onTagSelected has just styled it.
     */
    private void markOtherRowsSelected(int index) {
        for (int i = 0; i < propertyCount; i++) {
            if (i != index) {
                setTagStyle(i, selectedIndexes[i], R.drawable.commodity_specifications_checked, R.color.accent);
            }
        }
    }

    private void setTagStyle(int index, int position, int bg, int fg) {
        // Children of the tag layout are TagView wrappers in adapter order, so position is also
        // the child index; getTagView returns the TextView the adapter inflated.
        TagView tagView = (TagView) tagLayouts[index].getChildAt(position);
        tagView.getTagView().setBackgroundResource(bg);
        ((TextView) tagView.getTagView()).setTextColor(App.getContext().getResources().getColor(fg));
    }

    /**
     * Entries equal to 1 get the disabled background and all others the normal one; both use
     * secondary text colour.
     */
    private void updateTagStyles(int index, int[] result) {
        for (int i = 0; i < result.length; i++) {
            if (result[i] == 1) {
                setTagStyle(index, i, R.drawable.commodity_specifications_unenabled, R.color.secondary_text);
            } else {
                setTagStyle(index, i, R.drawable.commodity_specifications_normal_new, R.color.secondary_text);
            }
        }
    }

    void setTagSelectable(int index, Set<Integer> selected) {
        // An empty set means this row has no chosen tag.
        tagSelectable[index] = !selected.isEmpty();
    }

    /**
     * Returns true only when every row is selected, a format's combine string equals the joined
     * value IDs, and either the sheet is hidden or that format has stock and a nonzero cDisplay.
     * When the sheet is shown and the format is out of stock, it also toasts. An incomplete choice
     * returns false and changes nothing.
     */
    private boolean updateSelectedFormat(boolean isUpdateImage) {
        if (isAllFormatSelected()) {
            // A choice that matches no format keeps no earlier format.
            selectedFormat = null;
            int[] valueIds = new int[selectedIndexes.length];
            for (int i = 0; i < selectedIndexes.length; i++) {
                // Maps each row's stored position to its value ID, in property order.
                valueIds[i] = mallData.getProperties().get(i).getPropertiesValues().get(selectedIndexes[i])
                        .getPropertiesValueId();
            }

            String selectedCombine = null;
            for (int i = 0; i < valueIds.length; i++) {
                // Joins the IDs with "-" in property order to match a format's combine string: IDs
                // 12 and 34 give "12-34".
                selectedCombine = i == 0 ? String.valueOf(valueIds[i]) : selectedCombine + "-" + String.valueOf(valueIds[i]);
            }


            // The first format with an equal combine string wins and ends the method.
            for (int i = 0; i < mallData.getFormat().size(); i++) {
                if (TextUtils.equals(selectedCombine, mallData.getFormat().get(i).getPropertyValueCombine())) {
                    // When nothing matches, selectedFormat stays null.
                    selectedFormat = mallData.getFormat().get(i);

                    if (isUpdateImage) {
                        imageLoader.displayImage(selectedFormat.getFormatImg(), detailImage);
                    }

                    selectedNameText.setText("已选：" + selectedFormat.getFormatName());
                    // Unit price times the quantity text as a float: a price of 20.0 at quantity 3
                    // shows 60.0.
                    float money = selectedFormat.getPrice() * Integer.valueOf(numText.getText().toString());
                    priceText.setText(NumberUtil.formatMoney(money));
                    // The image opens a popup only after a format has matched; after a choice
                    // that matches none, selectedFormat is null and a click does nothing.
                    detailImage.setOnClickListener(this::showSelectedFormatPopup);
                    Logger.log("-------------------------------------");
                    Logger.log("getcDisplay()=" + selectedFormat.getcDisplay());
                    Logger.log("Combine=" + selectedFormat.getPropertyValueCombine());
                    // Out-of-stock or hidden formats still set the name, image and price; only the
                    // return value and the toast differ.
                    if (bottomSheet.isShown() && (selectedFormat.getStock() == 0 || selectedFormat.getcDisplay() == 0)) {
                        ToastUtil.show("库存不足哦");
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isAllFormatSelected() {
        // With no properties the array is empty and this stays true.
        boolean isAllFormatSelected = true;

        for (boolean tagIsSelected : tagSelectable) {
            if (!tagIsSelected) {
                isAllFormatSelected = false;
            }
        }

        return isAllFormatSelected;
    }

    private void initViews() {
        // Fetched once from App and shared by the detail image and the popup.
        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading dialog from loadProduct and makes the fab, which opens the
                // sheet, visible.
                dismissProgressDialog();
                fab.setVisibility(View.VISIBLE);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself failing counts; a failed image or script does not.
                if (request.isForMainFrame()) {
                    dismissProgressDialog();
                    ToastUtil.show(getResources().getString(R.string.data_load_failed));
                }
            }
        });

        bottomSheet.setPeekOnDismiss(true);
        final View child = LayoutInflater.from(this).inflate(R.layout.dialog_commodity_details, bottomSheet, false);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        // The sheet content gets the full screen height as its layout height.
        child.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight));

        // Each fab click shows the sheet with the same content view built here.
        fab.setOnClickListener(clicked -> showBottomSheet(child, clicked));

        closeButton = (ImageView) child.findViewById(R.id.close);

        tagList = (LinearLayout) child.findViewById(R.id.tag_list);
        detailImage = (ImageView) child.findViewById(R.id.image);
        selectedNameText = (TextView) child.findViewById(R.id.name);

        priceText = (TextView) child.findViewById(R.id.money);

        numSubView = (ImageView) child.findViewById(R.id.num_sub);
        numAddView = (ImageView) child.findViewById(R.id.num_add);
        numText = (TextView) child.findViewById(R.id.num_sep);

        addCartButton = (Button) child.findViewById(R.id.add_cart);
        buyNowButton = (Button) child.findViewById(R.id.buy_now);

        PercentRelativeLayout closeLayout = (PercentRelativeLayout) child.findViewById(R.id.close_layout);
        closeButton.setOnClickListener(this::onCloseClick);
        // Both the close icon and the surrounding close area dismiss the sheet.
        closeLayout.setOnClickListener(this::onCloseSheetClick);
    }

    void showBottomSheet(View sheet, View clicked) {
        bottomSheet.showWithSheetView(sheet);
    }

    /**
     * Reached only from the detail image, whose listener is set once a format matches; the null
     * check covers a later full choice that matched none.
     */
    void showSelectedFormatPopup(View v) {
        if (selectedFormat == null) {
            return;
        }
        String imageUrl = selectedFormat.getFormatImg();
        String name = selectedFormat.getFormatName();

        showFormatPopup(imageUrl, name);
    }

    private void showFormatPopup(final String imageUrl, final String name) {
        // Each call builds a new view and popup, and popupWindow points at the latest one.
        ViewGroup mPopView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.match_pop_window, null, true);

        popupWindow = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.bg_big_image));
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);

        final ImageView bigImage = (ImageView) mPopView.findViewById(R.id.big_image);
        TextView nameText = (TextView) mPopView.findViewById(R.id.name);

        // A placeholder shows until the loader replaces it with the format image.
        bigImage.setImageResource(R.mipmap.loading);
        imageLoader.displayImage(imageUrl, bigImage);
        nameText.setText(name);

        // Match-parent in both directions, so the popup fills the window, centred over the sheet.
        popupWindow.showAtLocation(bottomSheet, Gravity.CENTER, 0, 0);

        // A tap anywhere on the popup content closes it.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    final void onCloseSheetClick(View v) {
        bottomSheet.dismissSheet();
    }

    /**
     * Lowers the quantity by one but never below 1, then reprices: 3 becomes 2, while 1 stays 1
     * and shows a toast.
     */
    final void onNumSubClick(View v) {
        if (!isAllFormatSelected()) {
            ToastUtil.show("请先选择完整规格哦");
        } else {
            int num = Integer.valueOf(numText.getText().toString());

            if (num == 1) {
                ToastUtil.show("不能再少了哦");
            } else {
                num--;
            }

            numText.setText(String.valueOf(num));

            // Refreshes the shown price for the new quantity; false keeps the current image.
            updateSelectedFormat(false);
        }
    }

    /**
     * Raises the quantity only while it is below the matched format's stock: with stock 5, 4
     * becomes 5 and 5 stays 5 with a toast. With no matched format, it never rises.
     */
    final void onNumAddClick(View v) {
        if (!isAllFormatSelected()) {
            ToastUtil.show("请先选择完整规格哦");
        } else {
            int num = Integer.valueOf(numText.getText().toString());

            if (selectedFormat == null || num == selectedFormat.getStock() || num > selectedFormat.getStock()) {
                ToastUtil.show("库存不足哦");
            } else {
                num++;
            }

            numText.setText(String.valueOf(num));

            updateSelectedFormat(false);
        }
    }

    /**
     * Checks, in order, login, a full choice, a matched format with stock and nonzero cDisplay,
     * and a quantity not above stock, and toasts the first failure; only then does it send the
     * cart request.
     */
    final void onAddToCartClick(View v) {
        if (!App.getInstance().checkLogin(this)) {
            ToastUtil.show("您还未登录，请登录");
        } else {
            if (!isAllFormatSelected()) {
                ToastUtil.show("请先选择完整规格哦");
            } else {
                if (selectedFormat == null || selectedFormat.getStock() == 0 || selectedFormat.getcDisplay() == 0) {
                    ToastUtil.show("库存不足哦");
                } else {
                    int num = Integer.valueOf(numText.getText().toString());
                    String addCartUrl;
                    if (num > selectedFormat.getStock()) {
                        ToastUtil.show("库存不足哦");
                    } else {

                        Map<String, String> params = new HashMap<>();

                        // Sends the app version string, user ID, stored token, product ID, format
                        // ID and the quantity text.
                        addCartUrl = App.getInstance().getAppServiceUrl() + "/mall/car/save.html";
                        params.put("v", getResources().getString(R.string.app_v));
                        params.put("userId", String.valueOf(myselfInfo.getUserId()));
                        params.put("token", PrefsUtil.getString("token"));

                        params.put("productId", String.valueOf(mallData.getProductId()));

                        params.put("formatId", String.valueOf(selectedFormat.getFormatId()));

                        params.put("num", numText.getText().toString());

                        LogUtil.log("userId=" + params.get("userId") + "productId=" + params.get("productId")
                                + "formatId=" + params.get("formatId") + "num=" + params.get("num"));

                        LReqEntity lReqEntity = new LReqEntity(addCartUrl, params);
                        // A new helper for each request, kept in requestTask so onDestroy can stop
                        // it; the request is sent with code 1.
                        requestTask = new RequestHelper(this);
                        requestTask.request(lReqEntity, 1);

                        // onResultHandler dismisses this dialog.
                        showProgressDialog("正在添加到购物车...");
                    }
                }
            }

        }
    }

    /**
     * Runs the same checks as adding to cart, with its own prompt for an incomplete choice, then
     * closes the sheet and opens ConfirmationOrderNow.
     */
    final void onBuyNowClick(View v) {
        if (!App.getInstance().checkLogin(this)) {
            ToastUtil.show("您还未登录，请登录");
        } else {
            if (!isAllFormatSelected()) {
                ToastUtil.show("请先选择商品规格哦");
            } else {

                if (selectedFormat == null || selectedFormat.getStock() == 0 || selectedFormat.getcDisplay() == 0) {
                    ToastUtil.show("库存不足哦");
                } else {
                    int num = Integer.valueOf(numText.getText().toString());
                    if (num > selectedFormat.getStock()) {
                        ToastUtil.show("库存不足哦");
                    } else {
                        bottomSheet.dismissSheet();

                        Intent confirmationIntent = new Intent(mContext, ConfirmationOrderNow.class);

                        // Every extra is a string; mMoney is the format's discount unit price, not
                        // multiplied by mNum.
                        confirmationIntent.putExtra("mImage", selectedFormat.getFormatImg());
                        confirmationIntent.putExtra("mProductId", String.valueOf(mallData.getProductId()));
                        confirmationIntent.putExtra("mProductName", String.valueOf(mallData.getTitle()));
                        confirmationIntent.putExtra("mFormatId", String.valueOf(selectedFormat.getFormatId()));
                        confirmationIntent.putExtra("mFormatName", String.valueOf(selectedFormat.getFormatName()));
                        confirmationIntent.putExtra("mMoney", String.valueOf(selectedFormat.getDiscountPrice()));
                        confirmationIntent.putExtra("mNum", numText.getText().toString());
                        startActivity(confirmationIntent);
                    }
                }
            }
        }
    }

    final void onCloseClick(View v) {
        bottomSheet.dismissSheet();
    }
}
