package app.ripple;

public final
class RippleAttrs
{
    /**
     * Attribute identifiers in ascending order. The RippleBackground_* constants below are
     * positions in this array, so adding, removing or reordering entries means renumbering them.
     */
    public static final
    int[] RippleBackground = {
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969107,
            2130969108,
            2130969109
    };
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_color}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_color
     */
    public static final
    int RippleBackground_rb_color = 0;
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_duration}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_duration
     */
    public static final
    int RippleBackground_rb_duration = 1;
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_radius}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_radius
     */
    public static final
    int RippleBackground_rb_radius = 2;
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_rippleAmount}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_rippleAmount
     */
    public static final
    int RippleBackground_rb_rippleAmount = 3;
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_scale}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_scale
     */
    public static final
    int RippleBackground_rb_scale = 4;
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_strokeWidth}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_strokeWidth
     */
    public static final
    int RippleBackground_rb_strokeWidth = 5;
    /**
     * <p/>
     * This symbol is the offset where the {@link attr#rb_type}
     * attribute's value can be found in the {@link #RippleBackground} array.
     *
     * @attr name rb_type
     */
    public static final
    int RippleBackground_rb_type = 6;
}
