package swisseph;

import com.sun.jna.NativeLibrary;

/** Stand-in for the Java Swiss Ephemeris (not served): a date whose Julian day comes from libswe's swe_julday. */
public class SweDate {
    private final double julDay;

    /** hour is decimal UT; gregorian true picks the Gregorian calendar (SE_GREG_CAL), false the Julian. */
    public SweDate(int year, int month, int day, double hour, boolean gregorian) {
        julDay = NativeLibrary.getInstance("swe").getFunction("swe_julday")
                .invokeDouble(new Object[]{year, month, day, hour, gregorian ? 1 : 0});
    }

    public double getJulDay() {
        return julDay;
    }
}
