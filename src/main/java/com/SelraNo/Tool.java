/*
 * Holds the Context passed in at construction for later use by the instance.
 */
package com.SelraNo;

import android.content.Context;

/**
 * SelraNo 工具库入口，持有应用的 Context
 */
public class Tool {
	Context context;

	public Tool(Context context) {
		super();
		this.context = context;
	}
}
