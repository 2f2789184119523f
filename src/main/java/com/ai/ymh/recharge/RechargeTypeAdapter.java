/*
 * Lists payment channels from a RechargeInfo array, drawing each row's icon, name and a checked or
 * unchecked mark taken from the parallel selects array.
 */
package com.ai.ymh.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.ymh.R;

/**
 * 支付方式列表：每行图标、名称及选中标记
 */
public class RechargeTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private RechargeInfo[] types;
	/**
	 * Held by reference and read on every getView, so flipping entries in the caller's array and
	 * refreshing redraws the marks; it needs at least types.length entries.
	 */
	private boolean[] selects;

	public RechargeTypeAdapter(Context context, RechargeInfo[] types, boolean[] selects) {
		this.inflater = LayoutInflater.from(context);
		this.types = types;
		this.selects = selects;
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Object getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one; every field is set again below, so no mark from an
		// earlier position remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pay_type, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_pay_icon)).setImageResource(types[position].iconRes);
		((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(types[position].name);
		((ImageView) convertView.findViewById(R.id.iv_selected))
				.setImageResource(selects[position] ? R.drawable.ic_pay_way_check : R.drawable.ic_pay_way_uncheck);
		return convertView;
	}
}
