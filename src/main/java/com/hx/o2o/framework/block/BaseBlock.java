/*
 * Stores the Context that each subclass block works through.
 */
package com.hx.o2o.framework.block;

import android.content.Context;

/*
 * 业务逻辑控制／流程图层
 */
public class BaseBlock
{
	public Context context;

	public BaseBlock(Context context)
	{
		this.context = context;
	}
	
}
