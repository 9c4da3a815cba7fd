package com.hx.o2o.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the beans that travel as Parcelable.
 */
public class ParcelableBaseBean extends BaseBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, so each subclass must write its own fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
