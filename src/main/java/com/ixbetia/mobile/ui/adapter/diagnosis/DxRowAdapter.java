/*
 * Lists DxEntry items, each as a row showing its description in upper case and five tappable cells
 * numbered 1 to 5. The cell whose number equals the entry's selected row shows a checkmark; the
 * others are hidden but keep their space. A tap on a cell reports the entry's description and the
 * cell number to the RowClickListener set through setRowClickListener. The adapter never changes
 * an entry itself, so a caller wanting a new checkmark updates its entries and passes them to
 * setData, which redraws.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.MdmCalculator;

import java.util.List;

public class DxRowAdapter extends ArrayAdapter<MdmCalculator.DxEntry>
{
   private Context context;
   private int resource;
   /**
    * getView reads rows from this field, while the count ArrayAdapter reports comes from the list
    * given to super in the constructor.
    */
   private List<MdmCalculator.DxEntry> data;
   private LayoutInflater inflater;
   private RowClickListener dxRowClickListener;

   public DxRowAdapter(Context context, int resource, List<MdmCalculator.DxEntry> data)
   {
      super(context, resource, data);
      this.context = context;
      this.resource = resource;
      this.data = data;
      this.inflater = LayoutInflater.from(context);
   }

   /**
    * Replaces only this field and redraws; the list held by ArrayAdapter is left as it was.
    */
   public void setData(List<MdmCalculator.DxEntry> data)
   {
      this.data = data;
      this.notifyDataSetChanged();
   }

   public void setRowClickListener(RowClickListener listener)
   {
      dxRowClickListener = listener;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {
      // A new row is inflated on every call; convertView is not reused.
      View mainLay = inflater.inflate(resource, parent, false);

      // Holds the description, not a code; it becomes each cell's tag and is what the listener
      // receives as dxCode.
      String dxCode = data.get(position).getDxDescription();
      // A value outside 1 to 5, such as 0, leaves all five checkmarks hidden.
      int selectedRow = data.get(position).getSelectedRow();
      TextView dxDescription = (TextView) mainLay.findViewById(R.id.mdm_dx_description);
      dxDescription.setText(dxCode.toUpperCase());

      // Each checkmark uses INVISIBLE rather than GONE, so the cells keep their layout width
      // whether checked or not.
      ImageView row1CheckMark = (ImageView) mainLay.findViewById(R.id.mdm_dx_row_1_checkmark);
      if (selectedRow == 1)
      {
         row1CheckMark.setVisibility(View.VISIBLE);
      } else
      {
         row1CheckMark.setVisibility(View.INVISIBLE);
      }

      ImageView row2CheckMark = (ImageView) mainLay.findViewById(R.id.mdm_dx_row_2_checkmark);
      if (selectedRow == 2)
      {
         row2CheckMark.setVisibility(View.VISIBLE);
      } else
      {
         row2CheckMark.setVisibility(View.INVISIBLE);
      }

      ImageView row3CheckMark = (ImageView) mainLay.findViewById(R.id.mdm_dx_row_3_checkmark);
      if (selectedRow == 3)
      {
         row3CheckMark.setVisibility(View.VISIBLE);
      } else
      {
         row3CheckMark.setVisibility(View.INVISIBLE);
      }

      ImageView row4CheckMark = (ImageView) mainLay.findViewById(R.id.mdm_dx_row_4_checkmark);
      if (selectedRow == 4)
      {
         row4CheckMark.setVisibility(View.VISIBLE);
      } else
      {
         row4CheckMark.setVisibility(View.INVISIBLE);
      }

      ImageView row5CheckMark = (ImageView) mainLay.findViewById(R.id.mdm_dx_row_5_checkmark);
      if (selectedRow == 5)
      {
         row5CheckMark.setVisibility(View.VISIBLE);
      } else
      {
         row5CheckMark.setVisibility(View.INVISIBLE);
      }

      RelativeLayout row1Lay = (RelativeLayout) mainLay.findViewById(R.id.mdm_dx_row_1_layout);
      // The description is stored on the cell so the click handler reads it from the clicked view
      // instead of from position.
      row1Lay.setTag(dxCode);
      row1Lay.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            // The listener is read at click time, so one set after the row was drawn still gets
            // taps; with none set, taps are ignored.
            if (dxRowClickListener != null)
            {
               dxRowClickListener.onRowClick((String)view.getTag(), 1);
            }
         }
      });

      RelativeLayout row2Lay = (RelativeLayout) mainLay.findViewById(R.id.mdm_dx_row_2_layout);
      row2Lay.setTag(dxCode);
      row2Lay.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            if (dxRowClickListener != null)
            {
               dxRowClickListener.onRowClick((String)view.getTag(), 2);
            }
         }
      });

      RelativeLayout row3Lay = (RelativeLayout) mainLay.findViewById(R.id.mdm_dx_row_3_layout);
      row3Lay.setTag(dxCode);
      row3Lay.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            if (dxRowClickListener != null)
            {
               dxRowClickListener.onRowClick((String)view.getTag(), 3);
            }
         }
      });

      RelativeLayout row4Lay = (RelativeLayout) mainLay.findViewById(R.id.mdm_dx_row_4_layout);
      row4Lay.setTag(dxCode);
      row4Lay.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            if (dxRowClickListener != null)
            {
               dxRowClickListener.onRowClick((String)view.getTag(), 4);
            }
         }
      });

      RelativeLayout row5Lay = (RelativeLayout) mainLay.findViewById(R.id.mdm_dx_row_5_layout);
      row5Lay.setTag(dxCode);
      row5Lay.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            if (dxRowClickListener != null)
            {
               dxRowClickListener.onRowClick((String)view.getTag(), 5);
            }
         }
      });

      return mainLay;
   }

   /**
    * Callback for taps on a row's numbered cells.
    */
   public interface RowClickListener
   {
      /**
       * dxCode receives the entry's description and rowNum the tapped cell, from 1 to 5.
       */
      void onRowClick(String dxCode, int rowNum);
   }
}
