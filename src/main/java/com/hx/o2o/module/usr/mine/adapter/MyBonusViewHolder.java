/*
 * Holds the six views of one voucher row so MyBonusAdapter can keep them in the row's tag and
 * reuse them.
 */
package com.hx.o2o.module.usr.mine.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//创建ViewHolder
class MyBonusViewHolder {

    RelativeLayout rlUsrBonusListItemBg;
    // 优惠券图片
    ImageView imglogoImgUrl;
    // 金额
    TextView txtAmount;

    // 使用条件
    TextView txtUseCondition;

    //门店、平台名称
    TextView txtLotName;
    // 有效期
    TextView txtUseDate;
}
