/*
 * Shows one product, chosen by an id and a type from the launching Intent, as a ViewPager of two
 * or three web-page fragments, with title-bar tab buttons that switch pages and restyle themselves
 * to mark the current one. initValue reads the id and type, and initWidget relies on both already
 * being set when it builds the fragment list and each page's URL. initListener wires the tabs, the
 * cart icon and the bottom contact, add-to-cart and buy controls. Each resume asks the server for
 * stock and sales counts, which enable or disable buying, and for the cart count shown as a badge.
 * The contact, add-to-cart and buy actions are handed to whichever fragment is on screen.
 */
package com.hx.o2o.module.main.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.bean.ProductDetailInfo;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据商品id，展示对应商品的activity。
 * 使用标题栏的tab按钮和viewpager
 */
public class ProductActivity extends HXBaseActivity implements View.OnClickListener{
    
    /**
     * Text size of the tab for the page on screen; the other tabs use the small size. Both go
     * through TextView.setTextSize, so they are in scaled pixels.
     */
    private static final int TITLE_TEXT_SIZE         = 17;
    private static final int TITLE_TEXT_SIZE_SMALL   = 15;
    
    private ViewPager        mVpContent;
    private ImageView        mIvTrolley;

    private TextView         mTvGoodsCount;
    /**
     * Last cart count the server returned; starting at 0 keeps the badge hidden until the first
     * reply arrives.
     */
    private int              mGoodsCount             = 0;

    private LinearLayout     mLinContactSeller;
    
    private Button           mBtnAddCart;
    private Button           mBtnBuyNow;

    // 标题头的button
    public LinearLayout      mLinTab;
    /**
     * Tabs map to pages left 0, center 1, right 2; when the type is not "0" the center tab is
     * hidden and only two pages exist.
     */
    private Button           mBtnTabLeft;
    private Button           mBtnTabCenter;
    private Button           mBtnTabRight;

    // 对应的fragment
    private List<Fragment>   mViews;
    
