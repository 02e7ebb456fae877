/*
 * A labelled numeric entry row that shows a clear button only while its field holds text. When the
 * field loses focus, or validateAndSave runs, it parses the entry, caps it at viewMax and rounds
 * it to one decimal, then keeps the result and writes it back. setNormalResId, setErrorResId and
 * setViewMax must run before any commit, because showNormal, buildErrorText and parseValue read
 * those fields.
 */
package com.ixbetia.mobile.ui.activity.superclass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.ProcedureDetailsActivity;

public class ManualEntryView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
	
	public static final int MAX_CHAR_FOR_TEXT = 10;
	
	private TextView textViewDesc;
	private RelativeLayout cancelButtonLayout;
	private EditText editTextTime;
	private int errorResId, normalResId;
	/**
	 * The last committed value, rounded to one decimal. It is 0 until the first successful commit,
	 * and a failed commit leaves it unchanged.
	 */
	private double finalValue;
	private Context context;
	private ProcedureDetailsActivity procedureDetailsActivity;
	private boolean isRequired;
	
	/**
	 * The upper cap that parseValue applies. It is unboxed there, so it must be set before any
	 * commit.
	 */
	private Double viewMax;
	
	/**
	 * Once validateAndSave has run this stays true, so later failed commits, even from focus loss,
	 * show the error instead of quietly clearing the field.
	 */
	private boolean hasSaveBeenPressed = false;
	
	public ManualEntryView(Context context, boolean isRequired) {
		super(context);
		this.context = context;
		this.isRequired = isRequired;
		setupViews(context);
	}

	private void setupViews(Context context) {
		View v = LayoutInflater.from(context)
				.inflate(R.layout.procedure_details_time_entry_row, this);
		
		textViewDesc = (TextView) v.findViewById(R.id.text_view_time);
		
		cancelButtonLayout = (RelativeLayout) v.findViewById(R.id.cancel_button_layout);
		cancelButtonLayout.setOnClickListener(this);
		cancelButtonLayout.setVisibility(INVISIBLE);
		
		editTextTime = (EditText) v.findViewById(R.id.pos_cpt_time_exp);
		editTextTime.setOnFocusChangeListener(this);
		editTextTime.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every edit, including the setText and clear calls in this class,
				// so the clear button always follows the field's content.
				if(editTextTime.getText().toString().length() > 0)
					cancelButtonLayout.setVisibility(VISIBLE);
				else
					cancelButtonLayout.setVisibility(INVISIBLE);
			}
		});
		
		
		finalValue = 0;
		
		if(context instanceof ProcedureDetailsActivity)
			procedureDetailsActivity = (ProcedureDetailsActivity) context;
	}
	
	@Override
	public void onClick(View v) {
		editTextTime.getText().clear();
	}
	
	/**
	 * Empties the field, then shows the normal label with the error text as a smaller red second
	 * line, and gives the field a red border.
	 */
	public void showError() {
		editTextTime.getText().clear();
		
		SpannableString s = buildErrorText();
		
		textViewDesc.setText(s);
			
		Drawable d = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
		editTextTime.setBackground(d);
	}
	
	public void showNormal() {
		textViewDesc.setText(context.getString(normalResId));
		Drawable d = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
		editTextTime.setBackground(d);
	}

	/**
	 * Both spans cover only the error string, so the label before the newline keeps its default
	 * size and colour.
	 */
	private SpannableString buildErrorText() {
		final SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(normalResId));
		sb.append("\n");
		final int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.small_font_size);
		String textString = context.getString(errorResId);
		SpannableString spannableString = new SpannableString(textString);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
		AbsoluteSizeSpan textSizeSmallSpan = new AbsoluteSizeSpan(textSizeSmall);
		spannableString.setSpan(foregroundColorSpan, 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(textSizeSmallSpan, 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.append(spannableString);
		return SpannableString.valueOf(sb);
	}
	
	public String getEnteredValue() {
		String enteredValue = editTextTime.getText().toString();
    	// Only leading zeros are stripped: "007.5" becomes "7.5", "0.5" becomes ".5" (which still
    	// parses as 0.5), and "000" becomes empty.
    	enteredValue = enteredValue.replaceAll("^0*", "");
    	return enteredValue;
	}

	public double getEntryValues() {
		return 0;
	}
	
	public void setValue(String value) {
		editTextTime.setText(value);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			commitValue(false);
		}		
	}
	
	public void setNumericInput() {
		editTextTime.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
	/**
	 * Records that a save was tried before committing, so from now on a failed required field
	 * shows the error.
	 */
	public boolean validateAndSave(boolean isNextButtonPressed) {
		hasSaveBeenPressed = true;
		return commitValue(isNextButtonPressed);
	}
	
	/**
	 * Returns false only for a required field that is empty, not a number, or that rounds to zero.
	 * Optional fields always commit.
	 */
	public boolean commitValue(boolean isnextButtonPressed) {
		// For a required field, "0.04" becomes ".04" and parses to 0.04. Math.round(0.4) is 0, so
		// the entry fails just like an empty one.
		String enteredValue = getEnteredValue();
		Double dblValue;
		
		// parseValue returns -1 for text that is not a number, so such input fails this check, as
		// does a value that the rounding below makes 0.
		if (isRequired && (enteredValue.isEmpty() || Math.round(parseValue(enteredValue) * 10) <=0)) {
			// A required value is missing or not positive.
			if(hasSaveBeenPressed)
				showError();
			else
				editTextTime.getText().clear();
			
			// Only a Next press pulls focus back to the failed field. A commit from focus loss
			// leaves focus where the user moved it.
			if(isnextButtonPressed)
				editTextTime.requestFocus();
			
			return false;
		}
		else {
			dblValue = parseValue(enteredValue);
			// Reached by an optional field holding text that is not a number: parseValue returned
			// -1, so the field commits as 0.
			if (dblValue < 0) {
				dblValue = 0.0;
			}
			showNormal();
			
			//to round to 1 decimal place
			finalValue=(double) (Math.round(dblValue * 10) / 10.0);
			
			// For 7.46, Math.round(74.6) is 75, giving 7.5 and the text "7.5". A result of 0.0
			// leaves the field empty instead.
			String rounded=String.valueOf(finalValue);
			if(rounded.equals("0.0"))
				rounded = "";
			editTextTime.setText(rounded);
			
			return true;
		}
	}

	/**
	 * Returns -1 for text that does not parse, then caps at viewMax: with viewMax 30, "45" gives
	 * 30.0. Negative numbers pass through uncapped.
	 */
	private Double parseValue(String enteredValue) {
		Double dblValue;
		try {
			dblValue = Double.parseDouble(enteredValue);
		} catch (Exception e) {
			dblValue = -1.00;
		}
		if (dblValue > viewMax) {
			dblValue = viewMax;
		}
		return dblValue;
	}

	public double getFinalValue() {
		return finalValue;
	}
	
	public void setErrorResId(int errorResId) {
		this.errorResId = errorResId;
	}

	public void setNormalResId(int normalResId) {
		// Shows the label at once and keeps the id so showNormal and buildErrorText can rebuild
		// it.
		textViewDesc.setText(normalResId);
		this.normalResId = normalResId;
	}
	
	public void setViewMax(Double viewMax) {
		this.viewMax = viewMax;
	}
	
	public void setFocus() {
		editTextTime.requestFocus();
	}
}
