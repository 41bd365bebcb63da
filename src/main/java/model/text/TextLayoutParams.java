/*
 * Mutable holder for a text's color, position, scale, label and enabled flag. The fields are
 * public and are set directly or through one of three constructors.
 */
package model.text;

public final class TextLayoutParams {
    public int colorValue;
    public boolean enabled;
    public String label;
    public float posX;
    public float posY;
    public float scaleX;
    public float scaleY;

    public TextLayoutParams() {
        this.enabled = true;
        this.colorValue = -1;
        this.label = "";
    }

    public TextLayoutParams(int colorValue, float x, float y, String text) {
        this.enabled = true;
        this.colorValue = colorValue;
        this.posX = x;
        this.posY = y;
        this.label = text;
        // This form copies the position into the scale fields, so x = 2 and y = 3 give scaleX 2
        // and scaleY 3.
        this.scaleX = x;
        this.scaleY = y;
    }

    public TextLayoutParams(float x, float y, String text, float scaleX, float scaleY, boolean enabled) {
        // this() sets enabled, color -1 and the empty label first; of those, only the color keeps
        // its default here.
        this();
        this.posX = x;
        this.posY = y;
        this.label = text;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.enabled = enabled;
    }
}
