package swisseph;

import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

/** Stand-in for the Java Swiss Ephemeris (not served): hands each call on to Debian's C library libswe through JNA. */
public class SwissEph {
    // JNA finds libswe.so by the name "swe"
    private static final NativeLibrary SWE = NativeLibrary.getInstance("swe");

    /** Ephemeris files are looked up in path; with none there libswe uses its built-in Moshier ephemeris. */
    public SwissEph(String path) {
        SWE.getFunction("swe_set_ephe_path").invokeVoid(new Object[]{path});
    }

    /** Observer location for SEFLG_TOPOCTR: longitude and latitude in degrees, altitude in metres. */
    public void swe_set_topo(double geolon, double geolat, double altitude) {
        SWE.getFunction("swe_set_topo").invokeVoid(new Object[]{geolon, geolat, altitude});
    }

    /** Fills xx[0..5] (longitude, latitude, distance and their speeds); returns the flag used, or -1 with the error in serr. */
    public int swe_calc_ut(double tjd_ut, int ipl, int iflag, double[] xx, StringBuffer serr) {
        byte[] err = new byte[256];
        int ret = SWE.getFunction("swe_calc_ut").invokeInt(new Object[]{tjd_ut, ipl, iflag, xx, err});
        serr.setLength(0);
        serr.append(Native.toString(err));
        return ret;
    }

    /** Fills attr[0..19] (phase angle, illuminated fraction, elongation, ...); returns the flag used, or -1 with the error in serr. */
    public int swe_pheno_ut(double tjd_ut, int ipl, int iflag, double[] attr, StringBuffer serr) {
        byte[] err = new byte[256];
        int ret = SWE.getFunction("swe_pheno_ut").invokeInt(new Object[]{tjd_ut, ipl, iflag, attr, err});
        serr.setLength(0);
        serr.append(Native.toString(err));
        return ret;
    }
}
