/*
 * Shows one row for each entry of cpts, with a label and an editable time field. Each field's text
 * is written back into timeCapture at the row's index, and callers read the entered values from
 * that public array.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbetia.mobile.R;

public class TimeCaptureAdapter  extends ArrayAdapter<String> {
	private LayoutInflater inflater;
	 
	  public String[] cpts;
	  public String[] timeCapture;
	  
	  public TimeCaptureAdapter(Context context, int textViewResourceId, String[] cpts) {
			super(context, textViewResourceId, cpts);
			this.cpts = cpts;
			// The new array starts with all-null entries, so every field begins empty, and its
			// length matches cpts so a position indexes both arrays.
			this.timeCapture = new String[cpts.length];
			inflater = LayoutInflater.from(context);
		}
	
	public TimeCaptureAdapter(Context context, int textViewResourceId,
			String[] cpts, String[] timeCapture) {
		super(context, textViewResourceId, cpts);
		this.cpts = cpts;
		// timeCapture must be at least as long as cpts, or getView throws
		// ArrayIndexOutOfBoundsException for the later rows.
		this.timeCapture = timeCapture;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Rows already built keep their text. Their listeners write into whatever array this field
	 * holds when the text changes.
	 */
	public void setTimeCapture(String[] timeCapture) {
		this.timeCapture = timeCapture;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   View row = inflater.inflate(R.layout.time_capture_row, parent, false);
	        TextView label;
	        label=(TextView)row.findViewById(R.id.cptDescString);
	        
	        String txt = "";
	        if(position >=0 && position < cpts.length && cpts[position] != null){
	        	txt = cpts[position];
	        }
	        
	        label.setText(txt);
	        label.setTextColor(Color.BLACK);
	        
	        final EditText timeInput = (EditText)row.findViewById(R.id.timeCaptureTextfield);
	        timeInput.setText(timeCapture[position]);
	        // afterTextChanged uses this position tag to choose the array slot.
	        timeInput.setTag(position);
	        if(position == 0)	timeInput.requestFocus();
	        timeInput.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(timeInput.getTag() != null){
						timeCapture[(Integer)timeInput.getTag()] = timeInput.getText().toString();
					}
				}
			});
		return row;
	}
}
