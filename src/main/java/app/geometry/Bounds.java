package app.geometry;

/**
 * Bounding box given by its left, top, right and bottom edges.
 */
public final class Bounds
{
    /**
     * Edges in float coordinates; nothing here enforces left not exceeding right or top not
     * exceeding bottom.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
}
