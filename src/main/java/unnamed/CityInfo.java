package unnamed;

/**
 * Stand-in for the city a region is loaded for: the city's name and its region's name.
 */
public final class CityInfo {
    public final String city;
    public final String region;

    public CityInfo(String city, String region) {
        this.city = city;
        this.region = region;
    }
}
