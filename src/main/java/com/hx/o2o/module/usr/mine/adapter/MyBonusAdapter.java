/*
 * Binds a list of UserBonusVo vouchers to rows that show logo, amount, usage condition, issuer
 * name and expiry. getView reuses rows through a MyBonusViewHolder kept in each view's tag. It
 * picks the row background from the type given at construction. Shop logos load asynchronously
 * through the supplied ImageLoader and options, while platform vouchers get a fixed drawable. The
 * constructor stores the caller's list itself, so getCount and getView always read its current
 * contents.
 */
package com.hx.o2o.module.usr.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.vo.bonus.UserBonusVo;

import java.util.List;

/**
 * 我的抵用券页面的adapter
 */
public class MyBonusAdapter extends BaseAdapter {

    // 创建ViewHolder
    private MyBonusViewHolder holder;
    private List<UserBonusVo> list;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * Selects the background scheme in getView: 1 cycles through three colours, 2 uses the used
     * style and 3 the expired style. Any other value leaves the background untouched.
     */
    private int type;

    public MyBonusAdapter(Context context, List<UserBonusVo> mMyBonus, ImageLoader imageLoader,
            DisplayImageOptions displayImageOptions, int type) {
        this.list = mMyBonus;
        this.context = context;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating without a parent means the layout_* attributes on the item's root are
            // ignored; the annotation above silences that lint warning.
            convertView = LayoutInflater.from(context).inflate(R.layout.usr_bonus_list_item, null);
            holder = new MyBonusViewHolder();
            holder.rlUsrBonusListItemBg = ((RelativeLayout) convertView.findViewById(R.id.rl_usrbonuslistitem));
            // 优惠券图片
            holder.imglogoImgUrl = (ImageView) convertView.findViewById(R.id.imglogoImgUrl);
            // 金额
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            // 使用条件
            holder.txtUseCondition = (TextView) convertView.findViewById(R.id.txtUseCondition);
            //门店、平台名称
            holder.txtLotName = (TextView) convertView.findViewById(R.id.txtLotName);
            // 有效期
            holder.txtUseDate = (TextView) convertView.findViewById(R.id.txtUseDate);
            // The holder travels in the tag so a recycled convertView skips the findViewById
            // calls. The shared holder field only ever refers to the row currently being bound.
            convertView.setTag(holder);
        } else {
            holder = (MyBonusViewHolder) convertView.getTag();
        }

        switch (type) {
            case 1:
                // Colours repeat every three rows. For example, position 4 gives 4 % 3 = 1, the
                // red background, and position 6 gives 0, blue.
                if (position % 3 == 0) {
                    holder.rlUsrBonusListItemBg.setBackgroundResource(R.drawable.usr_bonus_list_item_bg_bule);
                } else if (position % 3 == 1) {
                    holder.rlUsrBonusListItemBg.setBackgroundResource(R.drawable.usr_bonus_list_item_bg_red);
                } else if (position % 3 == 2) {
                    holder.rlUsrBonusListItemBg.setBackgroundResource(R.drawable.usr_bonus_list_item_bg_green);
                }
                break;
            case 2:
                holder.rlUsrBonusListItemBg.setBackgroundResource(R.drawable.usr_bonus_list_item_bg_used);
                break;
            case 3:
                holder.rlUsrBonusListItemBg.setBackgroundResource(R.drawable.usr_bonus_list_item_bg_expired);
                break;
            default:
                break;
        }

        UserBonusVo userBonusVo = list.get(position);

        // Only "shop" and "plat" are handled. For any other lotFrom the logo view is left as it
        // was, which on a recycled row is the previous voucher's image.
        if ("shop".equals(userBonusVo.getLotFrom())) {

            // The full address is HttpConstant.URL followed by the voucher's logo path. The
            // default shop drawable is shown while loading and after a failure or cancel; a loaded
            // bitmap is shown through ImageUtils.toRoundBitmap.
            imageLoader.displayImage(HttpConstant.URL + userBonusVo.getLogoImgUrl(), holder.imglogoImgUrl,
                    displayImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ((ImageView) view).setImageResource(R.drawable.shop_header_bonus_default);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ((ImageView) view).setImageResource(R.drawable.shop_header_bonus_default);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            ((ImageView) view).setImageResource(R.drawable.shop_header_bonus_default);
                        }
                    }

            );
        } else if ("plat".equals(userBonusVo.getLotFrom())) {

            holder.imglogoImgUrl.setImageResource(R.drawable.plat_header_bonus_default);
        }
        // 抵用券-金额
        holder.txtAmount.setText(Util.JudgeValueIsNull(userBonusVo.getAmount()));
        // 抵用券-使用条件
        if ("0".equals(Util.JudgeNullToZero(userBonusVo.getUseCondition()))) {
            // The condition is first passed through Util.JudgeNullToZero, and a result of "0" gets
            // the no-limit text. Otherwise the text is 满, then the value, then 使用; for example, a
            // condition of "100" gives 满100使用.
            holder.txtUseCondition.setText("不限使用");
        } else {
            holder.txtUseCondition.setText("满" + Util.JudgeValueIsNull(userBonusVo.getUseCondition()) + "使用");
        }

        holder.txtLotName.setText(Util.JudgeValueIsEmpty(userBonusVo.getShopName()));
        // 抵用券-有效期
        StringBuilder strUseDate = new StringBuilder();

        strUseDate.append("有效期");
        strUseDate.append("至  ");
        // The expiry text is 有效期 and 至 followed by two spaces, then the end date formatted by
        // DateTimeUtil as yyyy.MM.dd.
        strUseDate.append(DateTimeUtil.format(userBonusVo.getEndDate(), "yyyy.MM.dd"));

        holder.txtUseDate.setText(strUseDate);
        return convertView;
    }

}
