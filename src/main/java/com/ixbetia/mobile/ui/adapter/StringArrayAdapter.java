/*
 * Shows a string array as single black text rows, inflating a fresh dialog_selection_item row for
 * every position instead of reusing convertView.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixbetia.mobile.R;

public class StringArrayAdapter  extends ArrayAdapter<String> {
	private LayoutInflater inflater;
	 
	  /**
	   * getView reads this field, not the superclass's copy, so replacing it changes what the rows
	   * display.
	   */
	  public String[] items;
	
	public StringArrayAdapter(Context context, int textViewResourceId,
			String[] items) {
		super(context, textViewResourceId, items);
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   View row = inflater.inflate(R.layout.dialog_selection_item, parent, false);
	        TextView label;
	        label=(TextView)row.findViewById(R.id.txtMainItem);
	        
	        String txt = "";
	        // A position out of range or a null entry gives an empty label instead of an
	        // exception.
	        if(position >=0 && position < items.length && items[position] != null){
	        	txt = items[position];
	        }
	        
	        label.setText(txt);
	        label.setTextColor(Color.BLACK);
		return row;
	}
}