    /**
     * Product id taken from the "pdtId" extra; it stays null when there are no extras, and it is
     * put into every page URL and the stock request.
     */
    private String mPdtId;
    /**
     * "0" builds three pages; any other value builds two.
     */
    private String mGoodsType = "0";                  // 商品类型，默认为0

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.main_product_activity_header;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_product_activity_layout;
    }

    @Override
    protected void onResume() {
        // Both counts are fetched on every resume, so the badge and buy buttons are refreshed
        // after coming back from the cart or login screens.
        super.onResume();
        getProductStorageCount();
        getTrolleyCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        try {
        	// A missing or empty "productType" keeps the default "0"; any exception is printed and
        	// leaves the fields as they were.
        	Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
            	mPdtId = bundle.getString("pdtId");
                String goodsType = bundle.getString("productType");
                if (!TextUtils.isEmpty(goodsType)) {
                    mGoodsType = goodsType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        try {
            mVpContent = common.getViewPager(R.id.vp_content);

            mLinTab = getLinearLayout(R.id.lin_tab);

            // The header layout must hold exactly these three Buttons as the first children of
            // lin_tab, or the casts fail and the rest of setup is skipped by the catch below.
            mBtnTabLeft = (Button) mLinTab.getChildAt(0);
            mBtnTabCenter = (Button) mLinTab.getChildAt(1);
            mBtnTabRight = (Button) mLinTab.getChildAt(2);
            // Starting state marks page 0: left tab large (17) and disabled, the others small
            // (15).
            mBtnTabLeft.setTextSize(17);
            mBtnTabLeft.setEnabled(false);
            mBtnTabRight.setTextSize(15);
            mBtnTabCenter.setTextSize(15);

            mIvTrolley = getImageView(R.id.iv_shoppingcart);
            mTvGoodsCount = getTextView(R.id.tv_shopcard_goods_count);
            
            // The badge stays hidden until getTrolleyCount gets a positive count.
            mTvGoodsCount.setVisibility(View.GONE);

            mLinContactSeller = getLinearLayout(R.id.product_detail_lin_contact);

            mBtnAddCart = getButton(R.id.product_detail_btn_add_to_cart);
            mBtnBuyNow = getButton(R.id.product_detail_btn_buy);

            mViews = new ArrayList<Fragment>();

            // Type "0" gives pages introduce, detail and comments; other types give introduce and
            // comments, with the center tab hidden.
            if (mGoodsType.equals("0")) {
                mViews.add(new ProductToCommentHtmlFragment());
                mViews.add(new ProductHtmlFragment());
                mViews.add(new ProductHtmlFragment());
            } else {
                mBtnTabCenter.setVisibility(View.GONE);
                mViews.add(new ProductToCommentHtmlFragment());
                mViews.add(new ProductHtmlFragment());
            }

            for (int i = 0; i < mViews.size(); i++) {

                // Each fragment receives its position as "fragmentIndex" and its page URL as
                // "url"; what page 1 loads depends on the type.
                Bundle bundleFrag = new Bundle();
                bundleFrag.putInt("fragmentIndex", i);

                switch (i) {
                    case 0:
                        String url = String.format(HttpConstant.H5_PRODUCT_INTRODUCE, mPdtId, mGoodsType);
                        bundleFrag.putString("url", url);
                        break;

                    case 1:
                        if (mGoodsType.equals("0")) {
                            // The detail URL template takes the product id twice and then the
                            // type.
                            String url2 = String.format(HttpConstant.H5_PRODUCT_DETAIL, mPdtId, mPdtId,mGoodsType);
                            bundleFrag.putString("url", url2);
                        } else {
                            // With two pages, page 1 is the comments page.
                            String url2 = String.format(HttpConstant.H5_PRODUCT_COMMENTS, mPdtId,  mGoodsType);
                            bundleFrag.putString("url", url2);
                        }
                        break;

                    case 2:
                        String url3 = String.format(HttpConstant.H5_PRODUCT_COMMENTS, mPdtId,  mGoodsType);
                        bundleFrag.putString("url", url3);
                        break;

                    default:
                        break;
                }
                // Arguments are attached before the adapter is set, so each fragment has its URL
                // when it is first created.
                mViews.get(i).setArguments(bundleFrag);
                // Any fragment that is not an HXBaseFragment throws here and the error is ignored,
                // leaving it with only its arguments; selectIndex is set to 0 on every page.
                try {
                    ((HXBaseFragment) mViews.get(i)).setFragmentIndex(i);
                    ((HXBaseFragment) mViews.get(i)).selectIndex = 0;
                } catch (Exception e) {
                }
            }
            mVpContent.setAdapter(new BaseVpAdapter<Fragment>(getSupportFragmentManager(), mViews));
            // With at most three pages and a limit of 2, no page is destroyed while another is on
            // screen.
            mVpContent.setOffscreenPageLimit(2); // 保留当前页面左右各两个页面

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void initListener(Bundle onSavedInstance) {
        super.initListener(onSavedInstance);
        
        mLinContactSeller.setOnClickListener(this);
        mBtnAddCart.setOnClickListener(this);
        mBtnBuyNow.setOnClickListener(this);
        
        mIvTrolley.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The cart page opens in HtmlActivity; a logged-out user is sent to login first,
                // and the cart opens only when that login completes.
                LoginBlock loginBlock = new LoginBlock(context);
                final Intent intent = new Intent(context, HtmlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", HttpConstant.H5_TROLLEY_URL);
                intent.putExtras(bundle);
                
                if (!loginBlock.checkLogin()) {
                    // The callback is registered before LoginActivity starts, so it is in place
                    // when login finishes.
                    LoginActivity.setLoginCompleteListener(new LoginActivity.LoginCompleteListener() {
                        @Override
                        public void loginComplete() {
                            context.startActivity(intent);
                        }
                    });
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        
        mBtnTabLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mVpContent.setCurrentItem(0, true);
            }
        });
        
        mBtnTabCenter.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mVpContent.setCurrentItem(1, true);
            }
        });
        
        mBtnTabRight.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // When only two pages exist ViewPager clamps index 2 to the last page, 1.
                mVpContent.setCurrentItem(2, true);
            }
        });
        
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            // Tab styling runs on scroll-state changes and reads the current item, so swipes and
            // tab clicks (which scroll smoothly) both restyle the tabs.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (mVpContent.getCurrentItem()) {
                    case 0:
                        mBtnTabLeft.setEnabled(false);
                        mBtnTabCenter.setEnabled(true);
                        mBtnTabRight.setEnabled(true);
                        mBtnTabLeft.setTextSize(TITLE_TEXT_SIZE);
                        mBtnTabCenter.setTextSize(TITLE_TEXT_SIZE_SMALL);
                        mBtnTabRight.setTextSize(TITLE_TEXT_SIZE_SMALL);
                        break;

                    case 1:
                        // For type "0", page 1 is the center tab; otherwise page 1 is shown by the
                        // right tab and the hidden center tab is not touched.
                        if (mGoodsType.equals("0")) {
                            mBtnTabLeft.setEnabled(true);
                            mBtnTabCenter.setEnabled(false);
                            mBtnTabRight.setEnabled(true);
                            mBtnTabLeft.setTextSize(TITLE_TEXT_SIZE_SMALL);
                            mBtnTabCenter.setTextSize(TITLE_TEXT_SIZE);
                            mBtnTabRight.setTextSize(TITLE_TEXT_SIZE_SMALL);

                        } else {
                            mBtnTabLeft.setEnabled(true);
                            mBtnTabRight.setEnabled(false);
                            mBtnTabLeft.setTextSize(TITLE_TEXT_SIZE_SMALL);
                            mBtnTabRight.setTextSize(TITLE_TEXT_SIZE);
                        }
                        break;

                    case 2:
                        // Only reachable with three pages, which means type "0".
                        mBtnTabLeft.setEnabled(true);
                        mBtnTabCenter.setEnabled(true);
                        mBtnTabRight.setEnabled(false);
                        mBtnTabLeft.setTextSize(TITLE_TEXT_SIZE_SMALL);
                        mBtnTabCenter.setTextSize(TITLE_TEXT_SIZE_SMALL);
                        mBtnTabRight.setTextSize(TITLE_TEXT_SIZE);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle onSavedInstance) {
        super.initData(onSavedInstance);
    
        // This fetch and the one in onResume each update the same badge; whichever reply comes
        // last wins.
        getTrolleyCount();
    }

    @Override
    public void onClick(View view) {
        // Routes the three bottom controls by view id; every other view is ignored.
        switch (view.getId()) {

            case R.id.product_detail_lin_contact:

                contactSeller();

                break;
            
            case R.id.product_detail_btn_buy: 

                buyNow();

                break;
                
            case R.id.product_detail_btn_add_to_cart:

                addToCart();

                break;

            default:
                break;
        }
    }

    /**
     * Re-fetches the count from the server rather than adding one locally, so the badge shows the
     * server's value.
     */
    public void addOneGoodsToTrolly() {
        getTrolleyCount();
    }

    /**
     * For type "0" page 2 is comments; with two pages ViewPager clamps 2 to page 1, which also
     * holds comments.
     */
    public void ChangeToCommentPage() {
        mVpContent.setCurrentItem(2, true);
    }

    /**
     * 获取商品库存量和已出售量，决定是否可以购买
     */
    private void getProductStorageCount() {

        // The server is queried with the product id as "goodsId" and the type as "pgType".
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", mPdtId);
        params.put("pgType", mGoodsType);

        HttpControl control = new HttpControl(context);
        control.commit(1, HttpConstant.PRODUCT_STORAGE_COUNT, params, false, "",
                new HttpControl.IsScuccessCallBack() {

                    @Override
                    public void isSuccess(boolean isGoto, String data) {
                        try {
                            String dataStr = JsonParser.getData(data);
                            // An empty data part leaves both buttons in whatever state they had
                            // before.
                            if (!TextUtils.isEmpty(dataStr)) {
                                ProductDetailInfo pdtInfo = JsonParser.parse(dataStr, ProductDetailInfo.class);
                                int storageCount = 0;
                                int salesCount = 0;
                                if (pdtInfo != null) {
                                    // Type "0" reads its counts from getPg and other types from
                                    // getPvg; a missing object leaves both counts 0, which
                                    // disables buying.
                                    if (mGoodsType.equals("0")) {
                                        if (pdtInfo.getPg() != null) {
                                            storageCount = pdtInfo.getPg().getQtyCnt();
                                            salesCount = pdtInfo.getPg().getSalesCnt();
                                        }
                                    } else {
                                        if (pdtInfo != null && pdtInfo.getPvg() != null) {
                                            storageCount = pdtInfo.getPvg().getQty();
                                            salesCount = pdtInfo.getPvg().getSalesCount();
                                        }
                                    }
                                }

                                // For example stock 10 and sales 10 disables both buttons, while
                                // stock 11 and sales 10 enables them.
                                if (storageCount > salesCount) { // 库存量大于已出售量时，才可以购买商品
                                    mBtnAddCart.setEnabled(true);
                                    mBtnBuyNow.setEnabled(true);
                                } else {
                                    mBtnAddCart.setEnabled(false);
                                    mBtnBuyNow.setEnabled(false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取购物车中的商品种类的数量
     */
    private void getTrolleyCount() {

        Map<String, String> params = new HashMap<String, String>();

        HttpControl control = new HttpControl(context);
        control.commit(1, HttpConstant.TROLLEY_GOODS_COUNT, params, true, false, "",
                new HttpControl.IsScuccessCallBack() {

                    @Override
                    public void isSuccess(boolean isGoto, String data) {
                        try {
                            // The reply must be JSON with an integer "data"; anything else is
                            // printed and the badge keeps its last value.
                            JSONObject jsonObject = new JSONObject(data);
                            int goodsCount = jsonObject.getInt("data");
                            mGoodsCount = goodsCount;
                            showGoodsCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    /**
     * 显示商品种类的数量
     */
    private void showGoodsCount() {
        // For example 0 or a negative count hides the badge, 5 shows "5", and 150 is capped to
        // "99".
        if (mGoodsCount > 0) {
            if (mGoodsCount <= 99) {
                mTvGoodsCount.setVisibility(View.VISIBLE);
                mTvGoodsCount.setText(String.valueOf(mGoodsCount));
            } else {
                mTvGoodsCount.setVisibility(View.VISIBLE);
                mTvGoodsCount.setText("99");
            }
        } else {
            mTvGoodsCount.setVisibility(View.GONE);
        }
    }

    /**
     * 联系卖家，交给当前页面的fragment处理
     */
    private void contactSeller() {
        // The current page index chooses the fragment; the size check guards against an index past
        // the list, and a fragment of neither class gets no call.
        int index = mVpContent.getCurrentItem();
        
        if (index < mViews.size()) {
        	
            Fragment fragment = mViews.get(index);
            if (fragment != null) {
                if (fragment instanceof ProductToCommentHtmlFragment) {
                    ((ProductToCommentHtmlFragment)fragment).contactSeller();
                } else if (fragment instanceof ProductHtmlFragment) {
                    ((ProductHtmlFragment)fragment).contactSeller();
                }
            }
        }
    }
    
    /**
     * 添加到购物车
     */
    private void addToCart() {
        // Uses the same routing as contactSeller: the fragment on screen does the add-to-cart
        // work.
        int index = mVpContent.getCurrentItem();
        
        if (index < mViews.size()) {
            Fragment fragment = mViews.get(index);
            if (fragment != null) {
                if (fragment instanceof ProductToCommentHtmlFragment) {
                    ((ProductToCommentHtmlFragment)fragment).addGoodsToCart();
                } else if (fragment instanceof ProductHtmlFragment) {
                    ((ProductHtmlFragment)fragment).addGoodsToCart();
                }
            }
        }
    }
    
    /**
     * 立即购买
     */
    private void buyNow() {
        // Uses the same routing: the fragment on screen handles the purchase.
        int index = mVpContent.getCurrentItem();
        
        if (index < mViews.size()) {
            Fragment fragment = mViews.get(index);
            if (fragment != null) {
                if (fragment instanceof ProductToCommentHtmlFragment) {
                    ((ProductToCommentHtmlFragment)fragment).buyNow();
                } else if (fragment instanceof ProductHtmlFragment) {
                    ((ProductHtmlFragment)fragment).buyNow();
                }
            }
        }
    }
    
}
