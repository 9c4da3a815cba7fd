/*
 * Shows a popup of selectable conditions laid out three per row, either style entries or space
 * codes depending on the type passed in. The constructor inflates the layout, sets the title,
 * wires cancel and outside-tap dismissal, and binds a LvConditionsAdapter over row maps keyed
 * "left", "center" and "right". Tapping a cell turns its row and column into an index into the
 * flat conditionsArray list. The entry found there is stored in the public field mStyleInfo or
 * mSystemCode, and the window is dismissed. When rows are built again, getView paints the cell
 * that matches the stored selection orange.
 */
package com.hx.o2o.module.main.share;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.o2o.api.domain.comm.SystemCode;
import com.o2o.api.domain.style.StyleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 晒图 条件的公共类
 * 一致性类，涉及的动画效果 本类处理
 * 所有逻辑处理 交由外层的各个Adapter
 */
@SuppressLint("InflateParams")
public class PhotoSharePopWindow extends PopupWindow {

	/**
	 * 弹出框中的按钮列表
	 */
	private List<TextView> mTvConditions;

	/**
	 * 主体View
	 */
	public View mMenuView;

	/**
	 * 标题
	 */
	private TextView popTitle;

	/**
	 * 取消按钮
	 */
	private TextView cancelBtn;

	/**
	 * 条件列表控件
	 */
	private ListView popListView;

	/**
	 * 添加到弹框中的条件集合
	 */
	private List<Map<String, Object>> mConditions;

	/**
	 * 条件缓存，包含所有的条件
	 */
	private List mConditionsCache;

	/**
	 * 为按钮设置监听器，根据类型做处理
	 */
	private View.OnClickListener mConditionsSelectListener;

	/**
	 * 条件列表的格式为 3 1，空格格式为 3 2
	 */
	@SuppressLint("RtlHardcoded")
	private static final String LEFT = "left";
	/**
	 * Keys of each row map. If a key is missing, getView throws at that cell and the empty catch
	 * swallows it, so that cell and the ones after it in the row stay blank.
	 */
	private static final String CENTER = "center";
	@SuppressLint("RtlHardcoded")
	private static final String RIGHT = "right";

	/*
	 * 区分 所有条件格式化的类型 1 为风格 2 为空格
	 */
	private static final int STYLE = 1;
	/**
	 * The constructor's title check uses the literals 1 and 2, which equal these codes. Any other
	 * type value leaves the title unset, makes clicks do nothing and builds blank rows.
	 */
	private static final int SPACE = 2;
	/**
	 * The adapter reads this to decide how to cast each row map. The click listener uses the
	 * captured isStyle argument instead, which holds the same value.
	 */
	private int mConditionsType;

	/**
	 * 风格查看
	 */
	public StyleInfo mStyleInfo;

	/**
	 * 空间查看
	 */
	public SystemCode mSystemCode;

	/**
	 * 构造器
	 * 
	 * @param isStyle
	 *            是风格还是空间
	 * @param conditions
	 *            显示条件的集合
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public PhotoSharePopWindow(Activity context, int isStyle, List<Map<String, Object>> conditions,
			List conditionsArray) {
		super(context);

		/** 1初始化集合 ****/
		mConditionsType = isStyle; // 是风格还是空间
		// The click listener reads this flat list by row*3+column, so its order must follow the
		// row maps: row i's left, center and right are entries 3i, 3i+1 and 3i+2.
		mConditionsCache = conditionsArray;
		mConditions = conditions;
		mTvConditions = new ArrayList<TextView>();

