/*
 * Exposes a single integer constant, rippleColor, for other code to reference.
 */
package app.ripple;

public final
class RippleColorRes
{
    public static final
    int rippleColor = 2131099846;
}
