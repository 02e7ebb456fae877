/*
 * Lists measure rows from a cursor, each with a description, a US-formatted date, a billing MD and
 * a status icon. Column indexes are resolved once in the constructor and reused for every row, so
 * any cursor shown here must keep that column layout. getView does all the work itself: it reuses
 * the recycled row's holder, moves the shared cursor to the position, and reads the user's
 * configuration from UserSession to choose the background and whether the MD is shown.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.util.DateUtils2;
import com.ixbetia.mobile.R;

public class PqrsMeasureAdapter extends CursorAdapter {
	private int mMeasureIndex;
	private int mDateIndex;
	private int mStatusIndex;
	private int mSentFlagIndex;
	private int mBillMD;
	private final LayoutInflater mInflater;
	private Context mContext;
	
	static class ViewHolder {
		ImageView pqrsIcon;
		TextView pqrsMeasure;
		TextView pqrsDate;
		TextView billMD;
	}
	
	/**
	 * Throws IllegalArgumentException if any of the five named columns is missing from c.
	 */
	public PqrsMeasureAdapter(Context context, Cursor c) {
		super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
		this.mContext = context;
		this.mMeasureIndex = c.getColumnIndexOrThrow("MeasureDescription");
		this.mDateIndex = c.getColumnIndexOrThrow("BDATE");
		this.mStatusIndex = c.getColumnIndexOrThrow("Status");
		this.mBillMD = c.getColumnIndexOrThrow("MD");
		this.mSentFlagIndex =  c.getColumnIndexOrThrow("HAS_SENT_TO_BILLING");
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
	    // With no row to recycle, a new one is inflated and its child views are cached in a tag
	    // holder; otherwise the cached holder is reused.
	    if (view == null) {
			view = mInflater.inflate(R.layout.pqrs_measure_row, parent, false);
	        holder = new ViewHolder();
	        holder.pqrsIcon = (ImageView) view.findViewById(R.id.imgPqrsStatus);
	        holder.pqrsMeasure = (TextView) view.findViewById(R.id.measure);
	        holder.pqrsDate = (TextView) view.findViewById(R.id.measureDate);
	        holder.pqrsDate = (TextView) view.findViewById(R.id.measureDate);
	        holder.billMD = (TextView) view.findViewById(R.id.billMd);
	        
	        view.setTag(holder);
	    } else {
	        holder = (ViewHolder)view.getTag();
	    }
	    Cursor cursor = this.getCursor();
	    // All rows read from one shared cursor, so it must be repositioned before every read.
	    cursor.moveToPosition(position);
	    
	    /* Grey background for rows before the registry lock date, or already sent to billing outside registry mode */
	    String sentFlag = cursor.getString(mSentFlagIndex);
	    String serviceDate = cursor.getString(mDateIndex);
	    
	    boolean editMode = false;
	    boolean isLockDate = false;
	    if(UserSession.getUserConfiguration().IsPqrsRegistry && !TextUtils.isEmpty(UserSession.getUserConfiguration().PqrsRegistryLockDate)){
	    	   editMode = true;
	    }
	    
	    if(editMode){
 	    	// The dates are compared as strings, so a row counts as locked only when its date
 	    	// sorts before the lock date, which needs both in the same format.
 	    	if((serviceDate.compareTo(UserSession.getUserConfiguration().PqrsRegistryLockDate) < 0)){
 	    		isLockDate = true;
 	    	}
 	    }
	    
 	    // The sent flag greys a row only outside registry mode; in registry mode, only the lock
 	    // date decides.
 	    if(isLockDate || (sentFlag.equalsIgnoreCase("Y") && !editMode)){
 	    	int color = Color.parseColor("#e4e7ea");
 	    	view.setBackgroundColor(color);
 	    	
 	    }
	    else{
 	    	// The background is reset because a recycled row may still be grey from an earlier
 	    	// position.
 	    	view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.listitem_background));
	    }
	    
	    String measureDesc = cursor.getString(this.mMeasureIndex);
	    holder.pqrsMeasure.setText(measureDesc);
	    
	    /* Billing MD is shown only to clinical staff, medical directors and admins */
	    if(UserSession.isClinicalStaff() || UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("MedicalDirector") || UserSession.isAdmin()){
	    	String billMD = cursor.getString(mBillMD);
	    	holder.billMD.setText(billMD);
	    }else{
	    	// The text is cleared because a recycled row may still show another row's MD.
	    	holder.billMD.setText("");
	    }
	    
	    String date = DateUtils2.toUsDate(serviceDate);
	    holder.pqrsDate.setText(date);
	    // Only the three known status codes show an icon; any other value hides it, so a recycled
	    // row never keeps a stale icon.
	    int icon = cursor.getInt(this.mStatusIndex);
	    switch(icon){
	    case IntentConstants.PQRS_STATUS_OK:
	    	holder.pqrsIcon.setImageResource(R.drawable.pqrs_green);
	    	holder.pqrsIcon.setVisibility(View.VISIBLE);
	    	break;
	    case IntentConstants.PQRS_STATUS_WARNING:
	    	holder.pqrsIcon.setImageResource(R.drawable.pqrs_yellow);
	    	holder.pqrsIcon.setVisibility(View.VISIBLE);
	    	break;
	    case IntentConstants.PQRS_STATUS_ERROR:
	    	holder.pqrsIcon.setImageResource(R.drawable.pqrs_red);
	    	holder.pqrsIcon.setVisibility(View.VISIBLE);
	    	break;
	    default:
	    	holder.pqrsIcon.setVisibility(View.GONE);
	    	break;
	    }
	    return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.pqrs_measure_row, parent, false);
	}

}
