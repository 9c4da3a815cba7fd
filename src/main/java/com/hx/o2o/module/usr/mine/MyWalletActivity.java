/*
 * Shows the user's points, voucher count and available balance, and links each figure to a detail
 * screen. sendRequest fetches the account JSON through HttpControl and writes the three values
 * into the text views found in initValue. initData triggers the first fetch and onResume triggers
 * later ones, with isFirstLoading stopping the first resume from fetching again. The title bar's
 * right-hand area becomes a scan button that starts ScanActivity, and a successful result is
 * handed to ScanBlock. A not-logged-in answer from the server shows a toast and closes the screen.
 */
package com.hx.o2o.module.usr.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.library.utils.NumberFormat;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.others.web.HtmlActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 我的钱包
 *
 */
public class MyWalletActivity extends HXBaseActivity implements View.OnClickListener {
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Server "message" value that marks a failed account request as not logged in; sendRequest
     * compares against it.
     */
    private static String NO_LOGIN = "no_login";//未登录
    //积分数
    private TextView txtCredit;
    //我的抵用券
    private TextView txtBonus;
    //我的可用余额
    private TextView txtAmount;
    //首次进入
    private Boolean isFirstLoading;

    @Override
    protected int getContentLayoutId() {
        return R.layout.usr_wallet_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstLoading is a boxed Boolean that initValue sets to true, so initValue must have
        // run before this unboxing. The first resume only clears the flag and leaves the initial
        // load to initData. Every later resume, such as returning from a page opened in onClick,
        // calls sendRequest again so the figures are refreshed.
        if (isFirstLoading) {
            isFirstLoading = false;
        } else {
            sendRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 扫描二维码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 根据扫描返回结果进行相应的跳转
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled and requestCode is not compared, so any activity started
            // for a result that returns OK has its Intent passed to ScanBlock. A cancelled scan
            // does nothing.
            ScanBlock scanBlock = new ScanBlock(context);
            scanBlock.scanForResult(data, 1000);

        }
    }

    @Override
    protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        isFirstLoading = true;

        findViewById(R.id.rl_credit).setOnClickListener(this);// 积分
        findViewById(R.id.rl_bonus).setOnClickListener(this);//抵用券
        findViewById(R.id.rl_amount).setOnClickListener(this);//余额

        txtCredit = (TextView) findViewById(R.id.txt_credit);
        txtBonus = (TextView) findViewById(R.id.txt_bonus);
        txtAmount = (TextView) findViewById(R.id.txt_amount);
    }

    @Override
    protected void initData(Bundle onSavedInstance) {
        super.initData(onSavedInstance);
        try {
            // Loads the figures once at start-up. Any exception is only logged, and the text views
            // keep what the layout defines.
            sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        setTitle(R.string.my_wallet_text);

        relRight.setVisibility(View.VISIBLE);
        //重置listener
        relRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //打开二维码扫描界面
                Intent openCameraIntent = new Intent(context, ScanActivity.class);
                // CLEAR_TOP: if a ScanActivity is already in the task, the activities above it are
                // finished and that instance is brought forward instead of another being stacked.
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
            }
        });


        try {
            relRight.setVisibility(View.VISIBLE);
            // Expects relRight to hold at least four children with an ImageView at index 0: the
            // fourth child is hidden and the first becomes the scan icon. getChildAt returns null
            // for an index that does not exist; the resulting exception, like a failed cast, is
            // only logged.
            relRight.getChildAt(3).setVisibility(View.GONE);

            ImageView scan = ((ImageView) relRight.getChildAt(0));
            scan.setImageResource(R.drawable.icons_saoyisao_black);
            scan.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_credit:
                Intent intentCredit = new Intent(context, HtmlActivity.class);
                // HtmlActivity is shared by points and balance and reads the page address and
                // title from the "url" and "title" extras.
                intentCredit.putExtra("url", HttpConstant.MY_SCORE_URL);
                intentCredit.putExtra("title", getString(R.string.mine_score_text));
                startActivity(intentCredit);
                break;
            case R.id.rl_bonus:
                Intent intentBonus = new Intent(context, MyBonusListActivity.class);
                startActivity(intentBonus);
                break;
            case R.id.rl_amount:
                Intent intentAmount = new Intent(context, HtmlActivity.class);
                intentAmount.putExtra("url", HttpConstant.MY_WALLET_URL);
                intentAmount.putExtra("title", getString(R.string.myamount));
                startActivity(intentAmount);
                break;

        }
    }

    private void sendRequest() {

        HttpControl mGetUserProfileControl = new HttpControl(context);
        // Requests MY_ACCOUNT_URL with null parameters. The callback gets the success flag result
        // and the response text value.
        mGetUserProfileControl.commit(2,
                HttpConstant.MY_ACCOUNT_URL,
                null,
                true,
                new HttpControl.IsScuccessCallBack() {

                    public void isSuccess(boolean result, String value) {
                        try {
                            // The body is parsed before result is checked because the failure
                            // branch also needs its "message". Text that is not JSON throws
                            // JSONException, which is only logged.
                            JSONObject jo = new JSONObject(value);
                            if (result) {

                                // getJSONObject throws JSONException rather than returning null
                                // when "data" is missing or is not an object. In that case the
                                // catch below runs and the three texts keep their earlier values.
                                // availableAmount goes through NumberFormat.String2String with the
                                // pattern "0.00"; the other two values are shown as sent.
                                if (jo.getJSONObject("data") != null) {
                                    txtCredit.setText(jo.getJSONObject("data").getString("credit"));
                                    txtBonus.setText(jo.getJSONObject("data").getString("availableBonus"));
                                    txtAmount.setText(NumberFormat.String2String(jo.getJSONObject("data").getString("availableAmount"), "0.00"));
                                }

                            } else {
                                // A failure whose message equals NO_LOGIN shows the MSG0028 toast
                                // and closes the screen. Any other failure is ignored.
                                if (NO_LOGIN.equals(jo.getString("message"))) {
                                    ContentUtil.makeToast(context, context.getString(R.string.MSG0028));
                                    close();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
