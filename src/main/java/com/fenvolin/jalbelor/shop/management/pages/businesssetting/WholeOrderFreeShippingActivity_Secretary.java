/*
 * Supplies WholeOrderFreeShippingActivity's content-view settings through a fixed ContentView
 * instance built in code, which every getContentView call returns unchanged.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class WholeOrderFreeShippingActivity_Secretary<T extends WholeOrderFreeShippingActivity>
	extends BaseSecretary<T> {

	/** @see com.fenvolin.lib.butterfork.annotation.ContentView */
	private final ContentView contentView = new ContentView() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return ContentView.class;
		}

		@Override
		public int value() {
			return R.layout.sm_whole_order_free_activity;
		}

		@Override
		public int title() {
			// A title of 0 names no string resource; the other values are fixed as the layout id,
			// overlay true and appbar true.
			return 0;
		}

		@Override
		public boolean overlay() {
			return true;
		}

		@Override
		public boolean appbar() {
			return true;
		}
	};

	public ContentView getContentView() {
		return contentView;
	}
}
