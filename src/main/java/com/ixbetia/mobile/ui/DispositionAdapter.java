/*
 * Renders each disposition type as a list row that shows its long description and a trailing icon.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag. It picks the icon per
 * row: an arrow for searchable types, a check mark for the row at the position given at
 * construction, and no icon otherwise.
 */
package com.ixbetia.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.remote.soap.objects.PatientDispositionType;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class DispositionAdapter extends ArrayAdapter<PatientDispositionType> {
	private int layoutResourceId;
	/**
	 * Index of the row that gets the check mark; nothing here changes it after construction.
	 */
	private int checkPos;
	private ArrayList<PatientDispositionType> dispoData;

	public DispositionAdapter(Context context, int layoutResourceId, ArrayList<PatientDispositionType> dispoData, int checkPos) {
		super(context, layoutResourceId, dispoData);
		this.dispoData = dispoData;
		this.layoutResourceId = layoutResourceId;
		this.checkPos = checkPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		
		if(row == null)
		{
			// Casts the context to Activity, so the adapter must be built with an Activity
			// context; any other context throws ClassCastException here.
			LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		
			holder = new ViewHolder();
			holder.textView = (TextView)row.findViewById(R.id.dispo_type_row_txt);
			holder.iconGraphic = (ImageView)row.findViewById(R.id.dispo_type_indicator_icon);
			
			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)row.getTag();
		}
		
		holder.textView.setText(dispoData.get(position).dispositionTypeLongDesc);
		
		// Searchable is tested first, so a checked row that is also searchable shows the arrow,
		// not the check.
		if(dispoData.get(position).isSearchable){
			holder.iconGraphic.setVisibility(View.VISIBLE);
			holder.iconGraphic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.right_arrow));
		} else if (checkPos == position){
			holder.iconGraphic.setVisibility(View.VISIBLE);
			holder.iconGraphic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_done_black_24dp));
		} else {
			// INVISIBLE keeps the icon's space in the layout, and it must be set explicitly
			// because a recycled row may still show the icon from its previous position.
			holder.iconGraphic.setVisibility(View.INVISIBLE);
		}
		
		return row;
	}
	
	private static class ViewHolder
	{
		TextView textView;
		ImageView iconGraphic;
	}

}
