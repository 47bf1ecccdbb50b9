package app.ripple;

/**
 * Holds one fixed color resource identifier, kept as a compile-time constant.
 */
public final
class RippleColorRes
{
    public static final
    int rippelColor = 2131099846;
}
