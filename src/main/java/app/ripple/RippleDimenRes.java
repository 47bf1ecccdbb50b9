/*
 * Exposes two integer constants, rippleRadius and rippleStrokeWidth, for other code.
 */
package app.ripple;

public final
class RippleDimenRes
{
    public static final
    int rippleRadius = 2131165472;

    public static final
    int rippleStrokeWidth = 2131165473;
}
