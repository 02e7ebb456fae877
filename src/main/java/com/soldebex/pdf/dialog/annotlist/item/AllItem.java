/*
 * Row that carries no data, standing for the show-all choices.
 */
package com.soldebex.pdf.dialog.annotlist.item;

public class AllItem extends FilterItem {
    public AllItem() {
    }
}