		/** 2 加载弹出框布局 ***/
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.main_share_photoshare_popwin_layout, null);
		popTitle = (TextView) mMenuView.findViewById(R.id.photo_pop_title_tv);
		cancelBtn = (TextView) mMenuView.findViewById(R.id.tv_cancel);

		// 根据类型显示标题
		if (isStyle == 1) {
			popTitle.setText(context.getResources().getString(R.string.photo_share_popstyle_title));
		} else if (isStyle == 2) {
			popTitle.setText(context.getResources().getString(R.string.photo_share_popspace_title));
		}

		// 主体弹出框的 取消按钮监听器
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		/** 3 设置PopuWindow的View ***/
		this.setContentView(mMenuView);
		// Full width with content height, so the window is only as tall as the inflated layout.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		/** 4 设置一些参数 ***/
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popwin_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		/** 5 设置监听器 ***/
		// 主体的布局监听器
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// This is the top of the inner panel in mMenuView coordinates. A finger lifted
				// above it counts as a tap on the dimmed area; for example, with top 600, an
				// ACTION_UP at y 300 dismisses. Returning true consumes every event on the root.
				int height = mMenuView.findViewById(R.id.photo_share_pop_win).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		/** 6 设置其他 **/
		// 1.加载listview 计算高度
		popListView = (ListView) mMenuView.findViewById(R.id.lv_conditions);
		// Rows are built during layout, after the constructor ends. By then initValue below has
		// set the listener that getView attaches to each cell.
		LvConditionsAdapter mLvConditionsAdapter = new LvConditionsAdapter(context, mConditions, popListView);
		popListView.setAdapter(mLvConditionsAdapter);

		initValue(isStyle);

	}

	/**
	 * 初始化数据
	 * 
	 * @param isStyle
	 */
	private void initValue(final int isStyle) {
		// 条件选择的监听器
		mConditionsSelectListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The index is taken from the row shown in the list and the left, center or
					// right cell, three per row; a view not in the list gives -1, and the exception
					// from get(-1) is swallowed by the catch below.
					int position = popListView.getPositionForView(v);
					int column = v.getId() == R.id.tv_condition_left ? 0
							: (v.getId() == R.id.tv_condition_center ? 1 : 2);
					// Example: the center cell of the row at position 2 gives 2*3+1 = 7.
					int index = position == ListView.INVALID_POSITION ? -1 : position * 3 + column;

					// 表示点击了条件
					switch (isStyle) {
					case STYLE: {
						// 通过索引位置，获取到对应的对象
						mStyleInfo = (StyleInfo) mConditionsCache.get(index);
						// The selection is stored before dismiss(), so anything reacting to the
						// dismissal already sees it.
						dismiss();
					}
						break;
					case SPACE: {
						mSystemCode = (SystemCode) mConditionsCache.get(index);
						dismiss();
					}
						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Hands mConditions to the adapter's reSet, then resizes the ListView for the new row count.
	 * The cast to LvConditionsAdapter holds because the constructor installs that adapter.
	 */
	@SuppressWarnings("unused")
	public void reset() {

		((BaseLvAdapter) popListView.getAdapter()).reSet(mConditions);
		((LvConditionsAdapter) popListView.getAdapter()).setHeight();

	}

	/**
	 * ListView的适配器
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	class LvConditionsAdapter extends BaseLvAdapter {

		public LvConditionsAdapter(Context context, List object, View lv) {
			super(context, object, lv);
		}

		@SuppressWarnings("unchecked")
		@Override
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored. As a result, an
			// orange background from an earlier selection never carries over to a reused row.
			View view = inflater.inflate(R.layout.main_share_photoshare_pop_item, null);

			// A pass from the top starts the list again instead of appending duplicates. Rows
			// bound out of order are still appended again.
			if (position == 0) {
				mTvConditions.clear();
			}

			view.setBackgroundColor(context.getResources().getColor(R.color.footer_bg_color));
			TextView tvConditionLeft = (TextView) view.findViewById(R.id.tv_condition_left);
			TextView tvConditionCenter = (TextView) view.findViewById(R.id.tv_condition_center);
			TextView tvConditionRight = (TextView) view.findViewById(R.id.tv_condition_right);

			// 设置字体大小
			tvConditionLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tvConditionCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tvConditionRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

			// Cells are blanked first, so a cell whose entry is missing or of the wrong type stays
			// empty when the catch swallows the exception.
			tvConditionLeft.setText("");
			tvConditionCenter.setText("");
			tvConditionRight.setText("");

			// 根据类型（风格或空间）填充左中右三个条件
			switch (mConditionsType) {
			case STYLE: {
				try {

					Map<String, Object> conditionsStyle = (Map<String, Object>) dataList.get(position);
					// 左
					StyleInfo styleInfoLeft = (StyleInfo) conditionsStyle.get(LEFT);
					tvConditionLeft.setText(styleInfoLeft.getStyleTag());
					mTvConditions.add(tvConditionLeft);
					tvConditionLeft.setOnClickListener(mConditionsSelectListener);

					// 中
					StyleInfo styleInfoCenter = (StyleInfo) conditionsStyle.get(CENTER);
					tvConditionCenter.setText(styleInfoCenter.getStyleTag());
					mTvConditions.add(tvConditionCenter);
					tvConditionCenter.setOnClickListener(mConditionsSelectListener);

					// 右
					StyleInfo styleInfoRight = (StyleInfo) conditionsStyle.get(RIGHT);
					tvConditionRight.setText(styleInfoRight.getStyleTag());
					mTvConditions.add(tvConditionRight);
					tvConditionRight.setOnClickListener(mConditionsSelectListener);

					// The ids are compared as ints. Any cell whose styleId equals the stored
					// selection's id is highlighted.
					if (mStyleInfo != null) {
						if (styleInfoLeft.getStyleId().intValue() == mStyleInfo.getStyleId().intValue()) {
							tvConditionLeft.setBackgroundResource(R.drawable.shap_round_nopadding_orange);
						}
						if (styleInfoCenter.getStyleId().intValue() == mStyleInfo.getStyleId().intValue()) {
							tvConditionCenter.setBackgroundResource(R.drawable.shap_round_nopadding_orange);
						}
						if (styleInfoRight.getStyleId().intValue() == mStyleInfo.getStyleId().intValue()) {
							tvConditionRight.setBackgroundResource(R.drawable.shap_round_nopadding_orange);
						}
					}
				} catch (Exception e) {
				}
			}
				break;
			case SPACE: {
				try {
					Map<String, Object> conditionsSpace = (Map<String, Object>) dataList.get(position);
					SystemCode systemCodeLeft = (SystemCode) conditionsSpace.get(LEFT);
					tvConditionLeft.setText(systemCodeLeft.getCodeValueName());
					mTvConditions.add(tvConditionLeft);
					tvConditionLeft.setOnClickListener(mConditionsSelectListener);

					SystemCode systemCodeCenter = (SystemCode) conditionsSpace.get(CENTER);
					tvConditionCenter.setText(systemCodeCenter.getCodeValueName());
					mTvConditions.add(tvConditionCenter);
					tvConditionCenter.setOnClickListener(mConditionsSelectListener);

					SystemCode systemCodeRight = (SystemCode) conditionsSpace.get(RIGHT);
					tvConditionRight.setText(systemCodeRight.getCodeValueName());
					mTvConditions.add(tvConditionRight);
					tvConditionRight.setOnClickListener(mConditionsSelectListener);

					if (mSystemCode != null) {
						// Codes are compared with equals. A row entry with a null code throws, and
						// the catch ends highlighting for the rest of that row.
						if (systemCodeLeft.getCodeValueCode().equals(mSystemCode.getCodeValueCode())) {
							tvConditionLeft.setBackgroundResource(R.drawable.shap_round_nopadding_orange);
						}
						if (systemCodeCenter.getCodeValueCode().equals(mSystemCode.getCodeValueCode())) {
							tvConditionCenter.setBackgroundResource(R.drawable.shap_round_nopadding_orange);
						}
						if (systemCodeRight.getCodeValueCode().equals(mSystemCode.getCodeValueCode())) {
							tvConditionRight.setBackgroundResource(R.drawable.shap_round_nopadding_orange);
						}
					}

				} catch (Exception e) {
				}

			}
				break;
			default:
				break;
			}

			return view;
		}

		// Sizes the ListView so every row shows at once. Each row is built with getView, measured
		// without bounds, and the heights are summed; then one divider is added between each pair
		// of rows. Example: 3 rows of 120 px with 2 px dividers give 360 + 2*2 = 364 px. A row
		// that throws adds nothing. Since getView(0) runs here, this also clears and refills
		// mTvConditions.
		public void setHeight() {
			try {
				int totalHeight = 0;
				for (int i = 0; i < getCount(); i++) {
					try {
						View listItem = getView(i, null, (ViewGroup) view);
						listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						totalHeight += listItem.getMeasuredHeight();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// This cast needs the ListView's parent to be a LinearLayout. Otherwise the
				// exception is caught and the height stays as it was.
				LinearLayout.LayoutParams listParamas = (LinearLayout.LayoutParams) view.getLayoutParams();
				listParamas.height = totalHeight + ((ListView) view).getDividerHeight() * (getCount() - 1);
				view.setLayoutParams(listParamas);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		public void performAnimate(final View target, final int start, final int end) {
			// Steps the value from 1 to 100 over 300 ms and maps each step to a fraction of the
			// way from start to end. Example: start 0, end 400, value 50 gives fraction 0.5 and
			// height 200. The first frame is at fraction 0.01, not 0.
			ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				private IntEvaluator mEvaluator = new IntEvaluator();

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					// 获得当前动画的进度值
					int currentValue = (Integer) animator.getAnimatedValue();
					// 计算当前进度占整个动画过程的比例，浮点型
					float fraction = currentValue / 100f;

					// 直接调用整型估值器通过比例计算出高度，然后再设给目标View
					target.getLayoutParams().height = mEvaluator.evaluate(fraction, start, end);
					// Changing the LayoutParams field alone does not re-lay out the view, so each
					// frame asks for a new layout.
					target.requestLayout();
				}
			});
			valueAnimator.setDuration(300).start();

		}
	}

}
