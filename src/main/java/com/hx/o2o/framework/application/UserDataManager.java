/*
 * Keeps session values and cached photo pages in static fields shared across the app, and persists
 * the default city. setCity parses the city JSON into mCityRegion and saves the raw string in
 * preferences. getCity reads that string back, parses it and refreshes mCityRegion, so the city
 * survives restarts. The photo pages use plain getter and setter pairs with no copying or checks.
 */
package com.hx.o2o.framework.application;

import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.PreferencesUtils;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.comm.SystemRegion;
import com.o2o.api.domain.vo.photo.PhotosVo;

public class UserDataManager
{
	public static String session = "";
	public static String sessionId = "";
	public static UserProfileBean mUserProfile;
	public static SystemRegion mCityRegion;
	/**
	 * Each photo-page cache holds whatever its setter last received, including null, until the
	 * next set.
	 */
	private static Page<PhotosVo> mScenePhotoData;
	private static Page<PhotosVo> mLikedScenePhotoData;
	private static Page<PhotosVo> mShopCasePhotoData;
	private static Page<PhotosVo> mCommentPhotoData;
	private static Page<PhotosVo> mChatPhotoData;

	public static Page<PhotosVo> getScenePhotoData()
	{
		return mScenePhotoData;
	}

	public static void setScenePhotoData(Page<PhotosVo> data)
	{
		mScenePhotoData = data;
	}

	public static Page<PhotosVo> getLikedScenePhotoData()
	{
		return mLikedScenePhotoData;
	}

	public static void setLikedScenePhotoData(Page<PhotosVo> data)
	{
		mLikedScenePhotoData = data;
	}

	public static Page<PhotosVo> getShopCasePhotoData()
	{
		return mShopCasePhotoData;
	}

	public static void setShopCasePhotoData(Page<PhotosVo> data)
	{
		mShopCasePhotoData = data;
	}

	public static Page<PhotosVo> getmCommentPhotoData()
	{
		return mCommentPhotoData;
	}

	public static void setmCommentPhotoData(Page<PhotosVo> data)
	{
		mCommentPhotoData = data;
	}

	public static Page<PhotosVo> getChatPhotoData()
	{
		return mChatPhotoData;
	}

	public static void setChatPhotoData(Page<PhotosVo> chatPhotoData)
	{
		mChatPhotoData = chatPhotoData;
	}

	// 获取默认城市
	public static SystemRegion getCity()
	{
		// Returns null when no city is stored or parsing throws; in those cases mCityRegion keeps
		// its earlier value.
		SystemRegion region = null;
		try
		{
			String city = PreferencesUtils.getString(HxApp.getInstance_2(), PreferencesUtils.CITY, "");
			ContentUtil.makeLog("HxApp", "读取城市信息_" + city);
			if (!EmptyUtil.isEmpty(city))
			{
				region = JsonParser.parse(city, SystemRegion.class);
				mCityRegion = region;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return region;
	}

	// 设置默认城市
	public static void setCity(String city)
	{
		// Parsing comes before the save, so if parse throws, the preference write below is skipped
		// and the exception reaches the caller.
		mCityRegion = JsonParser.parse(city, SystemRegion.class);
		PreferencesUtils.putString(HxApp.getInstance_2(), PreferencesUtils.CITY, city);
		ContentUtil.makeLog("HxApp", "存入城市信息" + city);
	}

}
