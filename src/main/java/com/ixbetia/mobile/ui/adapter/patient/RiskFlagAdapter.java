/*
 * Shows a list of PatientFlag2 risk flags, one row each, with the flag's description, notes,
 * last-modified time, modifier and a colored abbreviation badge. getView reuses convertView when
 * one is given and otherwise inflates mResouceId, then bindRow fills every view of the row on each
 * call. Clicks on the modifier name, and rows that hold a new flag, are passed to a
 * FlagClickListener. setFlagClickListener must supply that listener before any row is bound,
 * because bindRow calls it directly.
 */
package com.ixbetia.mobile.ui.adapter.patient;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.model.patient.PatientFlag2;
import com.im.util.CommonFunctions;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.FlagIconView;

import java.util.ArrayList;

public class RiskFlagAdapter extends ArrayAdapter<PatientFlag2>
{
    /**
     * handleModifiedByClick receives the underlined name view, whose tag is the modifier's user
     * id; handleEditForNewFlag receives the whole row of a new flag.
     */
    public interface FlagClickListener {
        void handleModifiedByClick(View v);
        void handleEditForNewFlag(View v);
    }

    private Context mContext;
    protected int mResouceId;

	private FlagClickListener flagClickListener = null;

    public RiskFlagAdapter(Context context, int textViewResourceId,
                    ArrayList<PatientFlag2> flagList) {
    	
        super(context, textViewResourceId, flagList);
        this.mContext = context;
        this.mResouceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
		if (convertView == null)
		{
			convertView = createItemView(LayoutInflater.from(getContext()));
		}

		bindRow(convertView, getItem(position), position);
		
		return convertView;
	}

	/**
	 * Protected so subclasses can supply a different row view; inflating with a null parent gives
	 * the row no layout params from a parent.
	 */
	protected View createItemView(LayoutInflater inflater)
	{
		return inflater.inflate(this.mResouceId, null);
	}

	private void bindRow(View convertView, final PatientFlag2 flag, int position)
	{
		// The row's tag is the flag itself, so code that receives the row can read the flag from
		// it.
		convertView.setTag(flag);

		TextView tvFlagName = (TextView) convertView	.findViewById(R.id.tvRiskDescription);
		tvFlagName.setText(flag.getDescription());

		TextView comments = (TextView) convertView.findViewById(R.id.commentsTxt);
		// Notes are cleared and hidden when the flag has none, so a reused row never shows another
		// flag's notes.
		if (flag.hasNotes()) 
		{
			comments.setText(flag.getNotes());
			comments.setVisibility(View.VISIBLE);
		} 
		else 
		{
			comments.setText("");
			comments.setVisibility(View.GONE);
		}
		
		TextView modifiedOn = (TextView) convertView.findViewById(R.id.tvModifiedOn);
		modifiedOn.setText(CommonFunctions.formatShortDateTime(flag.getUpdatedDate()));
		
		TextView modifiedBy = (TextView) convertView.findViewById(R.id.tvModifiedBy);
		modifiedBy.setTag(flag.getIMUserId());
		modifiedBy.setPaintFlags((modifiedBy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG));
		String flagUpdatedBy = flag.getUpdatedBy();
		
		// When a specialty is present it follows the name after a comma, as in "Name, Cardiology".
		if (!TextUtils.isEmpty(flag.getUserSpecialty())) 
		{
			flagUpdatedBy += ", " + flag.getUserSpecialty();
		}
		modifiedBy.setText(flagUpdatedBy);
		
		// Underlined name acts as a hyper link
		modifiedBy.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				flagClickListener.handleModifiedByClick(v);
			}
		});
		
		View labelView = convertView.findViewById(R.id.impact_flag_row_icons_first);
		RelativeLayout layout = (RelativeLayout) labelView.findViewById(R.id.impact_flag_row_icons_first);
		layout.setVisibility(View.VISIBLE);

		FlagIconView background = (FlagIconView) labelView.findViewById(R.id.impact_flag_row_icons_first_background);
		// always drawn as a single flag icon
		background.setProperties(flag.getAbbrev(), flag.getColor(), true);
		
		// Every row is bound in display mode: the edit row and the flag-list icon are hidden, and
		// the user context is shown.
		RelativeLayout editFlagRow = (RelativeLayout) convertView.findViewById(R.id.editFlagCommentRow);
		editFlagRow.setVisibility(View.GONE);

		RelativeLayout userContext = (RelativeLayout) convertView.findViewById(R.id.rlUserContext);
		userContext.setVisibility(View.VISIBLE);
		
		ImageView showListView = (ImageView) convertView.findViewById(R.id.ivShowFlagList);
		showListView.setVisibility(View.GONE);
		
		// This runs on every bind of a new flag's row, including rebinds when the list scrolls or
		// redraws.
		if (flag.isNewFlag()) 
		{
			flagClickListener.handleEditForNewFlag(convertView);
		}
	}
	
	public void setFlagClickListener(FlagClickListener clickListener)
	{
		this.flagClickListener = clickListener;
	}

}
