/*
 * Holds two static ints; iconResId is assigned once when the class loads.
 */
package reloj.widget.faceclockwidget.reloj;

public final class ResourceConstants {
	
    public static int iconResId;
    public static int selectedIndex;
    
    static {
        iconResId = 0x7f020006;
    }
}
