/*
 * Holds one age bound, value counted in unit, which the constants name as day, month or year; the
 * empty constructor leaves unit null and value 0.
 */
package com.im.data.remote.json.objects;

public class AgeFilter {
    public double value;
    public String unit;
    public static final String DAY_UNIT = "day";
    public static final String MONTH_UNIT = "month";
    public static final String YEAR_UNIT = "year";

    public AgeFilter() {
    }

    public AgeFilter(String unit, double value) {
        this.unit = unit;
        this.value = value;
    }
    
  
}
