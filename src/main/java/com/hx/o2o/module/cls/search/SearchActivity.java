/*
 * A search screen. It takes an optional starting word and category from its intent extras. It also
 * lists recent words stored as a JSON array under one preferences key. mRecords is the single list
 * that the adapter shows and that saveRecords writes, so each change saves first, then calls
 * reSet, then updates visibility. initWidget uses the views and adapter that initValue creates.
 */
package com.hx.o2o.module.cls.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索页：输入检索词，打开商品搜索结果页；保存最近的搜索记录
 */
public class SearchActivity extends HXBaseActivity {
	/** 搜索记录在SharedPreferences中的键 */
	private static final String SEARCH_RECORD = "search_record";
	/** 最多保存的搜索记录条数 */
	private static final int MAX_RECORD = 10;
	/** 检索词输入框 */
	private EditText mEdtSearch;
	/** 搜索按钮 */
	private TextView mTvSearch;
	/** 搜索记录列表 */
	private ListView mLvRecord;
	/** 搜索记录标题栏 */
	private View mLinRecord;
	/** 清除搜索记录 */
	private TextView mTvClear;
	/**
	 * Created in initValue over the same list object as mRecords.
	 */
	private RecordAdapter mRecordAdapter;
	/** 搜索记录 */
	private List<String> mRecords;
	/** 搜索类别(0:商品) */
	private int mFrom;

	@Override
	protected int getContentLayoutId() {
		return R.layout.cls_search_activity_layout;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		try {
			mEdtSearch = getEditText(R.id.edt_search);
			mTvSearch = getTextView(R.id.tv_search);
			mLvRecord = getListView(R.id.lv_search_record);
			mLinRecord = findViewById(R.id.lin_search_record);
			mTvClear = getTextView(R.id.tv_clear_record);
			// context is cast to Activity here to read the intent that opened this screen.
			Bundle bundle = ((Activity) context).getIntent().getExtras();
			if (bundle != null) {
				// The category defaults to 0 and goes on unchanged to the results page.
				mFrom = bundle.getInt("from", 0);
				String searchKey = bundle.getString("searchKey");
				if (!EmptyUtil.isEmpty(searchKey)) {
					mEdtSearch.setText(searchKey);
					// Puts the cursor after the prefilled word so typing continues it.
					mEdtSearch.setSelection(searchKey.length());
				}
			}
			// Read only here; every later change goes through mRecords and saveRecords.
			mRecords = readRecords(context);
			mRecordAdapter = new RecordAdapter(context, mRecords, mLvRecord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		try {
			setTitle("搜索");
			mLvRecord.setAdapter(mRecordAdapter);
			updateRecordView();
			mTvSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					search(mEdtSearch.getText().toString());
				}
			});
			mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the keyboard's search action searches. Other actions return false and
					// get their default handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						search(mEdtSearch.getText().toString());
						return true;
					}
					return false;
				}
			});
			mLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes mRecords directly, which matches the rows because each
					// change is followed by reSet.
					search(mRecords.get(position));
				}
			});
			mTvClear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing saves an empty array, refreshes the list and hides the record area.
					mRecords.clear();
					saveRecords(context, mRecords);
					mRecordAdapter.reSet(mRecords);
					updateRecordView();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以检索词打开搜索结果页，空词不搜索
	 * @param word 检索词
	 */
	private void search(String word) {
		// A null word is treated as empty, and surrounding spaces are dropped before the check and
		// the save.
		String searchKey = word == null ? "" : word.trim();
		if (EmptyUtil.isEmpty(searchKey)) {
			ContentUtil.makeToast(context, "请输入搜索内容");
			return;
		}
		// 最近一次搜索排在最前，相同的词只留一条
		mRecords.remove(searchKey);
		mRecords.add(0, searchKey);
		// With 10 stored words, a new word makes 11 and the oldest, the last one, is dropped.
		// Repeating a stored word only moves it to the front.
		while (mRecords.size() > MAX_RECORD) {
			mRecords.remove(mRecords.size() - 1);
		}
		saveRecords(context, mRecords);
		mRecordAdapter.reSet(mRecords);
		updateRecordView();

		// The results page gets the same "from" and "searchKey" keys this screen reads, with the
		// trimmed word.
		Intent intent = new Intent(context, SearchResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("from", mFrom);
		bundle.putString("searchKey", searchKey);
		intent.putExtras(bundle);
		context.startActivity(intent);
		// Finishing removes this screen, so going back from the results does not come here.
		finish();
	}

	/** 没有搜索记录时隐藏记录区 */
	private void updateRecordView() {
		// One value is used for the title bar, the list and the clear button.
		int visibility = mRecords.isEmpty() ? View.GONE : View.VISIBLE;
		mLinRecord.setVisibility(visibility);
		mLvRecord.setVisibility(visibility);
		mTvClear.setVisibility(visibility);
	}

	/**
	 * 读取搜索记录
	 * @return 搜索记录，最近的在前
	 */
	private static List<String> readRecords(Context context) {
		List<String> records = new ArrayList<String>();
		// A missing key gives null, which counts as no records.
		String json = PreferencesUtils.getString(context, SEARCH_RECORD);
		if (!EmptyUtil.isEmpty(json)) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					records.add(array.getString(i));
				}
			} catch (JSONException e) {
				// Text that is not a JSON array leaves only the words read before the error.
				e.printStackTrace();
			}
		}
		return records;
	}

	private static void saveRecords(Context context, List<String> records) {
		// Saved as JSON array text such as ["tea","cake"], newest first.
		PreferencesUtils.putString(context, SEARCH_RECORD, new JSONArray(records).toString());
	}

	class RecordAdapter extends BaseLvAdapter<String> {

		public RecordAdapter(Context context, List<String> data, View view) {
			super(context, data, view);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when the list gives no view to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cls_search_record_item, parent, false);
			}
			TextView tvRecord = (TextView) convertView.findViewById(R.id.tv_search_record);
			tvRecord.setText(dataList.get(position));
			return convertView;
		}
	}
}
