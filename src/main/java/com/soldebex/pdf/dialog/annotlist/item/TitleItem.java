/*
 * Section heading row; it only holds text and leaves enabled false.
 */
package com.soldebex.pdf.dialog.annotlist.item;

public class TitleItem extends FilterItem {
    private String title;

    public TitleItem() {
    }

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
