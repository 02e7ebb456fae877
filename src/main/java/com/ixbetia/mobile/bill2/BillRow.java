/*
 * Holds one bill list row's display state: its position, visit id, DOA and site name text, two
 * icon views, and three billing status flags.
 */
package com.ixbetia.mobile.bill2;

import android.widget.ImageView;

public class BillRow {
    public int position;
    public String patientVisitId;
    public String patientDOA;
    public String patientSiteName;
    public ImageView billFlagView;
    public ImageView midLevelIcon;
    public boolean isBilled;
    public boolean isMissingDocuments;
    public boolean hasMissingBills;
}
