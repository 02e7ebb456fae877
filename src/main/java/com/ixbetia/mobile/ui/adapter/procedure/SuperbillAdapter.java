/*
 * Renders superbill categories as expandable groups and their billable line items as child rows,
 * keeping each item's state in the caller's child maps under the KEY_ constants. Tapping an item's
 * text raises its selected quantity up to its maximum, the clear control resets it to zero, and
 * typing in the quantity field stores a clamped value. Items with an attribute type reveal either
 * a note field or, for TIME, a time calculator whose start and stop are written back to the map.
 * Row controls carry their row view and group/child positions as tags, so listeners look up the
 * current map when they fire, even after a row is recycled. The shared isAttributeRequired flag,
 * raised when a required item is tapped, blocks further item taps with a dialog until its note or
 * time is entered or the item is cleared.
 */
package com.ixbetia.mobile.ui.adapter.procedure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.im.data.model.TimeEntry;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.bill.SuperbillTimeCalculatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SuperbillAdapter extends SimpleExpandableListAdapter {

	/**
	 * Map keys for the time calculator's start and stop; when a row is bound they are read back as
	 * 24-hour time strings.
	 */
	public static final String START_TIME = "START_TIME";
	public static final String STOP_TIME = "STOP_TIME";

	private static final String TAG = SuperbillAdapter.class.getSimpleName();

	/**
	 * Keys into the group and child maps; child rows expect Integer SelectedQuantity and
	 * MaxQuantity, a String AttributeType, and an AttributeRequired value whose text is "1" when a
	 * note or time is required.
	 */
	public static final String KEY_CATEGORY = "Category";
	public static final String KEY_ITEM = "Item";
	public static final String KEY_ITEM_ID = "ItemId";
	public static final String KEY_CATEGORY_ID = "CategoryId";
	public static final String KEY_TEMPLATE_ID = "TemplateId";
	public static final String KEY_DEFAULT_TEXT = "DefaultText";
	public static final String KEY_ATTRIBUTE_TYPE = "AttributeType";
	public static final String KEY_ATTRIBUTE_REQUIRED = "AttributeRequired";
	public static final String KEY_SELECTED_QUANTITY = "SelectedQuantity";
	public static final String KEY_MAX_QUANTITY = "MaxQuantity";
	/**
	 * AttributeType value, compared ignoring case, that selects the time calculator instead of the
	 * note field.
	 */
	public static final String TIME = "TIME";

	private LayoutInflater inflater;
	/**
	 * These are the lists passed in, not copies, so quantity, note and time writes land in the
	 * caller's own maps.
	 */
	private List<?> groupData;
	private List<? extends List<?>> childData;
	private Context context;
	/**
	 * Reassigned on every child bind and every line-item tap, so it points at whichever note field
	 * was touched last.
	 */
	private EditText defaultText;
	/**
	 * Adapter-wide gate: while true, a tap on any line item shows the note-required dialog instead
	 * of changing a quantity.
	 */
	public Boolean isAttributeRequired = false;
	/**
	 * Stays null until setSuperbillListener is called; the info button dereferences it on every
	 * tap.
	 */
	private SuperbillListener superbillListener = null;
	// Note and quantity fields that already carry their text watcher; recycled fields keep it.
	private final Set<View> watchedFields = Collections
			.newSetFromMap(new WeakHashMap<View, Boolean>());

	public SuperbillAdapter(Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);

		inflater = LayoutInflater.from(context);
		this.groupData = groupData;
		this.childData = childData;
		this.context = context;

	}

	/**
	 * Sums the positive SelectedQuantity values of the group's children; quantities 2, 0 and 3
	 * give 5.
	 */
	public int getGroupSelectedCount(int groupPosition) {

		// Each child list must be an ArrayList and each child a HashMap with an Integer quantity,
		// or these casts throw.
		final ArrayList<?> list = (ArrayList<?>) childData.get(groupPosition);
		int count = list.size();
		int total = 0;
		for (int i = 0; i < count; i++) {
			HashMap<?, ?> map = (HashMap<?, ?>) list.get(i);
			int amt = (Integer) map.get(KEY_SELECTED_QUANTITY);
			if (amt > 0)
				total += amt;
		}
		if (total > 0)
			LogUtils.verbose(TAG, "Selected Items (" + total + ")");

		return total;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		View v = view;
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_superbill_group_category_item,
					parent, false);
		}

		TextView txtCategory = (TextView) v.findViewById(R.id.txtSuperbill);
		txtCategory.setText((String) ((HashMap<?, ?>) groupData
				.get(groupPosition)).get(KEY_CATEGORY));
		TextView txtNumberSelected = (TextView) v
				.findViewById(R.id.txtNumberSelected);

		int selCnt = getGroupSelectedCount(groupPosition);
		// The count shows only while the group is collapsed; an expanded group shows each row's
		// quantity instead.
		if (selCnt > 0) {
			if (!isExpanded) {
				txtNumberSelected.setVisibility(View.VISIBLE);
				txtNumberSelected.setText(Integer.toString(selCnt) + " selected");
			} else {
				txtNumberSelected.setVisibility(View.GONE);
			}
		} else {
			txtNumberSelected.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		View v = view;
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_superbill_child_line_item,
					parent, false);
		}

		final HashMap childItem = (HashMap) childData.get(groupPosition).get(
				childPosition);

		bindClearButton(v, groupPosition, childPosition, childItem);
		bindAttributeView(v, groupPosition, childPosition, childItem);
		bindLineItem(v, groupPosition, childPosition, childItem);
		bindQuantityField(v, groupPosition, childPosition, childItem);
		bindInfoButton(v, groupPosition, childPosition);

		return v;
	}

	private void bindClearButton(View v, int groupPosition, int childPosition,
			HashMap childItem) {
		int selQty = (Integer) childItem.get(KEY_SELECTED_QUANTITY);

		final TextView imgClearQuantity = (TextView) v
				.findViewById(R.id.imgClearQuantity);

		if (selQty > 0) {
			imgClearQuantity.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row's layout the same width whether or not a
			// quantity is selected.
			imgClearQuantity.setVisibility(View.INVISIBLE);
		}

		// Tags are rewritten on every bind, so a recycled button clears the item now shown in its
		// row.
		imgClearQuantity.setTag(R.id.tag_superbillLineItemText, v);
		imgClearQuantity.setTag(R.id.tag_superbillGroupPosition,
				groupPosition);
		imgClearQuantity.setTag(R.id.tag_superbillChildPosition,
				childPosition);

		imgClearQuantity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View imgClearView) {
				// Setting "0" passes through QuantityTextWatcher, which acts only if the field has
				// focus; the map is zeroed directly below either way.
				ViewGroup lineItemView = (ViewGroup) imgClearView
						.getTag(R.id.tag_superbillLineItemText);

				((EditText) lineItemView.findViewById(R.id.txtQuanity))
						.setText("0");

				int _groupPos = (Integer) imgClearView
						.getTag(R.id.tag_superbillGroupPosition);
				int _childPos = (Integer) imgClearView
						.getTag(R.id.tag_superbillChildPosition);

				HashMap childItem = (HashMap) childData.get(_groupPos)
						.get(_childPos);
				childItem.put(KEY_SELECTED_QUANTITY, 0);

				((TextView) lineItemView.findViewById(R.id.imgClearQuantity))
						.setVisibility(View.INVISIBLE);
				
				// Clearing releases the gate even when this item's required note is still empty.
				isAttributeRequired = false;

				((RelativeLayout) lineItemView
						.findViewById(R.id.attributeLayout))
						.setVisibility(View.GONE);
				lineItemView.findViewById(R.id.ll_time_calculator_view)
						.setVisibility(View.GONE);
			}
		});
	}

	private void bindAttributeView(View v, int groupPosition,
			int childPosition, HashMap childItem) {
		Integer selQty = (Integer) childItem.get(KEY_SELECTED_QUANTITY);

		RelativeLayout attributeLayout = (RelativeLayout) v
				.findViewById(R.id.attributeLayout);
		defaultText = (EditText) v.findViewById(R.id.noteText);
		final EditText noteText = defaultText;
		defaultText.setTag(R.id.tag_superbillLineItemText, v);
		defaultText.setTag(R.id.tag_superbillGroupPosition, groupPosition);
		defaultText.setTag(R.id.tag_superbillChildPosition,
				childPosition);
		// add returns false for a field that already has a watcher, so a recycled field never
		// gains a second one.
		if (watchedFields.add(noteText))
		noteText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Positions are read from tags when the text changes, not captured at bind time,
				// so the watcher follows row recycling.
				int groupPosition = (Integer) noteText
						.getTag(R.id.tag_superbillGroupPosition);
				int childPosition = (Integer) noteText
						.getTag(R.id.tag_superbillChildPosition);

				HashMap _childItem = (HashMap) childData.get(groupPosition)
						.get(childPosition);

				// Comparing with the stored text keeps the bind-time setText of the same value
				// from counting as an edit; changed text is stored as the field's Editable, which
				// later reads turn into a string with toString.
				if (!_childItem.get(KEY_DEFAULT_TEXT).toString()
						.equalsIgnoreCase(noteText.getText().toString())) {

					_childItem.put(KEY_DEFAULT_TEXT, noteText.getText());

					// Any edit to a required note marks it satisfied: the item's flag drops from
					// "1" to "0" and the gate opens.
					if (_childItem.get(KEY_ATTRIBUTE_REQUIRED).toString()
							.equalsIgnoreCase("1")) {

						isAttributeRequired = false;
						_childItem.put(KEY_ATTRIBUTE_REQUIRED, "0");

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a focused field releases the gate here, so text set by code on an unfocused
				// field does not.
				if (noteText.hasFocus()) {
					isAttributeRequired = false;
				}
			}
		});

		String attVal = (String) childItem.get(KEY_ATTRIBUTE_TYPE);

		// AttributeType must be a non-null String; an empty type, or a quantity of zero, hides
		// both the note and time views.
		if (attVal.toString().length() > 0 && selQty > 0) {
			// The TIME branch shows only the calculator and leaves the note layout's visibility as
			// it was.
			if (attVal.equalsIgnoreCase(TIME)) {
				v.findViewById(R.id.ll_time_calculator_view).setVisibility(
						View.VISIBLE);
			} else {
				attributeLayout.setVisibility(View.VISIBLE);
				defaultText.setText(childItem.get(KEY_DEFAULT_TEXT).toString());

				// A required note regains focus with the cursor at its end, and the gate is raised
				// again, every time the row is rebound.
				if (childItem.get(KEY_ATTRIBUTE_REQUIRED).toString()
						.equalsIgnoreCase("1")) {

					defaultText.setFocusableInTouchMode(true);
					defaultText.requestFocus();
					defaultText.setSelection(defaultText.getText().length());

					isAttributeRequired = true;

				}

			}
		} else {
			v.findViewById(R.id.ll_time_calculator_view).setVisibility(
					View.GONE);
			attributeLayout.setVisibility(View.GONE);
		}
	}

	private void bindLineItem(View v, final int groupPosition,
			final int childPosition, HashMap<?, ?> childItem) {
		final TextView txtLineItem = (TextView) v.findViewById(R.id.txtLineItem);
		String lineItemText = (String) childItem.get(KEY_ITEM);
		final int maxQuantity = (Integer) childItem.get(KEY_MAX_QUANTITY);
		txtLineItem.setText(lineItemText);
		// The untagged slot holds the maximum quantity; the keyed tags hold the row view and
		// positions.
		txtLineItem.setTag(Integer.valueOf(maxQuantity));
		txtLineItem.setTag(R.id.tag_superbillLineItemText, v);
		txtLineItem.setTag(R.id.tag_superbillGroupPosition, groupPosition);
		txtLineItem.setTag(R.id.tag_superbillChildPosition, childPosition);
		View.OnClickListener e = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Taps do nothing to quantities while the gate is raised; they only show the
				// dialog.
				if(!isAttributeRequired){ 
					ViewGroup viewParent = (ViewGroup) view
							.getTag(R.id.tag_superbillLineItemText);
					int _groupPosition = ((Integer) view
							.getTag(R.id.tag_superbillGroupPosition)).intValue();
					int _childPosition = ((Integer) view
							.getTag(R.id.tag_superbillChildPosition)).intValue();

					HashMap _childItem = (HashMap) childData.get(_groupPosition).get(
							_childPosition);

					defaultText = (EditText) viewParent
							.findViewById(R.id.noteText);
					TextView requiredNote = (TextView) viewParent
							.findViewById(R.id.requiredNote);

					int maxQuantity = (Integer) view.getTag();
					EditText txtQuantity = (EditText) viewParent
							.findViewById(R.id.txtQuanity);
					String sQuantity = txtQuantity.getText().toString();
					// An empty field counts as 0; with a maximum of 3, text "2" becomes 3 and is
					// stored, while text "3" would become 4, so neither the field nor the map
					// changes.
					if (sQuantity.equals("")) {
						sQuantity = "0";
					}
					int iQuantity = Integer.parseInt(sQuantity);
					iQuantity++;
					if (iQuantity <= maxQuantity) {
						// This setText reaches QuantityTextWatcher, but onQuantityEdited ignores
						// an unfocused field, so the map write below is what records the new
						// value.
						txtQuantity.setText(Integer.toString(iQuantity));
						_childItem.put(KEY_SELECTED_QUANTITY, iQuantity);
					}

					((TextView) viewParent.findViewById(R.id.imgClearQuantity))
							.setVisibility(View.VISIBLE);

					/*
					 * Show text or Time calculator as required...
					 */
					RelativeLayout attributeLayout = (RelativeLayout) viewParent
							.findViewById(R.id.attributeLayout);

					String attributeType = _childItem.get(KEY_ATTRIBUTE_TYPE)
							.toString();
					if (attributeType.length() > 0) {
						if (attributeType.equalsIgnoreCase(TIME)) {

							SuperbillTimeCalculatorView layout = (SuperbillTimeCalculatorView) viewParent
									.findViewById(R.id.ll_time_calculator_view);
							// Each tap installs a fresh listener on the calculator, replacing the
							// previous one.
							layout.setVisibility(View.VISIBLE);
							// This listener reads the line item's tags when it fires to find
							// the map it updates.
							layout.setOnTimeEntryValueChangedListener(new SuperbillTimeCalculatorView.OnTimeEntryValueChangedListener() {

								@Override
								public void onTimeEntryValueChanged(
										TimeEntry value) {
									// A time range whose start equals its end is ignored, so the
									// gate stays raised.
									if (!value.isSameStartAndEnd()) {

										isAttributeRequired = false;

										// The captured txtLineItem's tags are read when the time
										// changes, so a recycled row updates the item it currently
										// shows.
										HashMap _childItem = (HashMap) childData
												.get((Integer) txtLineItem.getTag(R.id.tag_superbillGroupPosition)).get(
														(Integer) txtLineItem.getTag(R.id.tag_superbillChildPosition));

										_childItem.put(START_TIME, value.start);
										_childItem.put(STOP_TIME, value.end);
									}
								}
							});

						} else {
							attributeLayout.setVisibility(View.VISIBLE);
							defaultText.setText(_childItem.get(KEY_DEFAULT_TEXT)
									.toString());

							defaultText.setFocusableInTouchMode(true);
							defaultText.requestFocus();
							defaultText.setSelection(defaultText.getText()
									.length());

							// The soft keyboard is requested only when the adapter was built with
							// an Activity context.
							if (context instanceof Activity) {
								CommonFunctions.showSoftInput2((Activity) context);
							}
						}
					}

					// The gate is raised after every tap on a required item, including a tap that
					// could not raise the quantity further.
					if (_childItem.get(KEY_ATTRIBUTE_REQUIRED).toString()
							.equalsIgnoreCase("1")) {

						isAttributeRequired = true;

						requiredNote.setVisibility(View.VISIBLE);

					} else {
						requiredNote.setVisibility(View.GONE);

					}

				}else{
					// While the gate is raised, every line-item tap ends here.
					showNoteRequiredDialog();
				}

			}

		};

		String startTimeString = (String) childItem.get(START_TIME);
		String endTimeString = (String) childItem.get(STOP_TIME);
		// The calculator is restored only when both entries are non-empty; a parse failure is
		// printed and the calculator keeps whatever values it already held.
		if (!TextUtils.isEmpty(startTimeString)
				&& !TextUtils.isEmpty(endTimeString)) {
			try {
				SuperbillTimeCalculatorView timeCalculator = (SuperbillTimeCalculatorView) v
						.findViewById(R.id.ll_time_calculator_view);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(DateTimeUtils.TIME_FORMAT_24.parse(startTimeString));
				Calendar c2 = Calendar.getInstance();
				c2.setTime(DateTimeUtils.TIME_FORMAT_24.parse(endTimeString));
				timeCalculator.setTimeValues(c1, c2);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

		txtLineItem.setOnClickListener(e);
	}

	private void bindQuantityField(View v, int groupPosition,
			int childPosition, HashMap childItem) {
		int maxQuantity = (Integer) childItem.get(KEY_MAX_QUANTITY);
		int selQty = ((Integer) childItem.get(KEY_SELECTED_QUANTITY));

		EditText txtQuantity = (EditText) v.findViewById(R.id.txtQuanity);
		// Setting the stored quantity fires the watcher too, but onQuantityEdited skips it unless
		// the field is focused, so binding writes nothing back.
		txtQuantity.setText(Integer.toString(selQty));
		txtQuantity.setTag(maxQuantity);
		txtQuantity.setTag(R.id.tag_superbillLineItemText, v);
		txtQuantity.setTag(R.id.tag_superbillGroupPosition, groupPosition);
		txtQuantity.setTag(R.id.tag_superbillChildPosition, childPosition);
		if (watchedFields.add(txtQuantity))
			txtQuantity
					.addTextChangedListener(new QuantityTextWatcher(this, txtQuantity));
		// A new focus listener is set on every bind, replacing the one from the row's previous
		// item.
		txtQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// findViewById on the field itself returns the field, since it carries that
					// id.
					EditText txtQuantity = (EditText) view
							.findViewById(R.id.txtQuanity);
					txtQuantity.setSelectAllOnFocus(true);
				}

			}
		});
	}

	/**
	 * Handles typed quantities; it runs on every text change and reads the row and positions from
	 * the field's tags, as bindQuantityField set them.
	 */
	private void onQuantityEdited(View txtQuantityView) {
		boolean txtQuantityHasFocus = txtQuantityView.hasFocus();
		
		// Only text changed while the field is focused is treated as user input; setText calls
		// made while the field is unfocused end here.
		if (txtQuantityHasFocus) {
			int groupPosition = (Integer) txtQuantityView
					.getTag(R.id.tag_superbillGroupPosition);
			int childPosition = (Integer) txtQuantityView
					.getTag(R.id.tag_superbillChildPosition);
			ViewGroup viewParent = (ViewGroup) txtQuantityView
					.getTag(R.id.tag_superbillLineItemText);
			int maxQuantity = ((Integer) txtQuantityView.getTag()).intValue();

			TextView imgClearQuantity = (TextView) viewParent
					.findViewById(R.id.imgClearQuantity);
			EditText txtQuantity = (EditText) txtQuantityView;
			String sQty = txtQuantity.getText().toString();

			if (!sQty.trim().equals("")) {

				HashMap childItem = (HashMap) childData.get(
						groupPosition).get(childPosition);
				int iQuantity = Integer.parseInt(sQty);

				// Values above the maximum are clamped: with a maximum of 5, typing 12 sets the
				// text to "5", which re-enters this method, stores 5, and stops because 5 is not
				// above 5.
				if (iQuantity > maxQuantity) {
					txtQuantity.setText(Integer.toString(maxQuantity));
					iQuantity = maxQuantity;
				}

				childItem.put(KEY_SELECTED_QUANTITY, iQuantity);
				
				if(iQuantity > 0){
					imgClearQuantity.setVisibility(View.VISIBLE);
				}
			} else {
				// An emptied field is reset to "0"; that setText re-enters this method, which
				// parses "0" and stores 0 in the map before the clear control is hidden here.
				txtQuantity.setText("0");
				imgClearQuantity.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Forwards only afterTextChanged, passing the EditText it was built for so the adapter can
	 * read that field's tags.
	 */
	public class QuantityTextWatcher implements TextWatcher{

	    private EditText mEditText;
	    private SuperbillAdapter mSuperbillAdapter;

	    public QuantityTextWatcher(SuperbillAdapter adapter, EditText editText) {
	        mSuperbillAdapter = adapter;
	        mEditText = editText;
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
	            int count) {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
	            int after) {
	    }

	    @Override
	    public void afterTextChanged(Editable s) {
	    	mSuperbillAdapter.onQuantityEdited(mEditText);
	    }

	}
	
	private void bindInfoButton(View v, int groupPosition, int childPosition) {
		ImageView imgInfo = (ImageView) v.findViewById(R.id.imgInfo);
		imgInfo.setTag(R.id.tag_superbillGroupPosition, groupPosition);
		imgInfo.setTag(R.id.tag_superbillChildPosition, childPosition);

		imgInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View imgInfoView) {
				int groupPosition = (Integer) imgInfoView
						.getTag(R.id.tag_superbillGroupPosition);
				int childPosition = (Integer) imgInfoView
						.getTag(R.id.tag_superbillChildPosition);
				HashMap childInfo = (HashMap) childData.get(groupPosition).get(
						childPosition);
				String templateId = (String) childInfo.get(KEY_TEMPLATE_ID);
				String noteCategoryId = (String) childInfo.get(KEY_CATEGORY_ID);
				String noteItemId = (String) childInfo.get(KEY_ITEM_ID);
				// Passes the item's template, category and item ids from its map; a listener must
				// already be set, or this call throws.
				superbillListener.onItemInfoRequested(templateId, noteCategoryId, noteItemId);
			}
		});
	}
	
	public void setSuperbillListener(SuperbillListener listener) {
		this.superbillListener = listener;
	}
	
	public interface SuperbillListener {
		public void onItemInfoRequested(String templateId, String categoryId, String itemId);
	}
	
	/**
	 * The dialog cannot be dismissed by back or outside touch; only its OK button closes it, and
	 * the gate stays raised.
	 */
	public void showNoteRequiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, R.style.IM_AppTheme_Text_Black));
		builder.setMessage(
						context.getResources().getString(
								R.string.dialog_text_note_entry_required))
				.setTitle(context.getResources().getString(R.string.dialog_title_alert))
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_button_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
