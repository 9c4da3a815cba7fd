/*
 * A popup lets the user pick one SystemCode from a list, showing each code's name. The constructor
 * builds the content view, a cancel control, dismissal on taps above the panel, and an adapter.
 * The adapter's getView records each row's TextView in mTvConditions, so one shared click listener
 * can map a tapped view back to its position in mConditions. The choice is stored in the public
 * mSystemCode before the window closes. reset() reloads the list, animates the list height from 0
 * up to the measured total of its rows, and clears any earlier choice.
 */
package com.hx.o2o.module.main.shop;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.o2o.api.domain.comm.SystemCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 报错类型选择框
 *
 */
@SuppressLint("InflateParams")
public class ShopErrorPopWindow extends PopupWindow {
    public View mMenuView;
    private ListView popListView;
    private TextView popTitle;
    private TextView cancelBtn;
    /**
     * Holds row TextViews in position order so that index i here matches mConditions index i;
     * getView empties it when it builds position 0.
     */
    private List<TextView> mTvConditions = new ArrayList<TextView>();
    private List<SystemCode> mConditions;
    public SystemCode mSystemCode;// 返回 条件
    private View.OnClickListener mConditionsSelectListener;
    
    @SuppressWarnings("deprecation")
	public ShopErrorPopWindow(Context context, List<SystemCode> conditions) {
        super(context);
        mConditions = conditions;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
        mMenuView = inflater.inflate(R.layout.main_shop_showerror_popwin_layout, null);
        popTitle = (TextView)mMenuView.findViewById(R.id.pop_title_tv);
        cancelBtn= (TextView)mMenuView.findViewById(R.id.tv_cancel);
        popTitle.setText(context.getResources().getString(R.string.shop_show_error_poptitle));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消
				dismiss();
			}
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 点击弹出区域外部时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

                // pop_win's top edge within mMenuView; a release above it counts as a tap outside
                // the panel. Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_win).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // 数据填充
        popListView = (ListView) mMenuView.findViewById(R.id.lv_conditions);
        LvConditionsAdapter mLvConditionsAdapter = new LvConditionsAdapter(context,
                conditions, popListView);
        popListView.setAdapter(mLvConditionsAdapter);
        // Assigned inside the constructor, before the window can be shown and its rows laid out,
        // so each row built by getView picks up this listener.
        mConditionsSelectListener = new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // indexOf matches by equals, which for these views means the same object; a
                    // view not in the list gives -1, get throws, the catch swallows it, and
                    // mSystemCode and the open window stay as they were.
                    int index = mTvConditions.indexOf(view);
                    mSystemCode = mConditions.get(index);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Reloads the adapter's data from mConditions, then runs the height animation and clears the
     * previous selection so a stale choice is not read.
     */
    public void reset() {
        ((BaseLvAdapter<SystemCode>) popListView.getAdapter()).reSet(mConditions);
        ((LvConditionsAdapter) popListView.getAdapter()).setHeight();

        mSystemCode = null;
    }

    @SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
    class LvConditionsAdapter extends BaseLvAdapter<SystemCode> {
        public LvConditionsAdapter(Context context, List<SystemCode> data,
                                   View view) {
            super(context, data, view);

        }

        @SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row every call and ignores convertView, so each position gets its own
            // TextView for the index lookup.
            View view = inflater.inflate(R.layout.main_shop_showerror_pop_item, null);
            // setHeight's calls for every position also pass through here, so the list is cleared
            // and refilled on each full pass.
            if (position == 0) {
                mTvConditions.clear();
            }
            view.setBackgroundColor(context.getResources().getColor(R.color.footer_bg_color));
            TextView tvCondition = (TextView) view.findViewById(R.id.tv_condition);
            SystemCode areaValue = dataList.get(position);
            tvCondition.setText(areaValue.getCodeValueName());
            mTvConditions.add(tvCondition);
            tvCondition.setOnClickListener(mConditionsSelectListener);
            return view;
        }

        /**
         * Adds up each row's measured height with unspecified size limits plus dividers between
         * rows: 4 rows of 48px with a 1px divider give 192 + 3 = 195.
         */
        public void setHeight() {
            try {
                int totalHeight = 0;
                int sumDividerHeight = 0;
                for (int i = 0; i < getCount(); i++) {
                    try {
                        View listItem = getView(i, null, (ViewGroup) view);
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        totalHeight += listItem.getMeasuredHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                sumDividerHeight = ((ListView) view).getDividerHeight()
                        * (getCount() - 1);
                performAnimate(view, 0, totalHeight
                        + sumDividerHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @SuppressLint("NewApi")
        public void performAnimate(final View target, final int start,
                                   final int end) {
            // Runs 1 to 100 as a percentage over 300 ms; the height is start + fraction*(end -
            // start), so with end 195 a value of 50 sets 97.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
            valueAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        private IntEvaluator mEvaluator = new IntEvaluator();

                        public void onAnimationUpdate(ValueAnimator animator) {

                            int currentValue = (Integer) animator
                                    .getAnimatedValue();

                            float fraction = currentValue / 100f;
                            target.getLayoutParams().height = mEvaluator.evaluate(
                                    fraction, start, end);
                            target.requestLayout();
                        }
                    });
            valueAnimator.setDuration(300).start();
        }

    }

}
