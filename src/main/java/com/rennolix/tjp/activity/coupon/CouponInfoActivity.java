/*
 * Shows one coupon's details and places an order for it. onCreate reads the coupon id and brand
 * icon from the intent, then init fetches the detail, and initView parses it into bynCouponModelV3
 * and shows the first SKU through switchCouponView. Several handlers update shared state: the
 * chosen SKU (skuModelTag), quantity and rechargeNumber. These are the quantity buttons, the SKU
 * adapter callback and onActivityResult. buy sends that state, with the SKU's prices, as an order
 * request, and on success opens the payment page with the returned order id and number.
 */
package com.rennolix.tjp.activity.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponSkuAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponPlaceOrderModel;
import com.rennolix.tjp.yunzhong.pay.YzPayH5Activity;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CouponInfoActivity extends BaseProjectFragmentActivity implements View.OnClickListener {
    /**
     * Coupon id from intent extra "0". It defaults to 0 when the extra is absent, and that value
     * is still sent to the detail request.
     */
    private int id;
    private String brandIcon;

    private SimpleDraweeView couponIcon;                //商品图标
    private LinearLayout skuLin;
    private TextView skuCount;                          //卡券规格数量
    private RecyclerView skuRecyclerView;
    private SimpleDraweeView couponBrandIcon;           //品牌图标
    private TextView couponName;                        //卡券名称
    private TextView couponSalePrice;                   //卡券售价
    private TextView couponFacePrice;                   //卡券原价
    private Button addBtn;                              //数量+
    private Button lessenBtn;                           //数量-
    private TextView couponQuantity;                    //数量
    private LinearLayout couponInstructionLin;
    private TextView couponInstruction;                 //卡券说明
    private TextView couponUseNotice;                   //卡券使用须知
    private LinearLayout couponHomeBtn;                 //卡券首页
    private LinearLayout couponOrderBtn;                //卡券订单
    private Button buyBtn;                              //购买

    private BynCouponModelV3 bynCouponModelV3;
    /**
     * Screen width in pixels. It is used as both width and height of the main coupon icon, so the
     * icon is drawn as a full-width square.
     */
    private float itemWidth;
    /**
     * Gson target type for the detail JSON that initView parses.
     */
    private Type type = new TypeToken<BynCouponModelV3>(){}.getType();
    private CouponSkuAdapter couponSkuAdapter;
    /**
     * The SKU currently shown. It stays null until a detail with at least one SKU loads, and
     * buyCoupon does nothing while it is null.
     */
    private BynCouponSkuModelV3 skuModelTag;
    /**
     * Starts from the number printed in the layout's quantity text. lessenQuantity keeps it at 1
     * or more.
     */
    private int quantity;                               //卡券数量
    /**
     * Set only from the result of CouponRechargeAccountActivity. It survives SKU switches and is
     * sent with every order, type 2 orders included.
     */
    private String rechargeNumber;                      //充值账号
    private DisplayMetrics localDisplayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and screen width are read before super.onCreate, so they are ready for any setup
        // the base class runs. init comes after it, once the views exist.
        id = getIntent().getIntExtra("0", 0);
        brandIcon = getIntent().getStringExtra("1");
        localDisplayMetrics = getResources().getDisplayMetrics();
        itemWidth = (float)this.localDisplayMetrics.widthPixels;
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_info_activity);
    }

    @Override
    public void findViewById() {
        //设置标题栏颜色与状态栏统一色
        setSysTitleColor(R.color.white, true);
        //设置标题：参数（String title）
        setTitleView("卡券详情");
        couponIcon = (SimpleDraweeView) findViewById(R.id.couponIcon);
        skuLin = (LinearLayout) findViewById(R.id.skuLin);
        skuCount = (TextView) findViewById(R.id.skuCount);
        skuRecyclerView = (RecyclerView) findViewById(R.id.skuRecyclerView);
        couponBrandIcon = (SimpleDraweeView) findViewById(R.id.couponBrandIcon);
        couponName = (TextView) findViewById(R.id.couponName);
        couponSalePrice = (TextView) findViewById(R.id.couponSalePrice);
        couponFacePrice = (TextView) findViewById(R.id.couponFacePrice);
        addBtn = (Button) findViewById(R.id.addBtn);
        lessenBtn = (Button) findViewById(R.id.lessenBtn);
        couponQuantity = (TextView) findViewById(R.id.couponQuantity);
        couponInstructionLin = (LinearLayout) findViewById(R.id.couponInstructionLin);
        couponInstruction = (TextView) findViewById(R.id.couponInstruction);
        couponUseNotice = (TextView) findViewById(R.id.couponUseNotice);
        couponHomeBtn = (LinearLayout) findViewById(R.id.couponHomeBtn);
        couponOrderBtn = (LinearLayout) findViewById(R.id.couponOrderBtn);
        buyBtn = (Button) findViewById(R.id.buyBtn);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skuRecyclerView.setLayoutManager(manager);

        // The starting quantity is whatever integer the layout text holds; parseInt throws if that
        // text is not a number.
        quantity = Integer.parseInt(couponQuantity.getText().toString().trim());
    }

    @Override
    public void setListener() {
        //返回按钮监听
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        addBtn.setOnClickListener(this);
        lessenBtn.setOnClickListener(this);
        couponHomeBtn.setOnClickListener(this);
        couponOrderBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        couponUseNotice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                addQuantity();
                break;
            case R.id.lessenBtn:
                lessenQuantity();
                break;
            case R.id.couponHomeBtn:
                jumpActivity(CouponIndexActivity.class);
                break;
            case R.id.couponOrderBtn:
                jumpActivity(CouponOrderActivity.class);
                break;
            case R.id.buyBtn:
                buyCoupon();
                break;
            case R.id.couponUseNotice:
                copyNotice();
                break;
            default:
                break;
        }
    }

    private void init() {
        // The loading dialog opened here is closed in the callback's onComplete.
        showSweetDialogLoading("加载中...");
        BynCouponUtilsV3.getInstance(this).getCouponDetail(id, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel model) {
                // model.data carries the coupon detail as a JSON string for initView.
                initView(model.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onSuccessCallback(String data) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView(String data) {
        // The brand icon comes from the intent extra, not from the detail response, and is passed
        // through BynUtils.getHttpsUrl first.
        couponBrandIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(brandIcon)));
        bynCouponModelV3 = gson.fromJson(data, type);

        // The SKU selector is hidden when there is at most one SKU. Any other count shows it.
        if (bynCouponModelV3.getSkus() == null || bynCouponModelV3.getSkus().size() <= 1) {
            skuLin.setVisibility(View.GONE);
        } else {
            skuLin.setVisibility(View.VISIBLE);
            skuCount.setText(bynCouponModelV3.getSkus().size() + "种规格");
            // The adapter is built once and gets callback, so tapping a SKU redraws the details
            // for it.
            if (couponSkuAdapter == null) {
                couponSkuAdapter = new CouponSkuAdapter(this, bynCouponModelV3.getSkus(), bynCouponModelV3, callback);
                skuRecyclerView.setAdapter(couponSkuAdapter);
            }
        }

        // With no SKUs the method stops here. skuModelTag stays null and buyCoupon will not place
        // an order.
        if (bynCouponModelV3.getSkus() == null || bynCouponModelV3.getSkus().isEmpty()) {
            return;
        }
        // The first SKU is shown by default. For example, with three SKUs the selector reads
        // "3种规格" and index 0 is displayed.
        switchCouponView(bynCouponModelV3.getSkus().get(0));
    }

    @SuppressLint("SetTextI18n")
    private void switchCouponView(BynCouponSkuModelV3 tag) {
        skuModelTag = tag;
        // Width and height are both itemWidth, giving a square icon as wide as the screen.
        couponIcon.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth));
        // The SKU's own logo is used when present; an empty one falls back to the coupon's logo.
        couponIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(TextUtils.isEmpty(tag.getLogo()) ? bynCouponModelV3.getLogo() : tag.getLogo())));
        couponName.setText(tag.getName());
        couponSalePrice.setText("¥" + tag.getSale_price());
        couponFacePrice.setText("官方价¥" + tag.getFace_price());
        if (TextUtils.isEmpty(tag.getInstruction())) {
            couponInstructionLin.setVisibility(View.GONE);
        } else {
            couponInstructionLin.setVisibility(View.VISIBLE);
            couponInstruction.setText(Html.fromHtml(tag.getInstruction()));
        }
        // An empty notice shows a placeholder text, and copyNotice would copy that placeholder
        // because it reads the view's text.
        couponUseNotice.setText(TextUtils.isEmpty(tag.getUse_notice()) ? "暂无使用须知" : Html.fromHtml(tag.getUse_notice()));

        // Status 2 disables buying and both quantity buttons. Every other status enables them. The
        // current quantity is kept when switching SKUs, except that a type 1 SKU resets it to 1.
        if (tag.getStatus() == 2) {
            buyBtn.setEnabled(false);
            addBtn.setEnabled(false);
            lessenBtn.setEnabled(false);
        } else {
            buyBtn.setEnabled(true);
            addBtn.setEnabled(true);
            lessenBtn.setEnabled(true);
        }
        if (tag.getType() == 1 && quantity > 1) {
            quantity = 1;
            couponQuantity.setText(String.valueOf(quantity));
        }
    }

    /**
     * Called by the adapter for a tapped SKU: marks position pos as the selected one, then redraws
     * price, texts, buttons and quantity for that SKU.
     */
    private CouponSkuAdapter.ConnectCallback callback = new CouponSkuAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pos, BynCouponSkuModelV3 model) {
            couponSkuAdapter.setTagId(pos);
            switchCouponView(model);
        }
    };

    //添加数量
    private void addQuantity() {
        // Type 1 SKUs cap the quantity at 1, so the tap is refused with a toast. Before any SKU is
        // selected, the quantity can still grow.
        if (skuModelTag != null && skuModelTag.getType() == 1) {
            showToast("直充类型每次最大购买数为1");
            return;
        }
        quantity++;
        couponQuantity.setText(String.valueOf(quantity));
    }

    //减少数量
    private void lessenQuantity() {
        // The quantity never drops below 1. For example, taps from 3 go 3 → 2 → 1, and further
        // taps leave it at 1.
        if (quantity == 1) {
            return;
        }
        quantity--;
        couponQuantity.setText(String.valueOf(quantity));
    }

    //购买卡券
    private void buyCoupon() {
        // A user who is not logged in goes to the login screen. Buying only happens on a later tap
        // of the buy button.
        if (!isUserInfo()) {
            jumpActivity(getLoginActivity());
            return;
        }

        // Nothing can be ordered until the detail and a SKU have loaded.
        if (bynCouponModelV3 == null || skuModelTag == null) {
            return;
        }

        // Type 2 SKUs are ordered at once, without asking for or confirming a recharge account.
        if (skuModelTag != null && skuModelTag.getType() == 2) {
            buy();
            return;
        }

        // A type 1 SKU with no account yet opens the account screen under request code 1000; the
        // user then taps buy again. Every other case shows the current account in a dialog. Its
        // first listener reopens the account screen, and its second places the order.
        if (skuModelTag != null && skuModelTag.getType() == 1 && TextUtils.isEmpty(rechargeNumber)) {
            onStartActivityForResult(1000, CouponRechargeAccountActivity.class);
        } else {
            showSweetDialog("提示", "确定充值-账户【" + rechargeNumber + "】", "修改", "确定", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dismissInitSweetAlertDialog();
                    onStartActivityForResult(1000, CouponRechargeAccountActivity.class);
                }
            }, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dismissInitSweetAlertDialog();
                    buy();
                }
            });
        }
    }

    private void buy() {
        showSweetDialogLoading("提交中...");
        // Sends the coupon id, SKU id, quantity, account, and the SKU's face, sale and cost prices
        // converted with String.valueOf.
        YzCouponUtils.getInstance(this).couponPlaceOrder(bynCouponModelV3.getId(), skuModelTag.getId(), quantity, rechargeNumber, String.valueOf(skuModelTag.getFace_price()), String.valueOf(skuModelTag.getSale_price()), String.valueOf(skuModelTag.getCost_price()), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String data, YzBaseModel model) {
                // The order response's id and number are passed to the payment page as keys "0"
                // and "1".
                YzCouponPlaceOrderModel yzCouponPlaceOrderModel = gson.fromJson(model.data, YzCouponPlaceOrderModel.class);
                Map<String, Object> map = new HashMap<>();
                map.put("0", yzCouponPlaceOrderModel.getOrder_id());
                map.put("1", yzCouponPlaceOrderModel.getOrder_no());
                jumpActivity(YzPayH5Activity.class, false, map);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void copyNotice() {
        // The toast appears only when copyRecommend reports success.
        if (BynUtils.copyRecommend(this, couponUseNotice.getText().toString().trim())) {
            showToast("复制成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 that carries data replaces rechargeNumber. A
        // cancelled screen keeps the previous account.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            rechargeNumber = data.getStringExtra("0");
            // An empty returned account leaves rechargeNumber empty. The next buy tap on a type 1
            // SKU then reopens the account screen.
            if (TextUtils.isEmpty(rechargeNumber)) {
                showToast("充值账户不能为空");
                return;
            }
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
