package com.soldebex.pdf;

/**
 * Stand-in for the PDF SDK's page element, as ElementBuilder makes it: an image placed at (x, y)
 * with a width and height in PDF points, for ElementWriter to draw.
 */
public class Element {

    final Image image;
    final float x;
    final float y;
    final float width;
    final float height;

    Element(Image image, float x, float y, float width, float height) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
